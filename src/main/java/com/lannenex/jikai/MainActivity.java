/*
 * Main screen that opens or closes a lock read by NFC, or through a connected Bluetooth bracelet
 * when NFC is not usable. In onResume, checkLock gates NFC reader mode. Each tag read stores the
 * tag, UID and token and asks LockMainManager to check authority, while doBle starts a BleManager
 * card search whose callbacks drive the Bluetooth path. NFC step results come back through
 * callback(Bundle) as typed codes: init or pin results lead to the open command, and later codes
 * report progress, success or failure. Both paths share isLock (the direction), isLockProgress and
 * the stored UID, and a success ends in showLockSuccess and postData.
 */
package com.lannenex.jikai;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lannenex.jikai.activity.MyActivity;
import com.lannenex.jikai.base.BaseActivity;
import com.lannenex.jikai.base.BaseApplication;
import com.lannenex.jikai.manager.AppInitManager;
import com.lannenex.jikai.manager.AppViewUtil;
import com.lannenex.jikai.manager.BleManager;
import com.lannenex.jikai.manager.LockMainManager;
import com.lannenex.jikai.manager.NFCManager;
import com.lannenex.jikai.manager.PermissionManager;
import com.lannenex.jikai.manager.PicLoadManager;
import com.lannenex.jikai.manager.UserManager;
import com.lannenex.jikai.nfc.BLEThread;
import com.lannenex.jikai.nfc.FmscDevice;
import com.lannenex.jikai.nfc.MyThread;
import com.lannenex.jikai.nfc.NFCUtils;
import com.lannenex.jikai.nfc.NfcConnectUtils;
import com.lannenex.jikai.nfc.handler.UIHandlerCallback;
import com.lannenex.jikai.util.Constant;
import com.lannenex.jikai.util.ContextUtil;
import com.lannenex.jikai.util.LogUtil;
import com.lannenex.jikai.util.NoDoubleClickUtils;
import com.lannenex.jikai.util.ThreadUtil;
import com.lannenex.jikai.util.UIUtil;
import com.lannenex.jikai.widget.CustomAlterDialog;
import com.lannenex.jikai.widget.GifView;

