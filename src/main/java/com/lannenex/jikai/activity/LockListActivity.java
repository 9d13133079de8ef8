/*
 * Shows a searchable, paged list of locks in a pull-to-refresh list, and opens a product screen or
 * a lock-change screen for a tapped row. Every load goes through getLockListInfo, which posts the
 * search text and the current page, fills the lockInfos buffer from the reply, and then hands off
 * to setListData to merge it into dataList and to resetListLoad to close the spinner. The page
 * field is shared by all these steps. Resume, refresh and search set it to 1 so the list is
 * replaced, while load-more raises it so the reply is appended.
 */
package com.lannenex.jikai.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannenex.jikai.R;
import com.lannenex.jikai.adapter.LockAdapter;
import com.lannenex.jikai.base.BaseActivity;
import com.lannenex.jikai.entity.LockInfo;
import com.lannenex.jikai.entity.LockListInfo;
import com.lannenex.jikai.entity.ProductInfo;
import com.lannenex.jikai.http.HttpCallBack;
import com.lannenex.jikai.http.HttpJsonUtil;
import com.lannenex.jikai.http.HttpManager;
import com.lannenex.jikai.http.HttpUrl;
import com.lannenex.jikai.util.ContextUtil;
import com.lannenex.jikai.util.LogUtil;
import com.lannenex.jikai.util.UIUtil;
import com.lannenex.jikai.util.ViewUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 锁列表页
 */
