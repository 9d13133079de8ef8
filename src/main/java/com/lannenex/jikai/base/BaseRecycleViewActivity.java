/*
 * Base list screen that links a MyRecyclerView, its data list and a BaseQuickAdapter to paging.
 * Pull-to-refresh and load-more both call the subclass's loadListData, which fetches the page the
 * list view reports. The subclass then passes the results to loadData, which replaces the adapter
 * data on page 1, appends it on later pages, and stops load-more once the last page is reached.
 * setRecyclerView must be called before loadData, because loadData reads the stored view and
 * adapter.
 */
package com.lannenex.jikai.base;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lannenex.jikai.util.LogUtil;
import com.lannenex.jikai.widget.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础列表界面
 *
 * @param <T> 列表实体
 */
public abstract class BaseRecycleViewActivity<T> extends BaseActivity {
    private MyRecyclerView rvList;
    private List<T> datas = new ArrayList<>();
    private BaseQuickAdapter quickAdapter;

    @Override
    protected int createView() {
        // Returns 0 unless a subclass overrides it with a layout id.
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();

    }

    /**
     * 加载列表接口--在此abstract中调用PAGE
     */
    protected abstract void loadListData();


    /**
     * 设置跟rv关联的结构体
     *
     * @param rvList       rv引用
     * @param datas        datalist列表
     * @param quickAdapter 适配器
     */
    public void setRecyclerView(MyRecyclerView rvList, List<T> datas,
                BaseQuickAdapter quickAdapter) {
        setRecyclerView(rvList, datas, quickAdapter,true,true);
    }

    /**
     * Each listener is registered only when its flag is true; the three-argument form enables
     * both.
     */
    public void setRecyclerView(MyRecyclerView rvList, List<T> datas,
                BaseQuickAdapter quickAdapter,boolean isRefresh,boolean isLoadMore) {
        this.rvList = rvList;
        this.datas = datas;
        this.quickAdapter = quickAdapter;

        //下来刷新的监听
        if(isRefresh){
            rvList.setOnRefreshListener(new MyRecyclerView.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    LogUtil.d("rvList setOnRefreshListener");
                    loadListData();
                }
            });
        }

        //加载更多的监听
        if(isLoadMore){
            rvList.setLoadListener(new MyRecyclerView.OnLoadMoreListener() {
                @Override
                public void onLoad() {
                    LogUtil.d("rvList setLoadListener");
                    loadListData();
                }
            });
        }

    }

    /**
     * 拉取列表后回调--自动设置分页等逻辑
     *
     * @param listData -DATA
     * @param totalPage -总页数
     */
    public void loadData(List<T> listData, int totalPage) {
        // Page 1 means a fresh load, so the stored list is cleared and the adapter is given the
        // new page instead of appending to it.
        if (rvList.getPage() == 1) {
            datas.clear();
        }

        if (rvList.getPage() == 1) {
            quickAdapter.setNewData(listData);
        } else {
            quickAdapter.addData(listData);
        }

        // With totalPage 3, pages 1 and 2 leave loading on and page 3 calls loadOver; a totalPage
        // of 0 or 1 stops loading after the first page.
        if (rvList.getPage() >= totalPage) {
            rvList.loadOver();

        }

    }
}
