/*
 * Keeps the last fix from the Baidu location client and serves it as formatted strings. init must
 * run before requestLocation, because it creates the shared client. requestLocation wraps the
 * caller's callback in a LocationReceiver, registers it and starts the client. That receiver
 * stores each fix in lastBDLocation and lastLocation and then detaches. The static getters read
 * through the singleton, so getInstance must have been called first. They give coordinates only
 * when the last fix has a nonzero latitude or longitude, and empty strings otherwise.
 */
package com.chinaums.qmf3g.manager;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.chinaums.qmf3g.app.AppComponent;
import com.chinaums.qmf3g.common.cons.Location;

import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * 定位服务的管理器
 *
 */
public class LocationManager2 implements AppComponent {
	/**
	 * Six decimal places, so 121.4737 becomes "121.473700".
	 */
	private DecimalFormat formatter = new DecimalFormat("0.000000");
	static LocationClient locationClient;

	private String longitude;
	private String latitude;
	private String altitude;

	private static LocationClientOption clientOption = new LocationClientOption();
	public static Location lastLocation = new Location();
	public static BDLocation lastBDLocation = new BDLocation();

	public static synchronized LocationManager2 getInstance() {
		if (instance == null) {
			instance = new LocationManager2();
		}

		return instance;
	}

	@Override
	public void init(Context context) {
		locationClient = new LocationClient(context);
	}

	@Override
	public void destroy() {
	}

	/**
	 * Maps each caller callback to its registered wrapper so removeLocationListener can find it.
	 * Registering the same callback twice replaces the entry, so only the newer wrapper can then
	 * be removed.
	 */
	private static HashMap<OnLocationReceived, BDLocationListener> listeners = new HashMap<>();

	/**
	 * 请求定位服务
	 *
	 * @param locationReceiver
	 *            定位接收的回调接口，可以空
	 */
	public static void requestLocation(OnLocationReceived locationReceiver) {
		LocationReceiver lr = new LocationReceiver(locationReceiver);
		// A null receiver is registered but not stored; its wrapper unregisters itself once a fix
		// arrives.
		if (locationReceiver != null) {
			listeners.put(locationReceiver, lr);
		}

		locationClient.registerLocationListener(lr);
		// Each request runs with default client options.
		LocationClientOption locOption = new LocationClientOption();
		locationClient.setLocOption(locOption);
		locationClient.start();
	}

	/**
	 * 获取最后一次定位结果
	 *
	 * @return 最后一次定位结果
	 */
	public static Location getLastLocation() {
		return lastLocation;
	}

	/**
	 * 删除定位接收的回调接口listener
	 *
	 * @param listener
	 *            定位接收的回调接口
	 */
	public static void removeLocationListener(OnLocationReceived listener) {
		// A listener that is unknown or already removed only triggers the map removal.
		BDLocationListener bdListener = listeners.get(listener);
		if (bdListener != null) {
			locationClient.unRegisterLocationListener(bdListener);
		}
		listeners.remove(listener);
	}

	/**
	 * 获取经度
	 *
	 * @return 经度值
	 */
	public static String getLongitude() {
		if (instance.hasLocation()) {
			return instance.longitude;
		} else {
			return "";
		}
	}

	/**
	 * 获取纬度
	 *
	 * @return 纬度值
	 */
	public static String getLatitude() {
		if (instance.hasLocation()) {
			return instance.latitude;
		} else {
			return "";
		}
	}

	/**
	 * 获取海拔值
	 *
	 * @return 海拔值
	 */
	public static String getAltitude() {
		if (instance.hasLocation()) {
			return instance.altitude;
		} else {
			return "";
		}
	}

	/**
	 * 获取经纬度信息，的字符串形式
	 *
	 * @return 经纬度字符串
	 */
	public static String getCoordinates() {
		if (instance.hasLocation()) {
			// Without a fix the three getters return "", so this gives ",,,wgs84".
			return getLongitude() + "," + getLatitude() +"," + getAltitude()+ ",bd09ll";
		} else {
			return getLongitude() + "," + getLatitude() +"," + getAltitude()+ ",wgs84";
		}
	}

	public static String getProvince() {
		return "";
	}

	public static String getCity() {
		// Reads the raw last fix, so a city can come back even when hasLocation rejects that fix's
		// coordinates.
		return lastBDLocation == null || lastBDLocation.getCity() == null ? "" : lastBDLocation.getCity();
	}

	/**
	 * 坐标系名称，与getCoordinates末尾的一致
	 */
	public static String getCoorType() {
		// Kept in step with the suffix that getCoordinates appends.
		return instance.hasLocation() ? "bd09ll" : "wgs84";
	}

	public static String getDistrict() {
		return "";
	}

	public static String getStreet() {
		return "";
	}

	public static String getAddress() {
		return "";
	}

	/**
	 * 判断经纬度是否为有效数据
	 * */
	private boolean hasLocation() {
		// Besides answering, this refreshes the cached longitude, latitude and altitude strings,
		// which the getters read right after calling it. A fix at exactly 0,0 counts as no fix.
		if (lastBDLocation != null && (lastBDLocation.getLatitude() != 0 || lastBDLocation.getLongitude() != 0)) {
			longitude = formatter.format(lastBDLocation.getLongitude());
			latitude = formatter.format(lastBDLocation.getLatitude());
			altitude = formatter.format(lastBDLocation.getAltitude());
			return true;
		}
		return false;
	}

	private static LocationManager2 instance;
}
