/*
 * Startup helpers behind a lazily created singleton: folder setup, shelf loading, location start,
 * hiding the hidden-API warning by reflection, and the first-run permission request. The steps are
 * linked by the first-apply flag in SharedPreferenceManager. applyPermission saves that flag
 * before it asks for permissions, and initBDLocation only starts location once the flag is saved.
 * Because of that order, a location grant reported through the callback can start location
 * immediately, and a storage grant triggers folder setup.
 */
package com.lannenex.jikai.manager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;

import com.lannenex.jikai.constants.DataConfig;
import com.lannenex.jikai.util.FileUtil;
import com.lannenex.jikai.util.LogUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**初始化相关*/
public class AppInitManager {
    /**构造器私有化，使得该类无法在外部通过new 进行实例化*/
    private AppInitManager(){

    }

    /**单例模式*/
    private static class Holder {
        /**
         * Holder is initialised only on the first getInstance call, and class initialisation runs
         * once, so exactly one instance is built.
         */
        private static final AppInitManager SINGLETON = new AppInitManager();
    }

    public static AppInitManager getInstance() {
        return Holder.SINGLETON;
    }


    /**初始化文件夹*/
    public void initFile(){
        LogUtil.i("initFile");
        //创建文件夹
        FileUtil.isFolderExists(DataConfig.DOWNLOAD_PATH);
        FileUtil.isFolderExists(DataConfig.PIC_PATH);

    }

    //获取货架信息
    public void initCashCase(){
        LogUtil.i("initCashCase");
        // The flag is set first, so it already reads true while AppCashCaseManager.initCashCase
        // runs.
        AppCashCaseManager.getInstance().setCashCaseIsGet(true);
        AppCashCaseManager.getInstance().initCashCase();
    }

    /**开启定位功能*/
    public void initBDLocation(){
        // Both conditions must hold: the first-apply flag is saved and coarse location is granted.
        // Otherwise the method does nothing.
        if(SharedPreferenceManager.getInstance().getFirstApply()){
            if( PermissionManager.getInstance().checkPermissionIsGranted(Manifest.permission.ACCESS_COARSE_LOCATION)){
                LogUtil.i("initBDLocation");
                AppLocationManager.getInstance().startLocation();
            }
        }

    }

    //通过反射关闭安卓P的隐藏API警告弹窗
    public void closeAndroidPDialog(){
        // Each reflective step has its own try block, so a missing class or member in the first
        // does not skip the second. Failures are only printed.
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            // Sets the field on the current ActivityThread instance, which the static
            // currentActivityThread call returned, so the warning is treated as already shown.
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测权限
     */
    @SuppressLint("InlinedApi")
    public void applyPermission(Activity activity){
        if(!SharedPreferenceManager.getInstance().getFirstApply()){
            // Saved before the request, so initBDLocation's flag check already passes when
            // onSucess calls it.
            SharedPreferenceManager.getInstance().saveFirstApply();
            PermissionManager.getInstance().applyPermission(activity, new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            }, new PermissionManager.IpermissionCallback() {
                @Override
                public void onSucess(int requestCode, String permission) {
                    // Results arrive per permission and are matched one by one.
                    // WRITE_EXTERNAL_STORAGE triggers nothing here.
                    if(Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)){
                        initFile();
                    }
                    if(Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)){
                        //定位初始化
                         initBDLocation();
                    }
                }

                @Override
                public void AllSuccess(int requestCode) {

                }

                @Override
                public void onFail(int requestCode, String permission) {

                }
            });
        }
    }

    public void initTinkerpatch(){
    }




}
