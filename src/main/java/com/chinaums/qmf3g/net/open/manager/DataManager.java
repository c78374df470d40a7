/*
 * Keeps the app's small persisted settings in Android SharedPreferences: device identifiers, login
 * JSON strings, driver details, screen sizes, refresh flags, a start-page map and two
 * favorite-order lists. It is a singleton. init(Context) must run on the object from getInstance()
 * before any static accessor, because those read instance.prefs and the static gson directly.
 * Lists and maps are stored as Gson JSON strings and changed by read, modify, write back. Every
 * write calls commit(), which writes synchronously. A few methods use their own named preference
 * files from a passed Context instead of the default prefs.
 */
package com.chinaums.qmf3g.net.open.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.app.AppComponent;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.model.DriverInfo;
import com.chinaums.qmf3g.util.DeviceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.RandomStringUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 数据管理
 *
 */
public class DataManager implements AppComponent {

	/**
	 * Name of a separate preference file used only by the QR code URL methods, not the default
	 * prefs that init opens.
	 */
	private static final String PREFERENCE_NAME = "CHINAUMS_PREFERENCE";
	private static final String URL_MYQRCODE_SAVED = "URL_MYQRCODE";

	private static final String CASHER_ID_NO = "CASHER_ID_NO";
	private static final String DRIVER_ID = "DriverId";
	private static final String IS_LAST_LOGIN_CASHER = "is_last_login_casher";
	private static final String STARTPAGELIST = "start_page_list";
	private static final String MERCHANT_INFO = "MERCHANT_INFO";
	private static final String USER_LOGO_PATH = "user_logo_path";

	private static final String MY_FAVORITE_STATES = "my_favorite_states";

	private static final String DRIVER_IDENT = "DriverIdentifier";
	private static final String SHOPMANAGER_LOGIN = "shop_manager_login";

	private static final String DEVICE_ID = "DeviceId";

	private static final String SERIAL_TOKEN = "serial_Token";

	private static final String DEVICE_IMEI = "DeviceImei";

	private static final String DEVICE_IMSI = "DeviceImsi";

	private static final String DRIVER_NAME = "DriverName";
	private static final String DRIVER_SUPPORT_PRINTER = "DriverSupportPrinter";

	private static final String CASHERER_LOGIN = "casherLogin";

	private static final String USER_LOGIN = "userLogin";

	private static final String AUTO_LOGIN = "autoLogin";

	/**
	 * Keys are matched exactly as spelled; changing one makes values saved under the old spelling
	 * unreachable.
	 */
	private static final String SCREEN_WIDTH = "screen_whidth";
	private static final String SCREEN_HEIGHT = "screen_height";
	private static final String SCREEN_WIDTH_FULL = "screen_whidth_full";

	/**
	 * Default shared preferences for the app, assigned in init; null until init has run.
	 */
	private SharedPreferences prefs;

	/**
	 * Digit count of the random numeric fallback used when the device reports no IMEI.
	 */
	public static final int DEVICEIMEILENGTH = 15;
	public static final int DEVICEIMSILENGTH = 15;

	/**
	 * Created lazily by getInstance; the static accessors dereference it without a null check, so
	 * getInstance and init must come first.
	 */
	private static DataManager instance;

	/**
	 * Shared by all JSON helpers and created in init, so the map and list methods need init to
	 * have run.
	 */
	private static Gson gson;

	@Override
	public void init(Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		gson = new Gson();
	}

	@Override
	public void destroy() {

	}

	private DataManager() {

	}

	/**
	 * Synchronized so two threads making the first call cannot each create a separate instance.
	 */
	public static synchronized DataManager getInstance() {
		if (instance == null) {
			instance = new DataManager();
		}
		return instance;
	}

	/**
	 * Resolution order is the stored value, then the device IMSI, then 15 random digits; the first
	 * non-blank one wins.
	 */
	public static String getDeviceIMSI() {
		String deviceImsi = instance.prefs.getString(DEVICE_IMSI, "");
		if (StringUtils.isBlank(deviceImsi)) {
			deviceImsi = DeviceUtils.getImsi(MyApplication.getAppContext());
			if (StringUtils.isBlank(deviceImsi)) {
				deviceImsi = RandomStringUtils.randomNumeric(DEVICEIMSILENGTH);
			}
			// Whatever was found is saved, so a random fallback is generated once and later calls
			// return the same value instead of a new number.
			instance.prefs.edit().putString(DEVICE_IMSI, deviceImsi).commit();
		}
		return deviceImsi;
	}

