/*
 * Singleton that gets a device position from the Baidu location client, sends it out as a
 * GoogleGeocodeRequest, and hands the resulting GoogleLbsInfo to registered LbsCallback listeners.
 * init must run first: it builds, configures and starts the client with a LocationCallbackAdapter
 * built on this service. onLocationReceived stores an accepted fix and queues request 1100 with
 * this service as listener. Either response path sets lbsInfo with the device coordinates and
 * calls callback, which notifies the queued listeners and drops them.
 */
package com.zenrotec.tenwhapp.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.zenrotec.tenwhapp.BaseApplication;
import com.zenrotec.tenwhapp.api.GoogleGeocodeRequest;
import com.zenrotec.tenwhapp.api.ProtocolManager;
import com.zenrotec.tenwhapp.api.ResponseListener;
import com.zenrotec.tenwhapp.model.GoogleLbsInfo;
import com.zenrotec.tenwhapp.model.RestModel;
import com.zenrotec.tenwhapp.util.Logger;
import com.zenrotec.tenwhapp.util.PreferenceUtil;
import com.zenrotec.tenwhapp.util.StringUtils;

import java.util.ArrayList;

/**
 * The type Location service.
 */
public class LocationService implements ResponseListener {
    /**
     * The constant TAG.
     */
    public static final String TAG = LocationService.class.getName();

    /**
     * Created eagerly; with the private constructor, getInstance returns this one object.
     */
    private static LocationService instance = new LocationService();
    /**
     * Static text of the last accepted fix. It stays null until onLocationReceived accepts a fix,
     * and both response handlers copy it into lbsInfo.
     */
    private static String longitude;
    private static String latitude;
    /**
     * Latest result. Once it is non-null, addNotify notifies at once instead of queuing.
     */
    private GoogleLbsInfo lbsInfo = null;
    private boolean ready = false;
    private Context context;
    private LocationClient locationClient = null;
    private BDLocationListener locationListener = null;
    /**
     * One-shot queue: entries wait here until callback runs and are then removed, whether or not
     * they were notified.
     */
    private ArrayList<LbsCallback> callbacks = new ArrayList<LbsCallback>();
    /**
     * This guards the callbacks list in addNotify, callback, removeNotify and deinit.
     */
    private Object lock = new Object();

    private LocationService() {
    }

    /**
     * Request id 1100 ties the response back to the check in onSuccessResponse. The coordinates
     * are the static strings just stored by onLocationReceived.
     */
    private void sendLocationToServer() {
        final GoogleGeocodeRequest request = new GoogleGeocodeRequest();
        request.latitude = latitude;
        request.longitude = longitude;
        // 1100: geocode request id, checked again in onSuccessResponse
        request.requestId = 1100;
        request.listener = this;
        ProtocolManager.getInstance().addProtocol(request);
    }

