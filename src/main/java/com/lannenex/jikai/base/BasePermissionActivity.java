/*
 * Short-lived activity that asks for the runtime permissions named in its launching intent,
 * reports each result to PermissionManager under the intent's request code, and then finishes. On
 * Android 6.0 and later it requests only the permissions not yet granted, and reports all granted
 * at once when none are missing. Earlier versions have no runtime prompt, so each permission is
 * checked through PermissionManager and reported straight away.
 */
package com.lannenex.jikai.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.lannenex.jikai.manager.PermissionManager;
import com.lannenex.jikai.util.ContextUtil;

import java.util.ArrayList;
import java.util.List;

public class BasePermissionActivity extends Activity {

    private String[] permissions;
    private int requestCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initData();
        permissionsChecks(requestCode, permissions);
    }


    public void initData() {
        // requestCode defaults to 0 when absent; the permissions extra must be present, because
        // both branches iterate over the array.
        requestCode = getIntent().getIntExtra("requestCode", 0);// 请求码
        permissions = getIntent().getStringArrayExtra("permissions");
    }

    /**
     * 请求各种权限
     *
     * @param requestCode   请求权限请求码
     * @param permissionArr 请求权限数据
     */
    public void permissionsChecks(int requestCode, String[] permissionArr) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // SDK 版本大于等于23
            List<String> needApply = new ArrayList<>();
            // Only ungranted entries are collected, so with A granted and B not, the system dialog
            // asks for B alone.
            for (String permission : permissionArr) {
                if (ActivityCompat.checkSelfPermission(ContextUtil.getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                    needApply.add(permission);
                }
            }
            if (needApply.size() > 0) {
                // Results arrive in onRequestPermissionsResult, which reports them and finishes
                // the activity.
                requestPermissions(needApply.toArray(new String[needApply.size()]), requestCode);// 发起请求
            } else {
                //都有权限就即成功
                PermissionManager.getInstance().AllApplySuccess(requestCode);
                finish();
            }
        } else {
            // SDK 版本小于23
            boolean isHavePermission = true;
            // Each permission is reported individually, and one missing permission is enough to
            // withhold AllApplySuccess.
            for (String permission : permissionArr) {
                if (PermissionManager.getInstance().hasPermission(permission)) {
                    PermissionManager.getInstance().applySuccess(requestCode, permission);
                } else {
                    PermissionManager.getInstance().applyFail(requestCode, permission);
                    isHavePermission = false;
                }
            }
            if (isHavePermission) {
                //全部权限都是打开的
                PermissionManager.getInstance().AllApplySuccess(requestCode);
            }
            finish();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array (an interrupted request) grants nothing, so it is no success.
        boolean isHavePermission = grantResults.length > 0;
        // Results are paired by index with the permission names: for [granted, denied], the first
        // gets applySuccess, the second gets applyFail, and AllApplySuccess is not called.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                PermissionManager.getInstance().applyFail(requestCode, permissions[i]);
                isHavePermission = false;
                finish();
            } else {
                PermissionManager.getInstance().applySuccess(requestCode, permissions[i]);
            }
        }
        if (isHavePermission) {
            //全部权限都是打开的
            PermissionManager.getInstance().AllApplySuccess(requestCode);
        }
        finish();
    }

}
