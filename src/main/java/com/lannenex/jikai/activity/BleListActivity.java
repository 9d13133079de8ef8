/*
 * Lists the nearest Bluetooth device found by BleManager and lets the user connect to it. initView
 * sets up the RecyclerView and pull-to-refresh, then registers bleCallBack with
 * BleManager.initBle. Pulling to refresh starts a search, and tapping a row starts a connect.
 * BleManager reports progress through bleCallBack, whose methods set the isBleSearch and
 * isBleConnect flags and post view updates to the UI thread. The activity forwards resume, pause
 * and destroy to BleManager, and passes back the location-permission and Bluetooth-settings
 * results so setup can continue.
 */
package com.lannenex.jikai.activity;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannenex.jikai.R;
import com.lannenex.jikai.adapter.BleAdapter;
import com.lannenex.jikai.base.BaseActivity;
import com.lannenex.jikai.manager.BleManager;
import com.lannenex.jikai.util.ContextUtil;
import com.lannenex.jikai.util.LogUtil;
import com.lannenex.jikai.util.UIUtil;
import com.lannenex.jikai.util.ViewUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class BleListActivity extends BaseActivity {

    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.iv_logo1)
    ImageView iv_logo1;
    @BindView(R.id.rv_layout)
    SmartRefreshLayout rv_layout;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.tv_lock_tip)
    TextView tv_lock_tip;
    @BindView(R.id.tv_lock_empty)
    TextView tv_lock_empty;
    @BindView(R.id.tv_error)
    TextView tv_error;
    private BleAdapter adapter;
    /**
     * The adapter shows this same list. Each bleSearched replaces its contents, so it holds zero
     * or one device.
     */
    private List<BluetoothDevice> dataList = new ArrayList<>();
    private List<BluetoothDevice> tempList = new ArrayList<>();
    /**
     * Set only by bleCallBack and read by the refresh listener, which refuses a new search while a
     * search or connect is running.
     */
    private boolean isBleSearch = false;
    private boolean isBleConnect = false;
    /**
     * False until the first onResume, so the slide transition is applied only on later resumes,
     * not the first, where createView has already applied it.
     */
    private boolean hasResumed = false;

    @Override
    protected int createView() {
        LogUtil.i("createView");
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        return R.layout.activity_ble_list;
    }

    @Override
    protected boolean isNotAddTitle() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.i("onResume");
        if (hasResumed)
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        hasResumed = true;
        // BleManager is a shared instance that follows this activity's lifecycle through these
        // forwarded calls.
        BleManager.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.i("onPause");
        BleManager.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.i("onStop");
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The activity passed here is the same one that initView gave to initBle.
        BleManager.getInstance().onDestroy(this);
    }

    @Override
    protected void initView() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        ViewUtil.setLogoShow(iv_bg, iv_logo1);
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        rv_list.setLayoutManager(manager);
        // With no item animator, setData redraws rows without change animations.
        rv_list.setItemAnimator(null);
        adapter = new BleAdapter(this, dataList);
        rv_list.setAdapter(adapter);
        rv_layout.setRefreshHeader(new ClassicsHeader(this));
        rv_layout.setRefreshFooter(new ClassicsFooter(this));
        rv_layout.setEnableRefresh(true);
        // Only pull-down refresh is used; loading more makes no sense when a search yields at most
        // one device.
        rv_layout.setEnableLoadMore(false);
        rv_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                LogUtil.d("rv_list = setOnRefreshListener");
                // While a search or connect is running, the pull ends at once with a toast, so a
                // second search cannot overlap the first.
                if (isBleSearch) {
                    rv_layout.finishRefresh();
                    UIUtil.showToast(ContextUtil.getString(R.string.text_searching));
                    return;
                }
                if (isBleConnect) {
                    rv_layout.finishRefresh();
                    UIUtil.showToast(ContextUtil.getString(R.string.text_connecting));
                    return;
                }
                if (tv_lock_empty.getVisibility() == View.VISIBLE) {
                    tv_lock_empty.setVisibility(View.GONE);
                }
                // The refresh spinner keeps running until bleSearched or bleSearchingFail calls
                // finishRefresh.
                BleManager.getInstance().searchNearestBleDevice();
            }
        });
        adapter.setOnItemClick(new BleAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                LogUtil.d("rv_list = setOnRefreshListener");
                // The position comes from the adapter, which shows dataList, so it indexes the
                // same list.
                BleManager.getInstance().connect(dataList.get(position));
            }
        });
        BleManager.getInstance().initBle(this, bleCallBack);
    }

    /**
     * Each callback sets the state flags directly and posts every view change with runOnUiThread,
     * so the callbacks work whatever thread BleManager calls them on.
     */
    BleManager.BleCallBack bleCallBack = new BleManager.BleCallBack() {
        @Override
        public void bleSearching() {
            isBleSearch = true;
            isBleConnect = false;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tv_lock_tip.setText(ContextUtil.getString(R.string.text_searching));
                }
            });
        }

        @Override
        public void bleSearched(BluetoothDevice bluetoothDevice) {
            // A null device means nothing was found; it still ends the search and empties the
            // list.
            if (bluetoothDevice != null)
                LogUtil.i("bluetoothDevice = " + bluetoothDevice.getName() + "---" + bluetoothDevice.getAddress());
            isBleSearch = false;
            isBleConnect = false;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rv_layout.finishRefresh();
                    tv_lock_tip.setText("");
                    // Both branches show the list and pass dataList to the adapter; they differ
                    // only in whether tv_lock_empty is visible.
                    dataList.clear();
                    if (bluetoothDevice != null) dataList.add(bluetoothDevice);
                    if (dataList.size() == 0) {
                        tv_lock_empty.setVisibility(View.VISIBLE);
                        rv_layout.setVisibility(View.VISIBLE);
                        adapter.setData(dataList);

                    } else {
                        tv_lock_empty.setVisibility(View.GONE);
                        rv_layout.setVisibility(View.VISIBLE);
                        adapter.setData(dataList);
                    }
                }
            });
        }


        //蓝牙连接
        @Override
        public void bleConnect() {
            isBleSearch = false;
            isBleConnect = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tv_lock_tip.setText(ContextUtil.getString(R.string.text_connecting));
                }
            });
        }

        //蓝牙连接结果
        @Override
        public void bleConnected(BluetoothDevice result) {
            isBleSearch = false;
            isBleConnect = false;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tv_lock_tip.setText("");
                    // A null result counts as a failed connect: the error is shown and the battery
                    // check is skipped.
                    if (result == null) {
                        showError(ContextUtil.getString(R.string.text_fail_connect));
                        return;
                    }
                    // Only marks a row by the connected device's address when the list has one to
                    // mark.
                    if (dataList.size() > 0) {
                        if (result != null && !TextUtils.isEmpty(result.getAddress())) {
                            adapter.notifyDataByMac(result.getAddress());
                        }
                    }
                    // Voltage stays 0 if reading it throws, so a failed read also shows the
                    // low-power error. For example, 3.60 is below 3.61 and warns, while 3.70 shows
                    // nothing but leaves any earlier error in place.
                    double vol=0;
                    try {
                        vol = BleManager.sBleDevice.getDeviceBatteryVoltage();
                    } catch (Exception e) {
                    }
                    if (vol < 3.61) {
                        showError(ContextUtil.getString(R.string.text_power_low));
                    }
                }
            });
        }

        //蓝牙搜索失败
        @Override
        public void bleSearchingFail() {
            isBleSearch = false;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A failed search ends the search, clears the tip and stops the spinner; the
                    // list stays as it was.
                    tv_lock_tip.setText("");
                    rv_layout.finishRefresh();
                }
            });
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // moveTaskToBack keeps the activity alive in the background, so returning shows it
                // unchanged; returning true consumes the key.
                moveTaskToBack(true);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showError(String message) {
        // An empty or null message hides and clears tv_error, and any other text shows it.
        // Visibility is changed only when it differs.
        if (TextUtils.isEmpty(message)) {
            if (tv_error.getVisibility() == View.VISIBLE)
                tv_error.setVisibility(View.GONE);
            tv_error.setText("");
        } else {
            if (tv_error.getVisibility() != View.VISIBLE)
                tv_error.setVisibility(View.VISIBLE);
            tv_error.setText(message);
        }
    }

    @OnClick({R.id.ll_back})
    public void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // The on-screen back control behaves like the back key: the task goes to the
                // background and the activity is not finished.
                moveTaskToBack(true);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // initBle only asked for the location permission; once it is granted, it binds.
        if (requestCode == BleManager.PERMISSION_REQUEST_COARSE_LOCATION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The same bleCallBack instance is registered again, so the flags and views it drives
            // stay shared.
            BleManager.getInstance().initBle(this, bleCallBack);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for REQUEST_CODE_SETTING_BLE are passed to BleManager. Other codes are
        // ignored.
        if (requestCode == BleManager.REQUEST_CODE_SETTING_BLE) {
            // BleManager re-reads Bluetooth state itself; resultCode and data are not passed to
            // it.
            BleManager.getInstance().onActivityResult();
        }
    }

}