    /**
     * On location received.
     *
     * @param location the location
     */
    final void onLocationReceived(BDLocation location) {
        // Absolute values let one upper bound check both signs. A NaN coordinate fails the <=
        // test, so it is rejected too.
        double latitude = Math.abs(location.getLatitude());
        double longitude = Math.abs(location.getLongitude());

        if (!(latitude <= 360 && longitude <= 360)) {
            return;
        }

        // Stores the signed values, not the absolute ones used for the range check.
        LocationService.latitude = String.valueOf(location.getLatitude());
        LocationService.longitude = String.valueOf(location.getLongitude());

        if (!StringUtils.isStringNull(LocationService.latitude) && !StringUtils.isStringNull
                (LocationService.longitude)) {
            BaseApplication.getInstance().latitude = LocationService.latitude;
            BaseApplication.getInstance().longitude = LocationService.longitude;

            sendLocationToServer();

            // store lat and lng
            PreferenceUtil.addConfigInfo(context, "LATITUDE_DB", LocationService.latitude);
            PreferenceUtil.addConfigInfo(context, "LONGITUDE_DB", LocationService.longitude);
        }
    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static LocationService getInstance() {
        return instance;
    }

    /**
     * Add notify.
     *
     * @param callback the callback
     */
    public void addNotify(LbsCallback callback) {
        // If a result already exists, the callback runs at once on the caller's thread while the
        // lock is held, and it is never queued. Adding the same callback twice before a result
        // queues it twice.
        synchronized (lock) {
            if (lbsInfo != null) {
                callback.notify(lbsInfo);
            } else {
                callbacks.add(callback);
            }
        }
    }

    /**
     * Callback.
     */
    public void callback() {
        synchronized (lock) {
            for (LbsCallback callback : callbacks) {
                if (callback != null && lbsInfo != null) {
                    callback.notify(lbsInfo);
                }
            }

            // Cleared even when lbsInfo is null and nothing was notified, so queued listeners are
            // not retried by a later call.
            callbacks.clear();
        }
    }

    /**
     * Deinit.
     */
    public void deinit() {
        try {
            synchronized (lock) {
                callbacks.clear();
            }
            // Before init, locationClient is null. The resulting exception is caught and printed
            // after the queue has already been cleared.
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets lbs info.
     *
     * @return the lbs info
     */
    public GoogleLbsInfo getLbsInfo() {
        return lbsInfo;
    }

    /**
     * Init.
     *
     * @param context the context
     */
    public void init(Context context) {

        locationClient = new LocationClient(context);
        locationListener = new LocationCallbackAdapter(this);
        locationClient.registerLocationListener(locationListener);

        this.context = context;
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationMode.Hight_Accuracy); //设置定位模式
        option.setCoorType("bd09ll"); //返回的定位结果是百度经纬度，默认值gcj02
        option.setScanSpan(0); //设置发起定位请求的间隔时间为0
        option.setIsNeedAddress(true); //返回的定位结果包含地址信息
        option.setOpenGps(true); //打开gps
        option.setLocationNotify(false); //设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
        option.setIsNeedLocationDescribe(false); //设置是否需要位置语义化结果，可以在BDLocation 得到位置语义化信息，
        option.setIsNeedLocationPoiList(false); //设置是否需要POI结果，可以在BDLocation中得到
        option.setIgnoreKillProcess(false); //定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认杀死
        option.SetIgnoreCacheException(false); //设置是否收集Crash信息，默认收集
        option.setEnableSimulateGps(false); //是否需要过滤GPS仿真结果，默认不需要
        option.setPriority(2);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    @Override
    public void onFailedResponse(int requestId, int error) {
        Logger.i("TencentLbs", "onFailedResponse");

        // 失败的时候仍然赋值
        lbsInfo = new GoogleLbsInfo();
        // Only the device coordinates are set, replacing any earlier geocoded lbsInfo.
        lbsInfo.setLongitude(longitude);
        lbsInfo.setLatitude(latitude);

        callback();
    }

    @Override
    public void onSuccessResponse(int requestId, RestModel response) {
        Logger.i("TencentLbs", "onSuccessResponse");

        // This id must match the 1100 set in sendLocationToServer. For other ids, non-200 codes or
        // other data types, the previous lbsInfo is kept, but callbacks still run; with none yet,
        // the failure path gives the device fix.
        if (requestId == 1100) {
            if (response != null && response.code == 200) {
                Object obj = response.data;
                if (obj != null && obj instanceof GoogleLbsInfo) {
                    lbsInfo = (GoogleLbsInfo) obj;
                    if (lbsInfo != null) {
                        // The geocoded object's coordinates are replaced with the device fix
                        // strings, so listeners see where the device was located.
                        lbsInfo.setLongitude(longitude);
                        lbsInfo.setLatitude(latitude);
                    }
                }
            }
        }

        // Null here only when no earlier result exists. The failure path then builds one from the
        // device fix, with error -1.
        if (lbsInfo == null) {
            onFailedResponse(requestId, -1);
            return;
        }
        callback();
    }

    /**
     * Remove notify.
     *
     * @param callback the callback
     */
    public void removeNotify(LbsCallback callback) {
        synchronized (lock) {
            // Removes one matching entry. It has effect only while the callback is still queued,
            // because notified callbacks are no longer in the list.
            callbacks.remove(callback);
        }
    }

    /**
     * Start.
     */
    public void start() {
        // Does nothing before init or while the client is not started. Otherwise it asks the
        // running client for another fix.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.requestLocation();
        }
    }
}