	/**
	 * 获取设备IMEI;
	 */
	public static String getDeviceIMEI() {
		// Same lookup order as getDeviceIMSI, using the IMEI key, the device IMEI and a 15-digit
		// random fallback.
		String deviceImei = instance.prefs.getString(DEVICE_IMEI, "");
		if (StringUtils.isBlank(deviceImei)) {
			deviceImei = DeviceUtils.getImei(MyApplication.getAppContext());
			if (StringUtils.isBlank(deviceImei)) {
				deviceImei = RandomStringUtils.randomNumeric(DEVICEIMEILENGTH);
			}
			instance.prefs.edit().putString(DEVICE_IMEI, deviceImei).commit();
		}
		return deviceImei;
	}

	/**
	 * 获取设备ipAdress;
	 */
	public static String getDeviceIp() {

		// Not cached; it is read from the device on every call.
		return DeviceUtils.getIpAddress2(MyApplication.getAppContext());
	}

	/**
	 * 获取手机的MAC地址
	 */
	public static String getWifiMac() {
		return DeviceUtils.getMacAddress2(MyApplication.getAppContext());
	}

	public static String getDeviceId() {
		// Returns an empty string until saveDeviceId has stored a value.
		return instance.prefs.getString(DEVICE_ID, "");
	}

	public static void saveDeviceId(String deviceId) {
		instance.prefs.edit().putString(DEVICE_ID, deviceId).commit();
	}

	/**
	 * The JSON is stored as given and is not parsed or checked here.
	 */
	public static void saveUserLoginInfo(String json) {
		instance.prefs.edit().putString(USER_LOGIN, json).commit();
	}

	public static String getUserLoginInfo() {
		return instance.prefs.getString(USER_LOGIN, "");
	}

	public static void setUserLogoPath(String logoPath) {
		instance.prefs.edit().putString(USER_LOGO_PATH, logoPath).commit();
	}

	public static String getUserLogoPath() {
		return instance.prefs.getString(USER_LOGO_PATH, "");
	}

	public static void saveShopManagerLoginInfo(String json) {
		instance.prefs.edit().putString(SHOPMANAGER_LOGIN, json).commit();
	}

	public static String getShopManagerLoginInfo() {
		return instance.prefs.getString(SHOPMANAGER_LOGIN, "");
	}

	public static void saveCasherLoginInfo(String json) {
		instance.prefs.edit().putString(CASHERER_LOGIN, json).commit();
	}

	public static String getCasherLoginInfo() {
		return instance.prefs.getString(CASHERER_LOGIN, "");
	}

	public static void saveDriverInfo(int driverId, String driverName,
			String identifier, String driverSupportPrinter) {
		// All four fields go in one editor and one commit, so a reader never sees a mix of an old
		// and a new driver.
		instance.prefs
				.edit()
				.putInt(DRIVER_ID, driverId)
				.putString(DRIVER_NAME, driverName)
				.putString(DRIVER_IDENT, identifier)
				.putString(DRIVER_SUPPORT_PRINTER, driverSupportPrinter)
				.commit();
	}

	public static DriverInfo getDriverInfo() {

		DriverInfo driverInfo = new DriverInfo();
		// -1 marks that no driver has been saved.
		driverInfo.driverId = instance.prefs.getInt(DRIVER_ID, -1);
		driverInfo.driverName = instance.prefs.getString(DRIVER_NAME, "");
		driverInfo.driverIdentifier = instance.prefs
				.getString(DRIVER_IDENT, "");
		// The flag is stored as a string. Boolean.valueOf yields true only for "true", ignoring
		// case, so "yes", "1" or the "false" default all give false.
		driverInfo.driverSupportPrinter = Boolean.valueOf(instance.prefs
				.getString(DRIVER_SUPPORT_PRINTER, "false"));

		return driverInfo;
	}

	public static void saveAutoLogin(boolean isAutoLogin) {
		instance.prefs.edit().putBoolean(AUTO_LOGIN, isAutoLogin).commit();
	}

	public static boolean getAutoLogin() {
		// Defaults to true, so auto login is on until saveAutoLogin(false) is stored.
		return instance.prefs.getBoolean(AUTO_LOGIN, true);
	}

	public static void addStartPageList(String tag, String startPage) {
		// Read, modify, write: an existing tag has its page replaced, and the whole map is
		// serialized back.
		Map<String, String> pagelist = getStartPageList();
		pagelist.put(tag, startPage);
		instance.prefs.edit()
				.putString(STARTPAGELIST, gson.toJson(pagelist))
				.commit();
	}

	public static void saveScreen_width(int width) {
		instance.prefs.edit().putInt(SCREEN_WIDTH, width).commit();
	}

