package com.chinaums.qmf3g.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;

import com.chinaums.qmf3g.activity.functions.secondpay.util.HashUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.UUID;

public class DeviceUtils {
	
	/**
	 * Reads versionName from getPackageInfo2, which returns null if the package lookup throws.
	 */
	public static String getAppVersionName(Context ctx) {
		PackageInfo pi = getPackageInfo2(ctx);
		return pi.versionName;
	}
	
    /**
     * Requests GET_CONFIGURATIONS along with the package info; any exception is printed and null
     * is returned.
     */
    private static PackageInfo getPackageInfo2(Context ctx) {        
        PackageInfo pi = null;
        try {
            PackageManager pm = ctx.getPackageManager();
            pi = pm.getPackageInfo(ctx.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;

    }

    public static String getDeviceModel() {
		return android.os.Build.MODEL;
	}
    /**
     * 判断GPS是否打开
     * @param context
     * @return
     */
    public static final boolean isLocationEnabled(Context context) {

         LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);

         boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

         boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

         // Location counts as enabled when either the GPS or the network provider is on, so
         // network positioning alone is enough.
         return gps || network;

    }
    
    /**
     * 进入位置信息设置页面
     * @param context
     */
    public static final void openLocationSettings(Context context) {

         context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));

    }
	
	public static String getDeviceManufacturer() {
		String res = android.os.Build.MANUFACTURER;
		return res == null ? "" : res;
	}

	/**
	 * 获得MAC地址
	 * 
	 * @param context 
     *            Context
	 * 
	 * @return 地址
	 */
	public static String getMacAddress2(Context context) {
		
		// Takes the MAC from the current Wi-Fi connection info only; no network-interface lookup
		// is tried.
		String macAddr = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE))
			    .getConnectionInfo().getMacAddress();

		return macAddr;
	}
	
	/**
	 * 获得IP地址
	 * 
	 * @param ctx 
     *            Context
	 * @return IP地址
	 */
	public static String getIpAddress2(Context ctx){
		final ConnectivityManager conMan = (ConnectivityManager) ctx.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        if( conMan == null )
        {
            return "0.0.0.0";
        }

        final NetworkInfo netInfo = conMan.getActiveNetworkInfo();
        if(netInfo == null || !netInfo.isAvailable() )
        {
            return "0.0.0.0";
        }
        String ipAddress = "";
        // Type 1 is the Wi-Fi network type, the same value getHostIpAddress names as
        // ConnectivityManager.TYPE_WIFI.
        if( netInfo.getType() == 1 )
        {
            WifiManager wifiMan = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMan.getConnectionInfo();
            int address = wifiInfo.getIpAddress();
            if(address != 0)
            {
                StringBuilder sb = new StringBuilder();
                // WifiInfo holds the IPv4 address with its first octet in the low byte, so bytes
                // are emitted lowest first: 0x0101A8C0 gives 192.168.1.1.
                sb.append(address & 0xFF).append('.').append(address >> 8 & 0xFF).append('.').append(address >> 16 & 0xFF).append('.').append(address >> 24 & 0xFF);
                ipAddress = sb.toString();
            }
        } else
        {
            try
            {
                // Scans every interface and address; each non-loopback address overwrites the
                // previous one, so the last one found is kept and it may be IPv6.
                for(Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();)
                {
                    for(Enumeration<InetAddress> inetAddresses = en.nextElement().getInetAddresses(); inetAddresses.hasMoreElements();)
                    {
                        InetAddress inetAddress = inetAddresses.nextElement();
                        if(!inetAddress.isLoopbackAddress())
                            ipAddress = inetAddress.getHostAddress().toString();
                    }

                }

            }
            catch(Exception e)
            {
                return "0.0.0.0";
            }
        }
        if(TextUtils.isEmpty(ipAddress))
        {
            return "0.0.0.0";
        } else
        {
            return ipAddress;
        }
 
	}
	
	/**
	 * 获取手机序列号
	 * 
	 * @param context
	 *            Context
	 * 
	 * @return IMEI(international mobile equipment identity,国际移动设备标识)
	 */
	public static String getImei(Context context) {
		// The TelephonyManager value is passed through unchecked; AppInfoUtils.getDeviceId falls
		// back to a random ID when it is empty.
		return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
				.getDeviceId();
	}
	
	/**
	 * 获取卡序列号
	 * 
	 * @param context
	 *            Context
	 * 
	 * @return IMSI(international mobile subscriber identity, 国际移动用户识别号)
	 */
	public static String getImsi(Context context) {
		return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
				.getSubscriberId();
	}
	
	/**
	 * 获得运营商名称
	 * 
	 * @param ctx
	 *            Context
	 * 
	 * @return 运营商名称
	 */
	public static String getOperatorName(Context ctx) {
		String ope = "";
		// getSimOperator gives the numeric operator code. Three fixed code groups map to carrier
		// names, any other code is returned as is, and a null code leaves an empty string.
		String IMSI = ((TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		if (IMSI != null) {
			if (IMSI.equals("46000") || IMSI.equals("46002")) {
				ope = "中国移动";
			} else if (IMSI.equals("46001")) {
				ope = "中国联通";
			} else if (IMSI.equals("46003")) {
				ope = "中国电信";
			} else {
				ope = IMSI;
			}
		}
		return ope;
	}
	
	public static String getDeviceUuid(Context ctx) {
		TelephonyManager tm = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
		String tmDevice, tmSerial, androidId;
		// Prefixing with "" turns a null value into the text "null", so hashCode below does not
		// throw.
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();
		androidId = ""
				+ android.provider.Settings.Secure.getString(
						ctx.getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);

		// The ANDROID_ID hash fills the high 64 bits, the device ID hash fills the upper half of
		// the low 64 bits, and the SIM serial hash fills the lower half. Masking with 0xffffffffL
		// stops a negative serial hash from sign-extending over the device ID bits, and the same
		// inputs always give the same UUID.
		UUID deviceUuid = new UUID(androidId.hashCode(),
				((long) tmDevice.hashCode() << 32) | (tmSerial.hashCode() & 0xffffffffL));

		return deviceUuid.toString();
	}
	
	@SuppressWarnings("deprecation")
	public static String getScreenResolution(Context ctx) {
		WindowManager manager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
		// Uses the deprecated Display getters, hence the suppression; the result is "width,height"
		// in pixels, such as "1080,1920".
		int width = manager.getDefaultDisplay().getWidth();
		int height = manager.getDefaultDisplay().getHeight();
		return width + ","+ height;
	}
	
	public static String getWifiSsid(Context ctx) {
		String ssid = "";
		WifiManager wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
		
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		if (wifiInfo != null) {
			// The SSID is returned exactly as WifiInfo reports it, including any surrounding
			// quotes.
			ssid = wifiInfo.getSSID();
		}
		return ssid;
	}
	
	public static int getNetworkType(Context ctx) {
		// Stays UNKNOWN when there is no active network, on mobile with empty extra info, and for
		// any type other than mobile or Wi-Fi.
		int networkType = NETWORKTYPE_UNKNOWN;
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni!=null) {
			int type = ni.getType();
			if (type == ConnectivityManager.TYPE_MOBILE) {
				String extra = ni.getExtraInfo();

				if (!TextUtils.isEmpty(extra)) {
					// On mobile the extra info is the APN name; only "cmnet" in any letter case
					// counts as CMNET, and every other non-empty APN is treated as CMWAP.
					networkType = extra.toLowerCase().equals("cmnet") ? NETWORKTYPE_CMNET : NETWORKTYPE_CMWAP;
				}
			}
			else if (type == ConnectivityManager.TYPE_WIFI) {
				networkType = NETWORKTYPE_WIFI;
			}
		}
		else {
			networkType = NETWORKTYPE_UNKNOWN;
		}
		return networkType;
	}
	
	public static String getNetworkTypeName(Context ctx) {
		String networkName = "";
		// Maps the getNetworkType code to its string constant; UNKNOWN yields an empty string.
		int networkType = getNetworkType(ctx);
		if (networkType == NETWORKTYPE_CMNET) {
			networkName = NETWORKTYPE_CMNET_STR;
		}
		else if (networkType == NETWORKTYPE_CMWAP) {
			networkName = NETWORKTYPE_CMWAP_STR;
		}
		else if (networkType == NETWORKTYPE_WIFI) {
			networkName = NETWORKTYPE_WIFI_STR;
		}
		
		return networkName;
		
	}
	
    /**
     * 网络类型
     */
    public static final int NETWORKTYPE_CMNET = 3;
    /**
     * getNetworkTypeName has a matching string for every code except NETWORKTYPE_UNKNOWN.
     */
    public static final int NETWORKTYPE_CMWAP = 2;
    public static final int NETWORKTYPE_WIFI = 1;
    public static final int NETWORKTYPE_UNKNOWN = 0;
    /**
     * 网络类型：字符
     */
    public static final String NETWORKTYPE_CMNET_STR = "cmnet";
    public static final String NETWORKTYPE_CMWAP_STR = "cmwap";
    public static final String NETWORKTYPE_WIFI_STR = "wifi";

	public static String getEncodedDeviceId(Context ctx) {
		String deviceId = "";
		// Concatenation turns a null IMEI or IMSI into the text "null" within the joined value
		// before it goes to HashUtils.pad.
		deviceId = getImei(ctx) + getImsi(ctx);
		deviceId = HashUtils.pad(deviceId, 32, 0);
		return deviceId;
	}
	
	public static String getPackageVersionName(Context ctx) {
		// "1.0.0" is returned only when the package lookup throws NameNotFoundException.
		String versionName = "1.0.0";
		try {
		versionName = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
	
	/**
	 * 获得IP地址
	 * 
	 * @param ctx 
     *            Context
	 * @return IP地址
	 */
    public static String getHostIpAddress(Context ctx) {
        // Follows the same steps as getIpAddress2, with the Wi-Fi check written against the named
        // TYPE_WIFI constant.
        final ConnectivityManager conMan = (ConnectivityManager) ctx
                .getApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);

        if (conMan == null) {
            return "0.0.0.0";
        }

        final NetworkInfo netInfo = conMan.getActiveNetworkInfo();
        if (netInfo == null || !netInfo.isAvailable()) {
            return "0.0.0.0";
        }

        String ipAddress = new String("");
        if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            WifiManager wifiMan = (WifiManager) ctx
                    .getSystemService(Context.WIFI_SERVICE);

            final WifiInfo wifiInfo = wifiMan.getConnectionInfo();
            int address = wifiInfo.getIpAddress();

            if (address != 0) {
                StringBuilder sb = new StringBuilder();
                sb.append(address & 0xFF).append('.').append(
                        (address >> 8) & 0xFF).append('.').append(
                        (address >> 16) & 0xFF).append('.').append(
                        (address >> 24) & 0xFF);

                ipAddress = sb.toString();
            }
        } else {
            try {

                for (Enumeration<NetworkInterface> en = NetworkInterface
                        .getNetworkInterfaces(); en.hasMoreElements();) {
                    NetworkInterface intf = en.nextElement();
                    for (Enumeration<InetAddress> enumIpAddr = intf
                            .getInetAddresses(); enumIpAddr.hasMoreElements();) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        // Later non-loopback addresses overwrite earlier ones, so the last
                        // interface's last address is returned.
                        if (!inetAddress.isLoopbackAddress()) {
                            ipAddress = inetAddress.getHostAddress()
                                    .toString();
                        }
                    }
                }
            } catch (Exception ex) {
                return "0.0.0.0";
            }
        }

        if (TextUtils.isEmpty(ipAddress)) {
            return "0.0.0.0";
        } else {
            return ipAddress;
        }
    }
}
