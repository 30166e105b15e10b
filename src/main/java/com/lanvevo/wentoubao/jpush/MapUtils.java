/*
 * Creates one shared Baidu LocationClient, configures it, and keeps the latest fix in public
 * static fields that other code reads directly. instanceLocClient, or the constructor, must run
 * before statLoc or stopLoc, because those two do nothing while the client is null. Once started,
 * the client reports to MyLocationListenner, which overwrites the coordinates, province and city.
 * Until the first accepted fix, those fields keep their Changchun and Jilin defaults.
 */
package com.lanvevo.wentoubao.jpush;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lanvevo.wentoubao.utils.Utils;

/**  百度地图   */
public class MapUtils {
    /**
     * Request interval in milliseconds. initLocation sets it to 60000 or 180000 before applying
     * it.
     */
    private static int span = 60000;
    public static double latitude=43.914127;  //获取当前经纬度 第一次默认长春
    public  static double longitude=125.330695;  //获取当前经纬度
    public static int locType;   //返回类型
    public static String loccity = "长春"; //默认长春
    public static String locprovince = "吉林"; //默认吉林
    private static LocationClient mLocationClient;
    public MapUtils(Context context){
        mLocationClient = instanceLocClient(context);
    }

    /**
     * @param con
     *    上下文对象
     * @return LocationClient 定位客户端对象
     */
    public static LocationClient instanceLocClient(Context con){

        // The client is static, so only the first call creates, registers and configures it. Later
        // calls, even with another Context, return the same client unchanged.
        if(mLocationClient == null){
            mLocationClient = new LocationClient(con);
            mLocationClient.registerLocationListener(new MyLocationListenner());
            initLocation();
        }
        return mLocationClient;
    }
    public static LocationClient getmLocationClient() {
        return mLocationClient;
    }

    public  static void statLoc(){
        if(mLocationClient != null){
            mLocationClient.start();
        }
    }
    public  static void stopLoc(){
        if(mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    /**
     * @Description： 初始化定位配置
     */
    private static void initLocation() {
        // Utils.ifFirstLocation is a shared flag. A configuration made while it is set uses 60 s
        // and clears it, and any later one uses 180 s.
        if (Utils.ifFirstLocation){
            span = 60000;
            Utils.ifFirstLocation = false;
        }else {
            span = 180000;
        }

        LocationClientOption mOption = new LocationClientOption();
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置高精度定位
        mOption.setCoorType("bd09ll");// 坐标系类型 bd09ll是百度经纬度标准
        mOption.setScanSpan(span);// 多少毫秒定位一次是发起定位请求的间隔
        mOption.setIsNeedAddress(true);
        mOption.setOpenGps(true);
        mOption.setLocationNotify(true);
        mLocationClient.setLocOption(mOption);
    }
    static class MyLocationListenner implements BDLocationListener{
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only results of type 61 or 161 update the fields. Any other type leaves the previous
            // values, including locType, unchanged.
            if(location.getLocType() == 61 || location.getLocType() == 161){
                //获取纬度信息
                latitude = location.getLatitude();
                //获取经度信息
                longitude = location.getLongitude();
                locType = location.getLocType();
                if(location.getProvince() != null && location.getCity() != null) {
                    // Cuts each name at the first 省 or 市, so 吉林省 becomes 吉林 and 长春市 becomes 长春.
                    // Names without the suffix stay whole, and both are skipped if either one is
                    // null.
                    locprovince = location.getProvince().contains("省")?location.getProvince().substring(0,location.getProvince().indexOf("省")):location.getProvince();
                    loccity = location.getCity().contains("市")?location.getCity().substring(0,location.getCity().indexOf("市")):location.getCity();
                }
            }
        }

        private String subStr(String province,String city){
            if(province == null || city == null) return null;

            if(province.contains("省"))
                province = province.substring(0,province.indexOf("省"));

            if(city.contains("市"))
                city = city.substring(0,city.indexOf("市"));

            return province + city;
        }
    }
}