	public static void saveScreen_height(int width) {
		instance.prefs.edit().putInt(SCREEN_HEIGHT, width).commit();
	}

	public static void saveScreen_width_full(int width) {
		instance.prefs.edit().putInt(SCREEN_WIDTH_FULL, width).commit();
	}

	public static int getScreen_width() {
		// Screen sizes read as 0 until the matching save method has run.
		return instance.prefs.getInt(SCREEN_WIDTH, 0);
	}

	public static int getScreen_height() {
		return instance.prefs.getInt(SCREEN_HEIGHT, 0);
	}

	public static int getScreen_width_full() {
		return instance.prefs.getInt(SCREEN_WIDTH_FULL, 0);
	}

	public static void removeStartPageList(String tag) {
		// Removing a tag that is not present still rewrites the unchanged map.
		Map<String, String> pagelist = getStartPageList();
		pagelist.remove(tag);

		instance.prefs.edit()
				.putString(STARTPAGELIST, gson.toJson(pagelist))
				.commit();
	}

	/**
	 * Builds a new mutable map on each call. For example, a stored {"home":"p1"} becomes a
	 * one-entry map, and nothing stored gives an empty HashMap.
	 */
	public static Map<String, String> getStartPageList() {
		String pagelist = instance.prefs.getString(STARTPAGELIST, "");
		TypeToken<Map<String, String>> t = new TypeToken<Map<String, String>>() {
		};
		Map<String, String> pagelistmap = new HashMap<String, String>();
		// An empty stored value skips parsing, so callers get the empty HashMap rather than
		// whatever Gson returns for empty input.
		if (!QmfCommonUtils.isEmptyString(pagelist)) {
			pagelistmap = gson.fromJson(pagelist, t.getType());
		}
		return pagelistmap;
	}

	public static void saveCasherIdNo(String casherIdNo) {
		instance.prefs.edit().putString(CASHER_ID_NO, casherIdNo).commit();
	}

	public static String getCasherIdNo() {
		return instance.prefs.getString(CASHER_ID_NO, "");
	}

	public static void saveLastLoginIsCasher(boolean isLastLoginCasher) {
		instance.prefs.edit()
				.putBoolean(IS_LAST_LOGIN_CASHER, isLastLoginCasher).commit();

	}

	public static boolean getLastLoginIsCasher() {
		return instance.prefs.getBoolean(IS_LAST_LOGIN_CASHER, false);
	}

	/**
	 * Writes the older favorites list; the "new" favorites list is kept under a different key.
	 */
	public static void saveMyFavoriteOrder(List<String> list) {
		String json = gson.toJson(list);
		instance.prefs.edit().putString(MY_FAVORITE_STATES, json).commit();
	}

	/**
	 * 是否需要更新首页模块
	 */
	private static String NEED_UPDATE_AGAIN = "needUpdataAgain";

	/**
	 * 是否需要重新验证客户信息
	 */
	private static String NEED_VERIFY_CUSTOM_AGAIN = "needVerifyCustomAgain";

	/**
	 * 是否需要重新获取“我的收藏”信息
	 */
	private static String NEED_GET_MY_FAVORITE = "needGetMyFavorite";

	/**
	 * The flag methods are instance methods, called through getInstance(). Each defaults to true,
	 * meaning the work is due until the flag is saved as false.
	 */
	public boolean getNeedUpdateAgain() {
		return instance.prefs.getBoolean(NEED_UPDATE_AGAIN, true);
	}

	public void saveNeedUpdateAgain(boolean needUpdataAgain) {
		instance.prefs.edit().putBoolean(NEED_UPDATE_AGAIN, needUpdataAgain)
				.commit();
	}

	public boolean getNeedVerifyCustomAgain() {
		return instance.prefs.getBoolean(NEED_VERIFY_CUSTOM_AGAIN, true);
	}

	public void saveNeedVerifyCustomAgain(boolean needNew) {
		instance.prefs.edit().putBoolean(NEED_VERIFY_CUSTOM_AGAIN, needNew)
				.commit();
	}

	public boolean getNeedGetMyFavorite() {
		return instance.prefs.getBoolean(NEED_GET_MY_FAVORITE, true);
	}

	public void saveNeedGetMyFavorite(boolean needNew) {
		instance.prefs.edit().putBoolean(NEED_GET_MY_FAVORITE, needNew)
				.commit();
	}

	/**
	 * 支付方式切换
	 */
	private static String DEFAULT_PAY_STYLE = "temp_const";

	/**
	 * 首页九宫格图标切换
	 */
	private static String CHANGE_GRID_ICON = "change_grid_icon";

