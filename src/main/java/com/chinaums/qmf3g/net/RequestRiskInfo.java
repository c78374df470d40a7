/*
 * Gathers the client and device details sent for risk control with each request. Instance fields
 * are fixed when a request object is created: client id, app version, device id, last known
 * coordinates as strings, app name and order source. The two static builders instead query the
 * device on every call and produce the same twelve keys, one as a Map and one as a Gson
 * JsonObject; NormalRequestData uses the JsonObject form.
 */
package com.chinaums.qmf3g.net;

import android.content.Context;

import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.manager.LocationManager2;
import com.chinaums.qmf3g.net.open.manager.ConfigManager;
import com.chinaums.qmf3g.util.AppInfoUtils;
import com.chinaums.qmf3g.util.DeviceUtils;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 注入风险信息
 */

public class RequestRiskInfo {

    // riskClientId string 终端号
    public final String riskClientId = QmfCommonUtils.getRiskClientId();

    // cliVer string 终端版本号
    public final String cliVer = AppInfoUtils.getVersionName(MyApplication.getAppContext());

    // dType string 设备类型
    public final String dType = "";

    // udid string 设备唯一标识
    public final String udid = AppInfoUtils.getDeviceId();

    // 经度
    public String locX;

    // 纬度
    public String locY;

    // appName string 应用名
    public final String appName;

    // orderSource string 订单来源
    public final String orderSource;

    /**
     * Field initializers above run before this body, so riskClientId, cliVer and udid are already
     * set; locX holds the longitude and locY the latitude, e.g. a last fix at longitude 118.1
     * gives locX "118.1".
     */
    public RequestRiskInfo() {
        // 尚未定位时以0.0代替
        locX = LocationManager2.lastLocation == null ? "0.0" : String.valueOf(LocationManager2.lastLocation.longitude);
        locY = LocationManager2.lastLocation == null ? "0.0" : String.valueOf(LocationManager2.lastLocation.latitude);

        appName = ConfigManager.getAppName();
        // The string form of ConfigManager.getOpenOSType(), taken once at construction.
        orderSource = ConfigManager.getOpenOSType().toString();
    }

    /**
     * 构建风控信息
     */
    public static Object buildRiskInfo() {

        // Each value is read at call time; the result is a HashMap typed as Object, so callers
        // must cast to use it as a map.
        Map<String, Object> riskInfo = new HashMap<>();

        Context appContext = MyApplication.getAppContext();

        riskInfo.put("riskClientId", QmfCommonUtils.getRiskClientId());

        riskInfo.put("riskImei", DeviceUtils.getImei(appContext));

        riskInfo.put("riskImsi", DeviceUtils.getImsi(appContext));

        riskInfo.put("riskLocalIp", DeviceUtils.getHostIpAddress(appContext));

        riskInfo.put("riskWifiMac", DeviceUtils.getMacAddress2(appContext));

        riskInfo.put("sourceLocation", LocationManager2.getCoordinates());

        riskInfo.put("riskDevModel", DeviceUtils.getDeviceModel());

        riskInfo.put("riskDevVerdor", DeviceUtils.getDeviceManufacturer());

        riskInfo.put("riskNetOperator", DeviceUtils.getOperatorName(appContext));

        riskInfo.put("riskResolution", DeviceUtils.getScreenResolution(appContext));

        riskInfo.put("riskWifiSsid", DeviceUtils.getWifiSsid(appContext));

        riskInfo.put("riskNetStatus", DeviceUtils.getNetworkTypeName(appContext));

        return riskInfo;
    }

    public static JsonObject buildRiskInfoObject() {

        // Same twelve keys as buildRiskInfo, built as JsonObject properties; addProperty stores a
        // null value as JsonNull rather than leaving the key out.
        JsonObject riskInfo = new JsonObject();

        Context appContext = MyApplication.getAppContext();

        riskInfo.addProperty("riskClientId", QmfCommonUtils.getRiskClientId());

        riskInfo.addProperty("riskImei", DeviceUtils.getImei(appContext));

        riskInfo.addProperty("riskImsi", DeviceUtils.getImsi(appContext));

        riskInfo.addProperty("riskLocalIp", DeviceUtils.getHostIpAddress(appContext));

        riskInfo.addProperty("riskWifiMac", DeviceUtils.getMacAddress2(appContext));

        // Taken from LocationManager2.getCoordinates() at call time, unlike locX and locY, which
        // were fixed when the request was built.
        riskInfo.addProperty("sourceLocation", LocationManager2.getCoordinates());

        riskInfo.addProperty("riskDevModel", DeviceUtils.getDeviceModel());

        riskInfo.addProperty("riskDevVerdor", DeviceUtils.getDeviceManufacturer());

        riskInfo.addProperty("riskNetOperator", DeviceUtils.getOperatorName(appContext));

        riskInfo.addProperty("riskResolution", DeviceUtils.getScreenResolution(appContext));

        riskInfo.addProperty("riskWifiSsid", DeviceUtils.getWifiSsid(appContext));

        riskInfo.addProperty("riskNetStatus", DeviceUtils.getNetworkTypeName(appContext));

        return riskInfo;
    }
}
