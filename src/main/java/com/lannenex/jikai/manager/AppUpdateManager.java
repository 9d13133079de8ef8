/*
 * Compares the installed version code with the version held by PicLoadManager and shows a
 * two-button update prompt built with CustomAlterDialog. The confirm button opens
 * LoginAppUpdateActivity; the cancel button only closes the dialog.
 */
package com.lannenex.jikai.manager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lannenex.jikai.R;
import com.lannenex.jikai.activity.LoginAppUpdateActivity;
import com.lannenex.jikai.util.ContextUtil;
import com.lannenex.jikai.util.PackageUtil;
import com.lannenex.jikai.widget.CustomAlterDialog;

/**
 * 更新
 *
 */
public class AppUpdateManager {

    /**构造器私有化，使得该类无法在外部通过new 进行实例化*/
    private AppUpdateManager(){

    }

    /**单例模式*/
    private static class Holder {
        private static final AppUpdateManager SINGLETON = new AppUpdateManager();
    }

    public static AppUpdateManager getInstance() {
        return Holder.SINGLETON;
    }

    /**当前版本号不低于服务端记录的版本号时返回true*/
    public boolean checkAppUpdate(){
        double appVersion = PicLoadManager.getInstance().getAppVersion();
        // True means no update is needed. For example, version code 12 against 12.0 gives true,
        // and 11 against 12.0 gives false.
        if(PackageUtil.getVersionCode() >= appVersion){
            return true;
        }else{
            return false;
        }
    }

    /**显示版本更新提示弹框*/
    public void showAppUpdateDialog(Activity activity){


        new CustomAlterDialog.Builder(activity)
                .setTitle(ContextUtil.getString(R.string.login_appupdate))
                .setMsg("发现新的版本，是否更新？")
                .setSureButton(ContextUtil.getString(R.string.data_sure), new CustomAlterDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(View view, CustomAlterDialog customAlterDialog) {
                        // Passes a fixed "url" extra to the update activity. This handler does not
                        // dismiss the dialog.
                        Intent intent = new Intent();
                        intent.putExtra("url","sss");
                        intent.setClass(activity, LoginAppUpdateActivity.class);
                        activity.startActivity(intent);
                    }
                }).setCancelButton(ContextUtil.getString(R.string.data_cancel), new CustomAlterDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(View view, CustomAlterDialog customAlterDialog) {
                        customAlterDialog.dismiss();
                    }
                }).build().show();
    }
}