public class LockListActivity extends BaseActivity {


    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.iv_logo1)
    ImageView iv_logo1;
    @BindView(R.id.iv_logocompany)
    ImageView iv_logocompany;
    @BindView(R.id.iv_logotext)
    ImageView iv_logotext;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.rv_layout)
    SmartRefreshLayout rv_layout;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;


    /**
     * The rows the adapter shows. This instance is never reassigned, only cleared and refilled,
     * and it is handed to the adapter again after each change.
     */
    private List<LockInfo> dataList = new ArrayList<>();
    private LockAdapter adapter;

    // 锁相关
    private List<LockInfo> lockInfos = new ArrayList<>();

    // listview页码
    private int page = 1;

    @Override
    protected int createView() {
        return R.layout.activity_lock_list;
    }

    @Override
    protected boolean isNotAddTitle() {
        return true;
    }

    @Override
    protected void initView() {

        // logo相关的显示隐藏
        ViewUtil.setLogoShow(iv_bg, iv_logo1);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        rv_list.setLayoutManager(layoutManager);
        // With no item animator, data changes redraw in place without change animations.
        rv_list.setItemAnimator(null);
        adapter = new LockAdapter(LockListActivity.this, dataList);
        rv_list.setAdapter(adapter);
        rv_layout.setRefreshHeader(new ClassicsHeader(this));
        rv_layout.setRefreshFooter(new ClassicsFooter(this));

        rv_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                LogUtil.d("rv_list = setOnRefreshListener");
                // Pull-to-refresh restarts at page 1 and turns load-more back on, because
                // setListData turns it off once a page comes back empty.
                page = 1;
                rv_layout.setEnableLoadMore(true);
                getLockListInfo();
            }
        });

        rv_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                LogUtil.d("rv_list = onLoadMore");
                // Load-more asks for the next page. If the request fails, getLockListInfo gives
                // the page back.
                page++;
                getLockListInfo();
            }
        });

        adapter.setOnItemClick(new LockAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // 跳转商品界面
                postData(position);
            }

            @Override
            public void onClickBtn(int position) {
                Intent intent = new Intent();
                // The selected LockInfo travels whole in the intent, so it must be Serializable or
                // Parcelable to fit a putExtra overload.
                intent.putExtra("lockInfo", dataList.get(position));
                intent.setClass(LockListActivity.this, LockChangeActivity.class);
                startActivity(intent);
            }
        });


    }

    /**
     * 商品数据请求
     */
    private void postData(int position) {
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        // The product is looked up only by the tapped row's NFC code.
        map.put("nfcCode", dataList.get(position).getNfcCode());
        String url = HttpUrl.URL_BASE + HttpUrl.URL_GET_PRODUCT_INFO;
        HttpManager.getInstance().postJson(url, map, new HttpCallBack() {
            @Override
            public void onSuccess(Object responseInfo) {
                dismissProgressDialog();
                ProductInfo productInfo = null;
                try {
                    // A parse failure is swallowed and leaves productInfo null. In that case the
                    // dialog closes, no screen opens and no message is shown.
                    productInfo = (ProductInfo) HttpJsonUtil.parseObj2Obj(responseInfo, ProductInfo.class);
                } catch (Exception e) {
                }
                if (productInfo != null) {
                    toActivity(ProductActivity.class, "productInfo", productInfo);
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                dismissProgressDialog();
            }

        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen comes back to the front, for example after LockChangeActivity
        // closes, the list reloads from page 1.
        getData();
    }

    /**
     * 数据请求
     */
    private void getData() {

        // Posted to the list view, so the reset, scroll and request run on the UI thread after
        // work already queued there.
        rv_list.post(new Runnable() {
            @Override
            public void run() {
                page = 1;
                rv_list.scrollToPosition(0);

                // Both gestures are re-enabled because an earlier empty page may have turned
                // load-more off.
                rv_layout.setEnableRefresh(true);
                rv_layout.setEnableLoadMore(true);

                showProgressDialog();
                getLockListInfo();
            }
        });

    }


    /**
     * 列表数据添加更新
     */
    private void setListData() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Page 1 replaces the list. Page 3, for example, appends its rows after those of
                // pages 1 and 2.
                if (page == 1) {
                    dataList.clear();
                }
                dataList.addAll(lockInfos);
                adapter.setData(dataList);

                // An empty page is taken as the end of the data. A full page of 10 rows keeps
                // load-more on, even when no more exist, until a later request returns nothing.
                if (lockInfos.size() == 0) {
                    rv_layout.setEnableLoadMore(false);
                }

            }
        });
    }


    /**
     * 列表空间状态更新
     */
    private void resetListLoad() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The page tells which spinner is open. Page 1 means a refresh or a fresh load
                // from resume or search, and anything above 1 means load-more.
                if (page == 1) {
                    rv_layout.finishRefresh();
                } else {
                    rv_layout.finishLoadMore();
                }
            }
        });
    }

    @OnClick({R.id.ll_back, R.id.tv_search})
    public void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_search:
                // Search reloads from page 1 with the current text. Empty text is sent as an empty
                // searchValue rather than being rejected.
                getData();
                break;
            default:
                break;
        }
    }


    /**
     * 搜索
     */
    private void toSearch() {
        if (TextUtils.isEmpty(et_search.getText().toString().trim())) {
            UIUtil.showToast(ContextUtil.getString(R.string.lock_search_input));
            return;
        }
        getData();
    }


    /**
     * 获取锁集合数据
     */
    private void getLockListInfo() {
        Map<String, Object> map = new HashMap<>();
        // Each request asks for 10 rows of the current page, filtered by the trimmed search text.
        map.put("record", 10);
        map.put("page", page);
        map.put("searchValue", et_search.getText().toString().trim());
        String url = HttpUrl.URL_BASE + HttpUrl.LOCK_LIST;
        HttpManager.getInstance().postJson(url, map, new HttpCallBack() {
            @Override
            public void onSuccess(Object responseInfo) {
                LockListInfo lockListInfo = null;
                try {
                    lockListInfo = (LockListInfo) HttpJsonUtil.parseObj2Obj(responseInfo, LockListInfo.class);
                } catch (Exception e) {
                }
                // lockInfos holds only the latest reply. It is cleared first, so a failed parse
                // becomes an empty page, which setListData treats as the end of the list.
                lockInfos.clear();
                if (lockListInfo != null) {
                    lockInfos.addAll(lockListInfo.getDataList());
                }
                // The list is merged before the spinner is closed, and resetListLoad reads the
                // same page value that setListData used.
                setListData();
                dismissProgressDialog();
                resetListLoad();


            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                dismissProgressDialog();
                resetListLoad();
                // A failed load-more gives its page back, so the next one asks for it again.
                if (page > 1) page--;
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                dismissProgressDialog();
                resetListLoad();
                // A failed load-more gives its page back, so the next one asks for it again.
                if (page > 1) page--;
            }

        });
    }


}
