/*
 * Process-wide singleton that configures the open SDK for this app. init builds the SDK's
 * collaborators: a resource downloader, an info provider, a card-swipe launcher and a payment
 * delegate. It adds the table of native screens, the server URL map and the processor table, then
 * passes them to MyOpenManagerLoader.initApp together with the environment and an
 * OpenDialogHandler. The build*Info methods turn app state into the SDK's user, client, location
 * and device models, logging their own exceptions. Payment follow-ups start from a location
 * request.
 */
package com.chinaums.qmf3g.activity.functions.biz;

import android.app.Activity;
import android.content.Context;

import com.chinaums.opensdk.cons.OpenConst;
import com.chinaums.opensdk.cons.OpenEnvironment;
import com.chinaums.opensdk.download.model.AreaListPack;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.opensdk.load.process.IDynamicProcessor;
import com.chinaums.opensdk.manager.InfoProvider;
import com.chinaums.qmf3g.net.open.manager.MyOpenManagerLoader;
import com.chinaums.opensdk.manager.OpenDelegateDefined;
import com.chinaums.opensdk.manager.PaymentDelegate;
import com.chinaums.opensdk.manager.ResourceDownloader;
import com.chinaums.opensdk.manager.SwipeCardLauncher;
import com.chinaums.opensdk.util.StringUtil;
import com.chinaums.opensdk.util.UmsLog;
import com.chinaums.qmf3g.activity.creditreport.ActivityCreditReport;
import com.chinaums.qmf3g.activity.functions.ActivityAddBankCard;
import com.chinaums.qmf3g.activity.functions.ActivitySecondPaySelect;
import com.chinaums.qmf3g.activity.functions.common.util.TextUtil;
import com.chinaums.qmf3g.activity.functions.signature.SignatureProcessor;
import com.chinaums.qmf3g.activity.vip.ActivityGoldLoans;
import com.chinaums.qmf3g.activity.vip.ActivityMedicatePay;
import com.chinaums.qmf3g.activity.vip.ActivityPersonMedicate;
import com.chinaums.qmf3g.activity.vip.ActivitySocialsQuery;
import com.chinaums.qmf3g.activity.vip.ActivitySurplusGoldQuery;
import com.chinaums.qmf3g.app.AppComponent;
import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.manager.LocationManager2;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.model.DriverInfo;
import com.chinaums.qmf3g.model.NewPaycenterOrderParam;
import com.chinaums.qmf3g.model.QmfUserInfoBean;
import com.chinaums.qmf3g.model.XiamenUserInfoBean;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.chinaums.qmf3g.net.open.manager.ConfigManager;
import com.chinaums.qmf3g.net.open.manager.DataManager;
import com.chinaums.qmf3g.util.DeviceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class OpenSdkDelegate implements AppComponent {
    /**
     * Copies the app's user profile field by field into the SDK user model, with the nickname
     * passed through replaceSurrogates first and the user name taken last from the second bean. A
     * null user yields null. An exception partway through is logged, and the partly filled object
     * is returned.
     */
    final OpenDelegateDefined.User buildUserInfo(QmfUserInfoBean user, XiamenUserInfoBean xuser) {
        OpenDelegateDefined.User result = null;
        if (user != null) {
            try {
                result = new OpenDelegateDefined.User();
                result.setCode(user.usrsysid);
                result.setRealName(user.realName);
                result.setName(user.name);
                result.setNickName(TextUtil.replaceSurrogates(user.nickname));
                result.setEmail(user.email);
                result.setMobile(user.mobile);
                result.setSex(user.gender);
                result.setIsAuth(user.identityValidStat);
                result.setCertificateType(user.certType);
                result.setCertificateNumber(user.certNo);
                result.setCountryCode(user.stateCode);
                result.setCountry(user.state);
                result.setProvinceCode(user.provinceCode);
                result.setProvince(user.province);
                result.setCityCode(user.cityCode);
                result.setCity(user.city);
                result.setDistrictCode(user.districtCode);
                result.setDistrict(user.district);
                result.setAddress(user.address);
                result.setUserName(xuser.userName);
            } catch (Exception e) {
                UmsLog.e("", e);
            }
        }

        return result;
    }

    /**
     * Created lazily by getInstance; the synchronized getter keeps two threads from each creating
     * an instance.
     */
    private static OpenSdkDelegate instance;

    public static synchronized OpenSdkDelegate getInstance() {
        if (instance == null) {
            instance = new OpenSdkDelegate();
        }

        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain the delegate.
     */
    private OpenSdkDelegate() {
    }

    /**
     * This component holds nothing of its own to release.
     */
    @Override
    public void destroy() {
    }

    /**
     * Maps the configured environment string to the SDK enum. Only the PROD and UAT constants map
     * to PROD and UAT; any other value, including null, falls back to TEST, because equals is
     * called on the constant.
     */
    private OpenEnvironment toEnvironment(String value) {
        if (OpenConst.Environment.PROD.equals(value)) {
            return OpenEnvironment.PROD;
        }

        if (OpenConst.Environment.UAT.equals(value)) {
            return OpenEnvironment.UAT;
        }

        return OpenEnvironment.TEST;
    }

    /**
     * Requests a location and gives this delegate, the activity and the action, merchant, template
     * and last-card arguments to PaymentLocationResultCallback, so the follow-up runs from that
     * callback and not here.
     */
    final void runInBackground(final Activity activity, final int actionId, final String merchantId, final String templateId, final ArrayList<String> lastBankcard) {
        LocationManager2.requestLocation(new PaymentLocationResultCallback(this, activity, actionId, merchantId, templateId, lastBankcard));
    }

    /**
     * Like runInBackground, but for an order response: the result and order parameters travel
     * inside PaymentLocationCallback until the location request answers.
     */
    final void handleOrderResponse(BaseResponse result, Activity activity, NewPaycenterOrderParam param) {
        LocationManager2.requestLocation(new PaymentLocationCallback(this, activity, result, param));
    }

    /**
     * Fills the SDK client model from ConfigManager, the device identifiers and the stored screen
     * size. Width and height are turned into strings, so 1080 becomes "1080". Unlike the other
     * builders this one never returns null: on an exception the partly filled object is returned.
     */
    final OpenDelegateDefined.Client buildClientInfo() {
        OpenDelegateDefined.Client info = new OpenDelegateDefined.Client();
        try {
            // The system code is the same fixed value that appears in the download paths built by
            // getServerUrls.
            info.setSysCode("YOUR_SYS_CODE");
            info.setType(ConfigManager.getOpenOSType());
            info.setVersion(ConfigManager.getAppVersion());
            info.setReleaseState(ConfigManager.getReleaseType());
            info.setAppName(ConfigManager.getAppName());
            info.setImei(DeviceUtils.getImei(MyApplication.getAppContext()));
            info.setImsi(DeviceUtils.getImsi(MyApplication.getAppContext()));
            info.setScreenDisplayWidth(String.valueOf(DataManager.getScreen_width()));
            info.setScreenDisplayHeight(String.valueOf(DataManager.getScreen_height()));
            info.setBoxId(QmfCommonUtils.lastValue);
        } catch (Exception e) {
            UmsLog.e("", e);
        }

        return info;
    }

    final OpenDelegateDefined.Location buildLocationInfo() {
        OpenDelegateDefined.Location info = null;
        try {
            // All location values are read first, and then every whitespace-only value is replaced
            // with an empty string, so "  " becomes "" while "Shanghai" stays as it is.
            String province = LocationManager2.getProvince();
            String city = LocationManager2.getCity();
            String country = LocationManager2.getDistrict();

            String coorType = LocationManager2.getCoorType();
            String latitude = LocationManager2.getLatitude();
            String longitude = LocationManager2.getLongitude();
            String altitude = LocationManager2.getAltitude();

            //处理
            province = StringUtil.isWhitespaceOnly(province) ? "" : province;
            city = StringUtil.isWhitespaceOnly(city) ? "" : city;
            country = StringUtil.isWhitespaceOnly(country) ? "" : country;
            coorType = StringUtil.isWhitespaceOnly(coorType) ? "" : coorType;
            latitude = StringUtil.isWhitespaceOnly(latitude) ? "" : latitude;
            longitude = StringUtil.isWhitespaceOnly(longitude) ? "" : longitude;
            altitude = StringUtil.isWhitespaceOnly(altitude) ? "" : altitude;

            info = new OpenDelegateDefined.Location();
            // The country is always set to the fixed name for China, whatever the location
            // reports; the district goes in from the variable named country.
            info.setCountry("中国");
            info.setProvince(province);
            info.setCity(city);
            info.setDistrict(country);
            info.setLatitude(latitude);
            info.setLongitude(longitude);
            info.setAltitude(altitude);
            info.setCoorType(coorType);

            // The chosen city comes from the session's current city code. A city-level area gives
            // its own name, a district gives its parent's name, and any other type leaves the
            // chosen city unset. If this lookup throws, the info is still returned with its
            // location fields but without the chosen city or city code.
            AreaListPack.Area currentArea = DynamicResourceManager.getInstance().getAreaByCode(UserSession.getCurrentCity().city_code);
            if ("city".equals(currentArea.getAreaType())) {
                info.setChosenCity(currentArea.getAreaName());
            } else if ("district".equals(currentArea.getAreaType())) {
                info.setChosenCity(currentArea.getParent().getAreaName());
            }

            info.setCityCode(UserSession.getCurrentCity().city_code);
        } catch (Exception e) {
            UmsLog.e("", e);
        }

        return info;
    }

    /**
     * Mirrors the driver info into the SDK device model, with the driver id turned into a string
     * through String.valueOf, so 7 becomes "7". Null input yields null. An exception midway is
     * logged and the partly filled device is returned.
     */
    public OpenDelegateDefined.Device buildDeviceInfo(DriverInfo driverInfo) {
        OpenDelegateDefined.Device device = null;
        if (driverInfo != null) {
            try {
                device = new OpenDelegateDefined.Device();
                device.setDriverId(String.valueOf(driverInfo.driverId));
                device.setDriverName(driverInfo.driverName);
                device.setModel(driverInfo.model);
                device.setIsSupportedLCD(driverInfo.isSupportedLCD);
                device.setIsUsbConnected(driverInfo.isUsbConnected);
                device.setIsSupportedIC(driverInfo.isSupportedIC);
                device.setIsSupportedBluetooth(driverInfo.isSupportedBluetooth);
                device.setIsSupportedPrinter(driverInfo.isSupportedPrinter);
                device.setIsSupportedTrack2(driverInfo.isSupportedTrack2);
                device.setIsSupportedTrack1(driverInfo.isSupportedTrack1);
                device.setIsOldDevice(driverInfo.isOldDevice);
                device.setManufacturer(driverInfo.manufacturer);
                device.setBatteryLevel(driverInfo.batteryLevel);
                device.setIsSupportedTrack3(driverInfo.isSupportedTrack3);
                device.setFirmwareVersion(driverInfo.firmwareVersion);
                device.setIsSupportedPINPad(driverInfo.isSupportedPINPad);
                device.setIsCharging(driverInfo.isCharging);
                device.setHardwareVersion(driverInfo.hardwareVersion);
                device.setIsAIDLoaded(driverInfo.isAIDLoaded);
                device.setIsRIDLoaded(driverInfo.isRIDLoaded);
            } catch (Exception e) {
                UmsLog.e("", e);
            }
        }

        return device;
    }

    /**
     * Each factory here builds one SDK collaborator with this delegate as its owner; init calls
     * all four once.
     */
    private InfoProvider createManagerCallback() {
        return new ResourceKeyGenerator(this);
    }

    private ResourceDownloader createResourceCallback() {
        return new DynamicUmsNetImpl(this);
    }

    private SwipeCardLauncher createLoadCallback() {
        return new SwipeCardDelegate(this);
    }

    /**
     * Maps page identifiers that the SDK may request to native activity classes. The returned map
     * is read-only, so no entries can be added once it has been handed to the SDK.
     */
    private Map<String, Class<? extends Activity>> getNativeActivityMap() {
        Map<String, Class<? extends Activity>> map = new HashMap<String, Class<? extends Activity>>();

        map.put("native_miaodao", ActivitySecondPaySelect.class);
        map.put("native_businesses", ActivityLocalBusinesses.class);

        //缴费
        map.put("native_lifepay_controller", PaymentBizActivity.class);
        map.put("native_group_buy", ActivityGroupBuy.class);
        map.put("openRealname", ActivityAddBankCard.class);
        map.put("native_traffic_fines_controller", TrafficFineActivity.class);
        //医疗
        map.put("native_medicate_pay", ActivityMedicatePay.class);
        map.put("native_socials_query", ActivitySocialsQuery.class);
        //个人社保
        map.put("native_person_medicate", ActivityPersonMedicate.class);
        //剩余黄金查询
        map.put("native_surplus_gold", ActivitySurplusGoldQuery.class);
        //黄金借贷
        map.put("native_gold_loans", ActivityGoldLoans.class);
        //征信服务
        map.put("native_credit_report", ActivityCreditReport.class);

        return Collections.unmodifiableMap(map);
    }

    //服务器
    private Map<String, String> getServerUrls() {
        Map<String, String> urls = new HashMap<String, String>();

        // Only the PROD environment gets entries: the portal API address, a public-key modulus,
        // and package and signature addresses for the business list, category and client-update
        // files. For any other environment the SDK receives an empty map.
        if (OpenConst.Environment.PROD.equals(QmfCommonUtils.environment)) {
            urls.put("bcs.open.url", "https://api.openplatform.example/api-portal-phone");

            urls.put("bcs.open.pk_mod", "ABE390F3C82A5CC067CF27559A26B3EC33415EE664CB74F9E4FDABAA0802D3284B99ED9AFF41833CA25A878B069CF6495B67208D6569B2E456CEE2B8FDA472E7A32C25A4DDB903F5DCAF58C87B502BCCB2C6B26872B3C4D92575172C5B1DE78BF89D6CC0D2CC7C1D5FCC1A076CB2E92270BDDDEF73041FDB0024905A59452F36D9EC64BCD3FEAE9E129F4D0E33B6CC04F2ECC196B5134870D2DE3DF55BFCAA2E78931C8D1E61472F0D0F34BD264353129A74BC408160F4FD659F679709F38187C277BA32807F997CBCD65B2889B7C22222DC5C9E66B7574F439C220E61F6AA100326241D4CF24E1373F0555C11972975D4A79DDBD999FFA40DE1D8659F1C2C9B");

            // The business-list and category paths include the OS type and app version, so they
            // change with each release, while the client-update paths do not. Each package has a
            // matching .sign address.
            urls.put("download.file.bizlist.url", "http://res.openplatform.example/bcsres/bizlist/release/YOUR_SYS_CODE/" + ConfigManager.getOpenOSType().toString() + "/" + ConfigManager.getAppVersion() + "/bizlist.zip");
            urls.put("download.file.category.url", "http://res.openplatform.example/bcsres/bizlist/release/YOUR_SYS_CODE/" + ConfigManager.getOpenOSType().toString() + "/" + ConfigManager.getAppVersion() + "/category.zip");
            urls.put("download.file.client.update.url", "http://res.openplatform.example/bcsres/bizlist/release/YOUR_SYS_CODE/clientUpdate.zip");
            urls.put("download.file.bizlist.sign.url", "http://res.openplatform.example/bcsres/bizlist/release/YOUR_SYS_CODE/" + ConfigManager.getOpenOSType().toString() + "/" + ConfigManager.getAppVersion() + "/bizlist.sign");
            urls.put("download.file.category.sign.url", "http://res.openplatform.example/bcsres/bizlist/release/YOUR_SYS_CODE/" + ConfigManager.getOpenOSType().toString() + "/" + ConfigManager.getAppVersion() + "/category.sign");
            urls.put("download.file.client.update.sign.url", "http://res.openplatform.example/bcsres/bizlist/release/YOUR_SYS_CODE/clientUpdate.sign");
        }
        return urls;
    }

    /**
     * Registers SignatureProcessor under one processor name; the map is read-only, like the
     * activity map.
     */
    private Map<String, Class<? extends IDynamicProcessor>> getProcessorMap() {
        Map<String, Class<? extends IDynamicProcessor>> map = new HashMap<String, Class<? extends IDynamicProcessor>>();
        map.put("UMSOPQuerySignature", SignatureProcessor.class);

        return Collections.unmodifiableMap(map);
    }

    /**
     * Builds the payment delegate, with this singleton as its owner.
     */
    private PaymentDelegate createDialogCallback() {
        return new OpenSdkPayDelegate(this);
    }

    @Override
    public void init(Context context) {
        // All collaborators and tables are built before the single initApp call, because that call
        // takes them all at once.
        ResourceDownloader resourceCallback = createResourceCallback();
        InfoProvider managerCallback = createManagerCallback();
        SwipeCardLauncher loadCallback = createLoadCallback();
        PaymentDelegate dialogCallback = createDialogCallback();

        Map<String, Class<? extends Activity>> nativeActivityMap = getNativeActivityMap();
        Map<String, String> serverUrls = getServerUrls();
        Map<String, Class<? extends IDynamicProcessor>> processorMap = getProcessorMap();

        // The same QmfCommonUtils.environment string picks the SDK enum here and the backend
        // environment, and through getServerUrls it also decides whether the URL map is filled.
        MyOpenManagerLoader.initApp(context, toEnvironment(QmfCommonUtils.environment), false, QmfCommonUtils.getBackendEnvironment(QmfCommonUtils.environment), new OpenDialogHandler(this),
                new BizOpenDelegate(this, serverUrls, processorMap, resourceCallback, loadCallback, managerCallback, nativeActivityMap, dialogCallback));
    }
}