import java.text.DecimalFormat;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity implements UIHandlerCallback {
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.iv_logocompany)
    ImageView iv_logocompany;
    @BindView(R.id.iv_logotext)
    ImageView iv_logotext;
    @BindView(R.id.tv_userlogo)
    TextView tv_userlogo;
    @BindView(R.id.iv_logo1)
    ImageView iv_logo1;
    @BindView(R.id.iv_logo_main)
    ImageView iv_logo_main;
    @BindView(R.id.gf_lock)
    GifView gf_lock;
    @BindView(R.id.gf_unlock)
    GifView gf_unlock;
    @BindView(R.id.ib_unlock)
    ImageButton ib_unlock;
    @BindView(R.id.ib_lock)
    ImageButton ib_lock;
    @BindView(R.id.tv_error)
    TextView tv_error;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.tv_lock_progress)
    TextView tv_lock_progress;
    /**
     * Direction of the next operation. True selects the open strings, the "开锁中" progress text,
     * openStatus 1 and the lock_ device prefix; false selects close. It changes only through
     * onBtnClick.
     */
    private boolean isLock = true;
    /**
     * Set by checkLock. It is false only when NFC is unsupported or switched off, not when the
     * user is logged out. doBle uses the bracelet only while it is false.
     */
    private boolean isNfcOk;
    /**
     * The latest NFC tag. The Bluetooth path updates mUID and token but never this field.
     */
    private Tag mTag;
    private String mUID;
    private String token;
    /**
     * Bottom dialog built lazily by showBottomDialog. showError and showLockSuccess dismiss it
     * when it is showing.
     */
    private Dialog mDialog;
    /**
     * Delays the lock record post in postData.
     */
    private Handler mHandler = new Handler();
    /**
     * Command settings sent with the NFC open command. setNFCData replaces it so that it matches
     * the current direction and token.
     */
    private FmscDevice fmscDevice;
    /**
     * Reset to an empty string each time initView completes its setup.
     */
    public static String mPin;
    /**
     * True from a tag or bracelet read until showError, showLockSuccess or onPause. While it is
     * set, onBtnClick refuses to change direction.
     */
    private boolean isLockProgress = false;

    @Override
    protected void initView() {
        // A launcher MAIN intent that reaches an instance which is not the task root closes that
        // instance, and none of the setup below runs.
        if (!MainActivity.this.isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        // Registers this screen with LockMainManager. onDestroy clears it again.
        LockMainManager.getInstance().setMainActivity(this);
        MainActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        NFCManager.getInstance().initNfcAdapter(MainActivity.this);
        // Exceptions from starting either thread are swallowed, so setup continues to the GIFs,
        // login and protocol dialog regardless.
        try {
            MyThread.getInstance().start();
        } catch (Exception e) {
        }
        try {
            BLEThread.getInstance().start();
        } catch (Exception e) {
        }
        mPin = "";
        //设置 Gif资源
        gf_lock.setMovieResource(R.drawable.gif_lock);
        //设置 Gif资源
        gf_unlock.setMovieResource(R.drawable.gif_unlock);
        // Starts in the idle state, showing the button for the current direction rather than an
        // animation.
        setLockView(true);
        LockMainManager.getInstance().autoLogin(this);
        AppViewUtil.showUserProtocolDialog(this);

    }

    @Override
    protected int createView() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean isNotAddTitle() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Kept true only between onResume and onPause.
        LockMainManager.isShow = true;
        resetLoginView();
        PicLoadManager.getInstance().getSettingInfoByService(this);
        NFCManager.getInstance().nfcOnResume(this);
        // Reader mode starts only if NFC is supported, enabled and the user is logged in. doBle
        // below still runs when it does not.
        if (checkLock()) {
            NFCManager.getInstance().startReaderMode(this, new NFCManager.NfcDataCallBack() {
                @Override
                public void nfcDataGet(Tag tag, final String uid) {
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setLockView(false);
                        }
                    });
                    isLockProgress = true;
                    mTag = tag;
                    mUID = uid;
                    token = UserManager.getInstance().getToken();
                    if (TextUtils.isEmpty(token)) {
                        showError(ContextUtil.getString(R.string.login_has_not));
                    } else if (mTag != null && !TextUtils.isEmpty(mUID)) {
                        doLock();
                    } else {
                        showError(ContextUtil.getString(R.string.tag_is_null));
                    }

                }
            });
        }
        doBle();
    }

    /**
     * The bracelet tip replaces the NFC tip only when NFC is unusable and BleManager has a
     * connected device. The search below additionally requires that BleManager reports no search
     * request already made.
     */
    public void doBle() {
        if (!isNfcOk && BleManager.sBleDevice != null && BleManager.blnIsConnectSuc) {
            tv_tip.setText("已连接蓝牙手环" + BleManager.sBleDevice.getDeviceName() + "，请用手环靠近设备");
            tv_error.setText("");
        } else {
            tv_tip.setText(ContextUtil.getString(R.string.lock_nfc_tip));
        }
        //蓝牙开关锁
        if (!isNfcOk && BleManager.sBleDevice != null && BleManager.blnIsConnectSuc && !BleManager.getInstance().hasRequestRfmAutoSearchCard()) {
            BleManager.getInstance().startAutoSearchCard(isLock, new BleManager.BleDataCallBack() {
                @Override
                public void requestRfmAutoSearchCardSuccess(String message) {
                    LogUtil.i("requestRfmAutoSearchCardSuccess = " + message);
                    ThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.i("tag open/close ok");
                            BleManager.getInstance().responseRfmAutoSearchCardSuccess();
                            setLockView(true);
                            showLockSuccess();
                            postData();
                        }
                    });
                }

                @Override
                public void requestRfmAutoSearchCardFail(final String error) {
                    LogUtil.i("requestRfmAutoSearchCardFail = " + error);
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BleManager.getInstance().startAutoSearchCard();
                            showError(error);
                        }
                    });
                }

                @Override
                public void requestRfmAutoSearchCardProgress(final String progress) {
                    LogUtil.i("requestRfmAutoSearchCardProgress = " + progress);
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(progress) && progress.contains(";")) {
                                float currentVoltage = Float.parseFloat(progress.split(";")[0]);
                                showLockProgress(currentVoltage, Constant.VOLTAGE_VALUE_BLE);
                                LogUtil.i("tag open currentVoltage = " + currentVoltage);
                            }
                        }
                    });
                }

                @Override
                public void requestRfmAutoSearchCardData(final String uid) {
                    LogUtil.i("requestRfmAutoSearchCardData = " + uid);
                    if (TextUtils.isEmpty(UserManager.getInstance().getToken())) {
                        showError(ContextUtil.getString(R.string.login_has_not));
                    } else if (TextUtils.isEmpty(uid)) {
                        showError(ContextUtil.getString(R.string.tag_is_null));
                    } else {
                        MainActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setLockView(false);
                            }
                        });
                        isLockProgress = true;
                        mUID = uid.toUpperCase();
                        token = UserManager.getInstance().getToken();
                        doBleLock();
                    }
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LockMainManager.isShow = false;
        isLockProgress = false;
        tv_error.setText("");
        tv_lock_progress.setText("");
        setLockView(true);
        NFCManager.getInstance().nfcOnPause(this);
        BaseApplication.getBaseHandler().setUIHandlerCallback(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainActivity.this.overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
        LockMainManager.getInstance().setMainActivity(null);
    }

    /**
     * Sends the init command to the stored tag. callback treats a LOCK_RESULT_INIT result of
     * "true" as success and follows it with the open command.
     */
    public void sendLockInit() {
        NfcConnectUtils.sendNfcInit(MainActivity.this, mTag);
    }

    @Override
    public void callback(Bundle bundle) {
        if (bundle != null) {
            LogUtil.i("Bundle = " + bundle.toString());
            int type = bundle.getInt("type");
            String result = bundle.getString(TAG);
            if (type == NFCUtils.LOCK_RESULT_INIT) {
                if ("true".equals(result)) {
                    // fmscDevice is rebuilt right before the open command, because it captures the
                    // current isLock direction and token.
                    setNFCData(mUID, false);
                    NfcConnectUtils.sendNfcOpen(MainActivity.this, mTag, fmscDevice);
                    LogUtil.i("tag init ok");
                } else {
                    LogUtil.e("tag init fail");
                    showError("设备初始化失败, 请重试");
                }
            } else if (type == NFCUtils.LOCK_RESULT_PIN) {
                // "9000" means the pin step passed. Any other result containing "63C" is reported
                // as the device already being bound.
                if ("9000".equals(result)) {
                    LogUtil.i("tag pin ok");
                    setNFCData(mUID, false);
                    NfcConnectUtils.sendNfcOpen(MainActivity.this, mTag, fmscDevice);
                } else if (result.contains("63C")) {
                    LogUtil.e("tag has pin");
                    showError("设备已被绑定");
                } else {
                    LogUtil.e("tag pin fail");
                    showError("设备绑定失败, 请重试");
                }
            } else if (type > 4000) {
                if (type == NFCUtils.LOCK_RESULT_OPEN) {
                    if (!TextUtils.isEmpty(result) && result.contains(";")) {
                        LogUtil.i("tag open/close ok");
                        setLockView(true);
                        showLockSuccess();
                        postData();
                    } else {
                        showError(isLock ? ContextUtil.getString(R.string.lock_open_fail) : ContextUtil.getString(R.string.lock_close_fail));
                    }
                } else if (type == NFCUtils.LOCK_RESULT_OPEN_FAIL2) {
                    showError(isLock ? "电压不足,开启失败" : "电压不足,关闭失败");
                } else if (type == NFCUtils.LOCK_RESULT_OPEN_FAIL) {
                    if (TextUtils.isEmpty(result)) {
                        showError(isLock ? ContextUtil.getString(R.string.lock_open_fail) : ContextUtil.getString(R.string.lock_close_fail));
                    } else {
                        showError(result);
                    }
                } else if (type == NFCUtils.LOCK_RESULT_OPEN_PROGRESS) {
                    if (!TextUtils.isEmpty(result) && result.contains(";")) {
                        float currentVoltage = Float.parseFloat(result.split(";")[0]);
                        showLockProgress(currentVoltage, Constant.VOLTAGE_VALUE);
                        LogUtil.i("tag open currentVoltage = " + currentVoltage);
                    }
                } else {
                    showError(isLock ? ContextUtil.getString(R.string.lock_open_fail) : ContextUtil.getString(R.string.lock_close_fail));
                }
            } else {
                showError(ContextUtil.getString(R.string.tag_is_fail));
                LogUtil.e("type is error");
            }
        } else {
            showError(ContextUtil.getString(R.string.tag_is_fail));
            LogUtil.e("Bundle is null");
        }
    }

    private void postData() {
        // A one-element array gives the anonymous callback a flag it can change. The permission
        // result is then acted on at most once per postData call. The direction and UID are those
        // of the operation that succeeded, kept before the user can switch or read another tag.
        final boolean[] isPost = new boolean[]{false};
        final int openStatus = isLock ? 1 : 0;
        final String uid = mUID;
        // Location and storage permissions are requested together. Only AllSuccess does any work,
        // so if any permission is refused, nothing is posted.
        PermissionManager.getInstance().applyPermission(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionManager.IpermissionCallback() {
            @Override
            public void AllSuccess(int requestCode) {
                if (isPost[0]) return;
                isPost[0] = true;
                // Starts location and asks for product info with the kept UID, before the delayed
                // post below.
                AppInitManager.getInstance().initBDLocation();
                LockMainManager.getInstance().getProductInfo(MainActivity.this, uid);
                // The lock record is posted 5000 ms after location and product info are requested,
                // with the kept direction (1 open, 0 close) and UID.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LockMainManager.getInstance().postLock(openStatus, uid);
                    }
                }, 5000);
            }

            @Override
            public void onSucess(int requestCode, String userPermission) {

            }

            @Override
            public void onFail(int requestCode, String userPermission) {

            }
        });

    }

    /**
     * Builds the open-command settings for the given UID. The name is "lock_" or "close_" plus the
     * UID, for example "lock_04A1" when opening. Opening uses LOCK_TIME as the negative time and
     * LOCK_TIME_MIN as the positive time, and closing swaps them. Both callers pass isAuthor as
     * false.
     */
    private void setNFCData(String uID, boolean isAuthor) {
        fmscDevice = new FmscDevice();
        fmscDevice.setDeviceName((isLock ? "lock_" : "close_") + uID);
        if (isLock) {
            fmscDevice.setNegativeTime(Constant.LOCK_TIME);
            fmscDevice.setPositiveTime(Constant.LOCK_TIME_MIN);
        } else {
            fmscDevice.setNegativeTime(Constant.LOCK_TIME_MIN);
            fmscDevice.setPositiveTime(Constant.LOCK_TIME);
        }
        fmscDevice.setStopTime(Constant.LOCK_TIME_DEFAULT);
        fmscDevice.setShowHall(false);
        fmscDevice.setShowVol(false);
        fmscDevice.setUid(uID);
        fmscDevice.setVoltageValue(Constant.VOLTAGE_VALUE);
        fmscDevice.setUserName(token);
        fmscDevice.setPin(Constant.PIN);
        fmscDevice.setAuthor(isAuthor);
        LogUtil.i("fmscDevice = " + new Gson().toJson(fmscDevice));
    }

    /**
     * Can be called from any thread because the work is posted to the UI thread. An empty message
     * leaves the previous error text in place, but progress, the dialog and the animation are
     * always reset.
     */
    public void showError(final String error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isLockProgress = false;
                if (!TextUtils.isEmpty(error)) {
                    tv_error.setText(error);
                }
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                tv_lock_progress.setText("");
                setLockView(true);
            }
        });
    }

    /**
     * Clears the error and progress flag, writes the direction's success text into the progress
     * view, and shows a one-button confirmation dialog.
     */
    private void showLockSuccess() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        isLockProgress = false;
        tv_error.setText("");
        String title = isLock ? ContextUtil.getString(R.string.lock_open) : ContextUtil.getString(R.string.lock_close);
        String tagContent = isLock ? ContextUtil.getString(R.string.lock_open_success) : ContextUtil.getString(R.string.lock_close_success);
        tv_lock_progress.setText(tagContent);
        new CustomAlterDialog.Builder(this).setTitle(title).setMsg(tagContent).setSureButton(ContextUtil.getString(R.string.data_sure), new CustomAlterDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(View view, CustomAlterDialog dialog) {
                dialog.dismiss();
            }
        }).build().show();
    }

    public void setLogo() {
        this.setLogoMain(iv_bg, iv_logo_main);
    }

    /**
     * Masks a logged-in phone number as the first three digits, "****", then characters 7 to 10;
     * for example "12345678901" becomes "123****8901". A string too short for those ranges throws,
     * and the catch shows it unmasked.
     */
    public void resetLoginView() {
        if (UserManager.getInstance().isLogin()) {
            String mobile = UserManager.getInstance().getPhone();
            try {
                tv_userlogo.setText(mobile.substring(0, 3) + "****" + mobile.substring(7, 11));
            } catch (Exception e) {
                tv_userlogo.setText(mobile);
            }
        } else {
            tv_userlogo.setText(ContextUtil.getString(R.string.login));
        }
    }

    @OnClick({R.id.ll_lock, R.id.ll_unlock, R.id.ll_userlogo})
    public void onBtnClick(View view) {

        switch (view.getId()) {
            case R.id.ll_lock:
                if (NoDoubleClickUtils.isDoubleClick()) return;
                if (isLockProgress) {
                    UIUtil.showToast("正在关锁中");
                    return;
                }
                isLock = true;
                tv_error.setText("");
                setLockView(true);
                break;
            case R.id.ib_lock:
                if (NoDoubleClickUtils.isDoubleClick()) return;
                postData();
                break;
            case R.id.ll_unlock:
                if (NoDoubleClickUtils.isDoubleClick()) return;
                if (isLockProgress) {
                    UIUtil.showToast("正在开锁中");
                    return;
                }
                isLock = false;
                tv_error.setText("");
                setLockView(true);
                break;
            case R.id.ib_unlock:
                if (NoDoubleClickUtils.isDoubleClick()) return;
                postData();
                break;
            case R.id.ll_userlogo:
                if (NoDoubleClickUtils.isDoubleClick()) return;
                toActivity(MyActivity.class);
                break;
        }
    }

    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    long firstPressTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - firstPressTime > 2000) {
                UIUtil.showToast(ContextUtil.getString(R.string.click_two));
                firstPressTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Also pushes the current direction to BleManager on every call. When isEnd is true, only the
     * direction's button (ib_lock for open, ib_unlock for close) is visible. When it is false,
     * only the direction's animation is visible, and every other view is hidden.
     */
    public void setLockView(boolean isEnd) {
        BleManager.getInstance().setIsLock(isLock);
        if (isLock) {
            if (isEnd) {
                gf_unlock.setVisibility(View.GONE);
                gf_lock.setVisibility(View.GONE);
                ib_lock.setVisibility(View.VISIBLE);
                ib_unlock.setVisibility(View.GONE);
            } else {
                gf_unlock.setVisibility(View.GONE);
                gf_lock.setVisibility(View.VISIBLE);
                ib_lock.setVisibility(View.GONE);
                ib_unlock.setVisibility(View.GONE);
            }

        } else {
            if (isEnd) {
                gf_unlock.setVisibility(View.GONE);
                gf_lock.setVisibility(View.GONE);
                ib_lock.setVisibility(View.GONE);
                ib_unlock.setVisibility(View.VISIBLE);
            } else {
                gf_unlock.setVisibility(View.VISIBLE);
                gf_lock.setVisibility(View.GONE);
                ib_lock.setVisibility(View.GONE);
                ib_unlock.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Runs checkLock again on the UI thread, because NFC or login may have changed since onResume.
     * On failure it only restores the idle view, since checkLock has already shown the error.
     */
    private void doLock() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv_error.setText("");
                if (checkLock()) {
                    LockMainManager.getInstance().checkLockAuthority(MainActivity.this, mUID + "");
                } else {
                    setLockView(true);
                }
            }
        });

    }

    /**
     * Same as doLock but without checkLock, since the Bluetooth path does not depend on NFC.
     */
    private void doBleLock() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv_error.setText("");
                LockMainManager.getInstance().checkBleLockAuthority(MainActivity.this, mUID + "");
            }
        });
    }

    /**
     * Checks in order: NFC support, NFC enabled, login. The first failure sets the message and
     * stops the later checks. A login failure keeps isNfcOk true, so doBle keeps showing the NFC
     * tip.
     */
    private boolean checkLock() {
        isNfcOk = true;
        String errorMsg = "";
        boolean isCanRequest = true;
        if (!NFCManager.isSupporNFC(this)) {
            errorMsg = ContextUtil.getString(R.string.lock_nfc_isnot_support);
            isCanRequest = false;
            isNfcOk = false;
        } else if (!NFCManager.isOpenNFC()) {
            errorMsg = ContextUtil.getString(R.string.lock_nfc_isnot_open);
            isCanRequest = false;
            isNfcOk = false;
        } else if (!UserManager.getInstance().isLogin()) {
            errorMsg = ContextUtil.getString(R.string.login_has_not);
            isCanRequest = false;
        }
        if (!isCanRequest && !TextUtils.isEmpty(errorMsg)) {
            showError(errorMsg);
        }
        return isCanRequest;
    }

    /**
     * The caller passes the target voltage: VOLTAGE_VALUE for NFC progress and VOLTAGE_VALUE_BLE
     * for bracelet progress.
     */
    private void showLockProgress(final float currentVoltage, final float targetVoltage) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String tagTip = isLock ? "开锁中 " : "关锁中 ";
                // "##%" multiplies by 100 and prints a whole percent. For example, 2.3 V against a
                // target of 5 V gives 0.46, which shows "46%". Values above 1 are capped at
                // "100%".
                DecimalFormat df = new DecimalFormat("##%");
                float currentValue = currentVoltage / targetVoltage;
                String p = df.format(currentValue > 1 ? 1 : currentValue);
                tv_lock_progress.setText(tagTip + p);
            }
        });
    }

    public void showBottomDialog() {
        // The dialog is built only once and kept in mDialog, and shown on each call. Both cancel
        // and dismiss detach the result callback and restore the button view.
        if (mDialog == null) {
            mDialog = new Dialog(this, R.style.CustomeProgressDialogStyle2);
            View view = View.inflate(this, R.layout.dialog_device_bind, null);
            mDialog.setContentView(view);
            Window window = mDialog.getWindow();
            window.setGravity(Gravity.BOTTOM); //此处可以设置dialog显示的位置
            window.setWindowAnimations(R.style.animStyle); //添加动画
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Neither the back key nor an outside touch closes the dialog. Only btn_cancel,
            // showError or showLockSuccess dismiss it.
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setCancelable(false);
            mDialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseApplication.getBaseHandler().setUIHandlerCallback(null);
                    setLockView(true);
                    mDialog.dismiss();
                }
            });
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    BaseApplication.getBaseHandler().setUIHandlerCallback(null);
                    setLockView(true);
                    mDialog.dismiss();
                }
            });
        }
        mDialog.show();
    }
}
