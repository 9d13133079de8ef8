/*
 * Wraps a single Baidu LocationClient in a singleton and keeps the latest usable fix in the shared
 * addressInfo field. startLocation or startLocationListener creates the client if needed, applies
 * options, registers a listener and starts it. With the default listener, each GPS or network fix
 * goes through setAdress, which replaces addressInfo only when the fix has an address or a
 * building name. The getters read addressInfo and fall back to "" or an empty list while it is
 * null. stopLocation unregisters, stops and drops the client, so the next start builds a new one.
 */
package com.lannenex.jikai.manager;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.lannenex.jikai.entity.AddressInfo;
import com.lannenex.jikai.util.ContextUtil;
import com.lannenex.jikai.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位
 */
public class AppLocationManager{

    /**
     * Stays null until startLocation runs; all getters guard on this before reading fields.
     */
    private AddressInfo addressInfo = null;
    private LocationClient mLocationClient = null;
    private BDLocationListener myListener = null;

    /**构造器私有化，使得该类无法在外部通过new 进行实例化*/
    private AppLocationManager(){

    }

    /**单例模式*/
    private static class Holder {
        private static final AppLocationManager SINGLETON = new AppLocationManager();
    }

    public static AppLocationManager getInstance() {
        return Holder.SINGLETON;
    }

    /**
     * 如果不需要实时更新地址的话，可以直接运行此方法
     */
    public void startLocation(){
        // From here on addressInfo is non-null, so getters read this new object's fields, not
        // their fallbacks, until setAdress stores a fix.
        addressInfo = new AddressInfo();
       startLocationListener(null);
    }

    /**实例化一个开启监听*/
    public void startLocationListener(LocationListener listener){
        //声明LocationClient类
        if(mLocationClient == null){
            // The client is reused across calls and rebuilt only after stopLocation has nulled it.
            mLocationClient = new LocationClient(ContextUtil.getContext());
        }

        // A caller's listener replaces MyLocationListener, so setAdress never runs and addressInfo
        // keeps its current value.
        if(listener != null){//如果自定义的监听存在
            this.myListener = listener;
        }else{//自定义监听为空的时候，创建自己的监听
            this.myListener = new MyLocationListener();
        }
        // Must follow client creation, because initLocationOption calls setLocOption on
        // mLocationClient.
        initLocationOption();
    // 注册监听函数
        mLocationClient.registerLocationListener(this.myListener);
        mLocationClient.start();
    }

    /**关闭定位*/
    public void stopLocation(){
        if(mLocationClient != null && this.myListener != null){
            mLocationClient.unRegisterLocationListener(this.myListener);
            mLocationClient.stop();
            // Nulling the client makes the next start create a fresh LocationClient.
            mLocationClient = null;
        }
    }
    /**
     * Marker type so callers can pass their own callback to startLocationListener.
     */
    public interface LocationListener extends BDLocationListener {

    }

    /**配置定位参数*/
    private void initLocationOption() {
        LocationClientOption locationOption = new LocationClientOption();
        //高精度定位模式：这种定位模式下，会同时使用网络定位和GPS定位，优先返回最高精度的定位结果
        //可选，设置定位模式，默认高精度
        // LocationMode.Hight_Accuracy：高精度；
        // LocationMode. Battery_Saving：低功耗；
        // LocationMode. Device_Sensors：仅使用设备；
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，设置返回经纬度坐标类型，默认gcj02
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        //海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        locationOption.setCoorType("bd09ll");
        //可选，设置发起定位请求的间隔，int类型，单位ms
        //如果设置为0，则代表单次定位，即仅定位一次，默认为0
        //如果设置非0，需设置1000ms以上才有效
        locationOption.setScanSpan(5000);
        //可选，设置是否需要地址信息
        locationOption.setIsNeedAddress(true);
        //可选，设置是否使用gps，默认false
        //使用高精度和仅用设备两种定位模式的，参数必须设置为true
        locationOption.setOpenGps(true);
        //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
        locationOption.setLocationNotify(true);
        //可选，设置是否需要地址描述
        locationOption.setIsNeedLocationDescribe(true);
        //可选，设置是否需要周边POI信息
        locationOption.setIsNeedLocationPoiList(true);
        //可选，定位SDK内部是一个service，并放到了独立进程。
        //设置是否在stop的时候杀死这个进程
        locationOption.setIgnoreKillProcess(false);
        //可选，默认false，设置是否收集CRASH信息，默认收集，即参数为false
        locationOption.SetIgnoreCacheException(false);
        //可选，是否需要过滤GPS仿真结果，默认需要，即参数为false
        locationOption.setEnableSimulateGps(false);
        mLocationClient.setLocOption(locationOption);
    }