	/**
	 * 是否需要进行上传检查
	 */
	private static String NEED_UPLOAD = "needUpload";

	/**
	 * Defaults to true, so the upload check runs until saveNeedUpload(false) is stored.
	 */
	public boolean getNeedUpload() {
		return instance.prefs.getBoolean(NEED_UPLOAD, true);
	}

	public void saveNeedUpload(boolean needNew) {
		instance.prefs.edit().putBoolean(NEED_UPLOAD, needNew)
				.commit();
	}

	/**
	 * Stored in its own preference file named after the key, opened with mode 0 (private), not in
	 * the default prefs.
	 */
	public void setGridViewIconSize(Context context, int changeGridIcon) {
		SharedPreferences prefs = context.getSharedPreferences(
				CHANGE_GRID_ICON, 0);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt(CHANGE_GRID_ICON, changeGridIcon);
		edit.commit();
	}

	public int getGridViewIconSize(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				CHANGE_GRID_ICON, 0);
		// Returns 0 when no size has been saved.
		int gridviewiconsize = prefs.getInt(CHANGE_GRID_ICON, 0);
		return gridviewiconsize;
	}

	/**
	 * Generic key/value store in the file named by DEFAULT_PAY_STYLE; it needs only the passed
	 * Context, not init.
	 */
	public static void save2Prefs(Context context, String key, String value) {
		SharedPreferences prefs = context.getSharedPreferences(DEFAULT_PAY_STYLE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static String readFromPrefs(Context context, String key) {
		SharedPreferences prefs = context.getSharedPreferences(DEFAULT_PAY_STYLE, Context.MODE_PRIVATE);
		// Returns an empty string for any key that was never saved.
		String value = prefs.getString(key, "");
		return value;
	}

	/**
	 * 保存与ssid对应的myQR码
	 */
	public void setMyQRCodeURLBasedSSID(Context context, String myQRCodeURL) {
		// Reads and writes the PREFERENCE_NAME file through the passed Context, so these two
		// methods do not depend on init.
		SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(URL_MYQRCODE_SAVED, myQRCodeURL);
		editor.commit();
	}

	/**
	 * 获取与ssid对应的myQR码
	 */
	public String getMyQRCodeURLBasedSSID(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		String value = prefs.getString(URL_MYQRCODE_SAVED, "");
		return value;
	}

	public static void saveMyNewFavoriteOrder(List<String> orderitems) {
		String json = gson.toJson(orderitems);
		// Overwrites the whole new-favorites list with the given order.
		instance.prefs.edit().putString(MY_FAVORITE_NEW, json).commit();
	}

	/**
	 * Returns an empty ArrayList when no older favorites list is stored.
	 */
	public static List<String> getMyFavoriteOrder() {
		String items = instance.prefs.getString(MY_FAVORITE_STATES, "");
		TypeToken<List<String>> t = new TypeToken<List<String>>() {
		};
		List<String> orderitemslist = new ArrayList<String>();

		if (!QmfCommonUtils.isEmptyString(items)) {
			orderitemslist = gson.fromJson(items, t.getType());
		}
		return orderitemslist;
	}

	private static final String MY_FAVORITE_NEW = "my_favorite_new";

	/**
	 * Same parsing as getMyFavoriteOrder, but reads the new-favorites key.
	 */
	public static List<String> getMyNewFavoriteOrder() {
		String items = instance.prefs.getString(MY_FAVORITE_NEW, "");

		TypeToken<List<String>> t = new TypeToken<List<String>>() {
		};
		List<String> orderitemslist = new ArrayList<String>();

		if (!QmfCommonUtils.isEmptyString(items)) {
			orderitemslist = gson.fromJson(items, t.getType());
		}
		return orderitemslist;

	}

	public static void removeMyFavoriteOrderitem(String orderitemname) {
		List<String> orderitemslist = getMyFavoriteOrder();
		// List.remove(Object) drops only the first match; for example, ["a","b","a"] without "a"
		// becomes ["b","a"].
		orderitemslist.remove(orderitemname);
		instance.prefs.edit()
				.putString(MY_FAVORITE_STATES, gson.toJson(orderitemslist))
				.commit();
	}

	public static void removeMyNewFavoriteOrderitem(String orderitemname) {
		List<String> orderitemslist = getMyNewFavoriteOrder();
		// A name not in the list leaves it unchanged, but the list is still written back.
		orderitemslist.remove(orderitemname);
		instance.prefs.edit()
				.putString(MY_FAVORITE_NEW, gson.toJson(orderitemslist))
				.commit();
	}
}
