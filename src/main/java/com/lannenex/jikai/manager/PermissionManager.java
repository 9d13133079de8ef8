/*
 * A singleton that runs runtime permission requests through BasePermissionActivity.
 * applyPermission stores the activity, request code, permissions and callback in fields, then
 * starts that activity with the code and permissions as extras. The result arrives through
 * applySuccess, applyFail and AllApplySuccess, which forward it to the stored callback. Only one
 * request's state is held, so a second applyPermission before the first finishes replaces the
 * callback. The class also shows a refusal toast for each permission and checks whether a
 * permission is granted: it uses checkSelfPermission on Android 6.0 and above, and PermissionUtil
 * probes below that.
 */
package com.lannenex.jikai.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.lannenex.jikai.R;
import com.lannenex.jikai.base.BasePermissionActivity;
import com.lannenex.jikai.util.ContextUtil;
import com.lannenex.jikai.util.PermissionUtil;
import com.lannenex.jikai.util.UIUtil;

/**
 * 申请权限
 */

public class PermissionManager {
    /**
     * The JVM creates SINGLETON lazily and thread-safely on the first getInstance call.
     */
    private static class Holder {
        private static final PermissionManager SINGLETON = new PermissionManager();
    }

    private PermissionManager() {

    }

    public static PermissionManager getInstance() {
        return PermissionManager.Holder.SINGLETON;
    }

    //申请权限的
    public interface IpermissionCallback {
        /**
         * 每一个权限请求成功的回调
         */
        void onSucess(int requestCode, String permission);

        /**
         * 每一个权限请求失败的回调
         */
        void onFail(int requestCode, String permission);

        /**
         * 当全部请求成功时的回调
         */
        void AllSuccess(int requestCode);
    }

    /**
     * 当前缓存这权限申请的回调
     */
    private PermissionManager.IpermissionCallback ipermissionCallback;

    /**
     * 当前申请授权的Activity对象
     */
    public Activity activity;

    /**
     * 当前申请授权的权限码
     */
    public int requestCode;

    /**
     * 当前申请授权的权限
     */
    public String[] permissions;

    public void applyPermission(Activity activity, String[] permissions, PermissionManager.IpermissionCallback callback) {
        // Convenience overload that uses request code 0.
        applyPermission(activity, 0, permissions, callback);
    }

    /**
     * 启动Activity申请权限
     *
     * @param permissions 权限列表
     * @param callback      回调
     */
    public void applyPermission(Activity activity, int requestCode,
                                String[] permissions, PermissionManager.IpermissionCallback callback) {

        // A null callback is replaced with a no-op implementation, so the relay methods can call
        // ipermissionCallback without a null check.
        if (callback == null) {
            callback = new PermissionManager.IpermissionCallback() {

                @Override
                public void onSucess(int requestCode, String permission) {
                }

                @Override
                public void onFail(int requestCode, String permission) {
                }

                @Override
                public void AllSuccess(int requestCode) {
                }
            };
        }
        // These fields are overwritten on every call and describe only the latest request.
        this.activity = activity;
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.ipermissionCallback = callback;

        // BasePermissionActivity receives the request through the extras "requestCode" and
        // "permissions" and reports the results back through the relay methods below.
        Intent intent = new Intent(activity, BasePermissionActivity.class);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("permissions", permissions);
        activity.startActivity(intent);
    }

    /**
     * 某一个申请权限成功
     */
    public void applySuccess(int requestCode, String permission) {
        // Needs applyPermission to have run first, because ipermissionCallback stays null until
        // then.
        this.ipermissionCallback.onSucess(requestCode, permission);
    }

    /**
     * 某一个申请权限失败
     */
    public void applyFail(int requestCode, String permission) {
        this.ipermissionCallback.onFail(requestCode, permission);
    }

    /**
     * 全部申请权限成功
     */
    public void AllApplySuccess(int requestCode) {
        this.ipermissionCallback.AllSuccess(requestCode);
    }

    /**
     * 各种权限请求被拒绝后的提示
     */
    public void showPermissionTip(String permission) {

        // Known permissions get their own refusal message. Location matches only
        // ACCESS_FINE_LOCATION, and anything unlisted, including ACCESS_COARSE_LOCATION, gets the
        // generic "other" text.
        if (Manifest.permission.CAMERA.equals(permission)) {
            UIUtil.showToast(ContextUtil.getString(R.string.tip_permission_camera_refuse));
        } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
            UIUtil.showToast(ContextUtil.getString(R.string.tip_permission_storage_refuse));
        } else if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
            UIUtil.showToast(ContextUtil.getString(R.string.tip_permission_location_refuse));
        } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
            UIUtil.showToast(ContextUtil.getString(R.string.tip_permission_micro_refuse));
        } else if (Manifest.permission.CALL_PHONE.equals(permission)) {
            UIUtil.showToast(ContextUtil.getString(R.string.tip_permission_call_refuse));
        } else {
            UIUtil.showToast(ContextUtil.getString(R.string.tip_permission_other_refuse));
        }
    }

    public boolean hasPermission(String permission) {

        // Used for the check below Android 6.0. Camera, storage and microphone are probed through
        // PermissionUtil; coarse location and phone calls are reported as granted.
        if ( Manifest.permission.CAMERA.equals(permission)) {   //相机
            return  PermissionUtil.cameraPermission();
        } else if ( Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {  //读取手机存储
            return PermissionUtil.checkFileIsAllowed();
        } else if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)) {    //位置权限
            return true;
        } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {     //麦克风
            return PermissionUtil.audioPermission();
        } else if ( Manifest.permission.CALL_PHONE.equals(permission)) { //打电话
            return true;
        }

        // Any permission not matched above, including ACCESS_FINE_LOCATION, is reported as not
        // granted.
        return false;
    }

    /**
     * 检查某一个权限是否被授权
     *
     * @return true:   授权
     * false:  没有授权
     */
    public boolean checkPermissionIsGranted(String permission) {
        boolean isGranted = false;
        try {
            // Runtime permissions start at API 23 (M), so older versions use the hasPermission
            // probes instead of checkSelfPermission.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {     //6.0以下权限检查
                return hasPermission(permission);
            } else {         //6.0及以上权限检查
                int checkResult = ActivityCompat.checkSelfPermission(ContextUtil.getContext(), permission);
                if (checkResult == PackageManager.PERMISSION_GRANTED) {
                    isGranted = true;
                } else {
                    isGranted = false;
                }
            }
        } catch (Exception e) {
            // Any exception during the check gives a result of not granted.
            isGranted = false;
        }
        return isGranted;
    }
}