    // 定位监听函数
    public class MyLocationListener implements BDLocationListener {
        //接收定位结果
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (null != location) {
                LogUtil.i("onReceiveLocation"+ location.getLocType());
                        //定位返回码：查看定位结果，来判断当前状态。
                /*
                  61	GPS定位结果，GPS定位成功
                  62	无法获取有效定位依据，定位失败。检查手机是否处于飞行模式一类，一般是这种情况
                  63	网络异常，没有成功向服务器发起请求
                  161	网络定位结果，网络定位成功
                  162	请求串密文解析失败。请提交bug给百度开发者
                  167	服务端定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因
                  502	密钥错误
                  505	密钥不存在
                  PS：定位失败。检查授权是否成功。*/
                if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    //定位成功
                    setAdress(location);
                }
            }
        }
    }

    /**
     * 获取address信息
     * @param  location 定位结果
     */
    private void setAdress(BDLocation location) {

        AddressInfo info = new AddressInfo();
        List<Poi> pois = location.getPoiList();
        if (pois != null && pois.size() > 0) {
            // The first POI's name becomes the building only when non-empty, so an empty name
            // leaves building unset.
            if(!TextUtils.isEmpty(pois.get(0).getName())){
                info.setBuilding(pois.get(0).getName());
            }

        }
        info.setPois(pois);
        info.setDetailAddr(location.getAddrStr());
        info.setProvince(location.getProvince());
        info.setCity(location.getCity());
        // The SDK street value is stored as the area.
        info.setArea(location.getStreet());
        info.setLatitude(location.getLatitude());//纬度
        info.setLongitude(location.getLongitude());//经度
        // A fix with neither a detail address nor a building is dropped, and the previous
        // addressInfo stays in place.
        if(!TextUtils.isEmpty(info.getDetailAddr()) || !TextUtils.isEmpty(info.getBuilding())){
            addressInfo = info;
            LogUtil.d(String.valueOf(addressInfo.getDetailAddr()));
        }

    }

    //获取addressInfo
    public AddressInfo getAddressInfo(){
        return addressInfo;
    }
    /**获取当前位置的周边POI列表*/
    public List<Poi> getAddressPois(){
        List<Poi> list = new ArrayList<>();
        // Before any start, callers get a new empty list, not null.
        if(addressInfo != null){
            list = addressInfo.getPois();
        }
        return list;
    }
    /**获取当前位置的详细信息*/
    public String getAddressDetailInfo(){
        String adress = "";
        if(addressInfo != null){
            adress = addressInfo.getDetailAddr().toString();
        }
        return adress;
    }
    /**获取当前位置的详细地址*/
    public String getAddressDetailInBuilding(){
        String adress = "";
        if(addressInfo != null){
            adress = addressInfo.getDetailAddr();
        }
        return adress;
    }
    /**获取当前详细地址和经纬度*/
    public String getAddressDetailInLatLon(){
        if(addressInfo != null){
             // Longitude comes before latitude, e.g. detail "X" at lon 116.4, lat 39.9 gives
             // "X,(116.4,39.9)".
             return  addressInfo.getDetailAddr()+",("+addressInfo.getLongitude()+","+addressInfo.getLatitude()+")";
        }else{
            return "";
        }
    }
    /**获取经纬度*/
    public String getLatLon(){
        if(addressInfo != null){
            // Same format without the address, starting with a comma, e.g. ",(116.4,39.9)", so it
            // can be appended to other text.
            return  ",("+addressInfo.getLongitude()+","+addressInfo.getLatitude()+")";
        }else{
            return "";
        }
    }
    /**获取当前经纬度*/
    public String getAddressLatLon(){
        String lonLat = "";
        if(addressInfo != null){
            // Plain "lon,lat" without parentheses, e.g. "116.4,39.9".
            lonLat = addressInfo.getLongitude()+","+addressInfo.getLatitude();
        }
        return lonLat;
    }
    /**获取当前省份*/
    public String getProvince(){
        String province = "";
        if(addressInfo != null){
            province = addressInfo.getProvince();
        }
        return province;
    }

    /**获取当前市*/
    public String getCity(){
        String city = "";
        if(addressInfo != null){
            city = addressInfo.getCity();
        }
        return city;
    }

}
