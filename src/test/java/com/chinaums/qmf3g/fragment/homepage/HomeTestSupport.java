package com.chinaums.qmf3g.fragment.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.qmf3g.activity.homepage.ActivityMain;
import com.chinaums.qmf3g.activity.bill.ActivityOrderManage;
import com.chinaums.qmf3g.manager.PrefsHelper;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.model.QmfUserInfoBean;
import com.chinaums.qmf3g.session.LoginManager;
import com.xm.xmsmk.R;
import com.chinaums.qmf3g.net.open.manager.MyOpenManagerLoader;
import com.chinaums.qmf3g.stub.server.GatewayStubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The home tab's tests: the stand-in gateway, a logged-in user, the main screen. */
public final class HomeTestSupport {

    private HomeTestSupport() {
    }

    /** A fresh gateway on a free port, with bcs.open.url pointing at it; nobody logged in yet. */
    public static GatewayStubServer gateway() throws IOException {
        reset();
        GatewayStubServer server = new GatewayStubServer().start(0);
        System.setProperty("bcs.open.url", server.getBaseUrl());
        MyOpenManagerLoader.initApp(RuntimeEnvironment.getApplication());
        // one request first, so that the screens' parallel requests share one session
        final boolean[] answered = new boolean[1];
        com.chinaums.qmf3g.net.manager.RequestLauncher.doRequest(new ServerTimeRequest(), new com.chinaums.qmf3g.net.RequestTag(),
                new Answered(answered));
        try {
            idleUntil(() -> answered[0]);
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        return server;
    }

    /** Leaves the session as a fresh start has it (the app's statics outlive a test): logged out, no city chosen or located. */
    public static void reset() {
        LoginManager.logout();
        UserSession.qmfUser = null;
        UserSession.xiamenUser = null;
        UserSession.locatedCity = null;
        UserSession.setSelectedCity(null);
        QmfUserInfoBean.identifyState = ""; // the real-name audit state a check left behind
    }

    /** Marks the request answered, whichever way it ended. */
    static final class Answered implements com.chinaums.qmf3g.net.base.IRequestCallback {
        private final boolean[] answered;

        Answered(boolean[] answered) {
            this.answered = answered;
        }

        @Override
        public void onSuccess(com.chinaums.qmf3g.net.base.BaseResponse response) {
            answered[0] = true;
        }

        @Override
        public void onError(com.chinaums.qmf3g.net.base.BaseResponse response, String code, String info) {
            answered[0] = true;
        }

        @Override
        public void onTimeOut(com.chinaums.qmf3g.net.base.BaseResponse response, String code, String info) {
            answered[0] = true;
        }
    }

    /** The gateway's clock. */
    static final class ServerTimeRequest extends com.chinaums.qmf3g.net.NormalRequest {
        @Override
        public String getMsgType() {
            return "";
        }

        @Override
        public String getActionUri() {
            return "servertime/now";
        }
    }

    /** Registers a user on the gateway and logs in as the login screen leaves the session. */
    public static JSONObject login(GatewayStubServer gateway, boolean realName) {
        JSONObject user = gateway.getStore().findUser("13800000000");
        if (user == null) {
            gateway.getStore().addUser("13800000000", "secret");
            user = gateway.getStore().findUser("13800000000");
        }
        if (realName) {
            user.put("identityValidStat", "1");
            user.put("realName", "张小明");
            user.put("certNo", "350203199001011234");
        }
        autoLogin(gateway, user.getString("loginName"));
        return user;
    }

    /** Logs the user in as the app does at start: the gateway's token stored as a login stores it, then the auto-login. */
    public static void autoLogin(GatewayStubServer gateway, String loginName) {
        PrefsHelper.putStringPref(RuntimeEnvironment.getApplication(), "key_auto_token", gateway.getStore().issueToken(loginName));
        PrefsHelper.putBooleanPref(RuntimeEnvironment.getApplication(), "key_remenber_token", true);
        final boolean[] answered = new boolean[1];
        LoginManager.autoLogin(null, new Answered(answered));
        try {
            idleUntil(() -> answered[0]);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        assertTrue("not logged in as " + loginName, UserSession.enabled && loginName.equals(UserSession.qmfUser.loginName));
    }

    /** The mine tab shows the user logged in under this name, and its bills row, behind the login gate, opens the bills. */
    public static void mineTabShowsLoggedIn(String name) {
        ActivityMain main = main(3);
        assertEquals(android.view.View.VISIBLE, main.findViewById(R.id.layout_login).getVisibility());
        assertEquals(name, ((android.widget.TextView) main.findViewById(R.id.tv_user_name_mine)).getText().toString());
        android.widget.ListView rows = (android.widget.ListView) main.findViewById(R.id.lv_mine2);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        assertEquals(ActivityOrderManage.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    /**
     * Business packs as the open SDK keeps them on disk from an earlier download (its biz list and
     * category files in the active workspace), read back into its lists.
     */
    public static void bizList(com.alibaba.fastjson.JSONArray packs, String category) throws IOException {
        JSONObject byCategory = new JSONObject();
        byCategory.put(category, packs);
        bizLists(byCategory);
    }

    /** Packs of several categories: category code to its packs. */
    public static void bizLists(JSONObject byCategory) throws IOException {
        com.chinaums.opensdk.download.process.DynamicResourceManager manager =
                com.chinaums.opensdk.download.process.DynamicResourceManager.getInstance();
        java.io.File ws = new java.io.File(new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "ums_open"),
                manager.getActiveWorkspace().name());
        com.alibaba.fastjson.JSONArray all = new com.alibaba.fastjson.JSONArray();
        com.alibaba.fastjson.JSONArray categories = new com.alibaba.fastjson.JSONArray();
        for (String category : byCategory.keySet()) {
            com.alibaba.fastjson.JSONArray codes = new com.alibaba.fastjson.JSONArray();
            for (Object pack : byCategory.getJSONArray(category)) {
                codes.add(((JSONObject) pack).getString("code"));
                all.add(pack);
            }
            JSONObject cat = new JSONObject();
            cat.put("code", category);
            cat.put("name", category);
            cat.put("bizCodes", codes);
            categories.add(cat);
        }
        write(new java.io.File(ws, "bizlist/bizlist.json"), all.toJSONString());
        write(new java.io.File(ws, "category/category.json"), categories.toJSONString());
        manager.updateListByHistory(null, null);
    }

    /** A pack: its code, its open address and its params (gates such as needLogin, needRealName). */
    public static JSONObject pack(String code, String openUrl, String params) {
        JSONObject pack = new JSONObject();
        pack.put("code", code);
        pack.put("name", code);
        pack.put("version", "1");
        pack.put("openUrl", openUrl);
        pack.put("params", params);
        return pack;
    }

    private static void write(java.io.File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        java.nio.file.Files.write(file.toPath(), text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    public static ActivityMain main(int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityMain.class).putExtra("tab", tab);
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, intent).setup().get();
        idle(0);
        return main;
    }

    /** The next activity the screen started, directly or through the application. */
    public static Intent nextStarted(android.app.Activity screen) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The platform's last GPS fix, which the Baidu location stand-in reports (with the fix's "city" extra). */
    public static void located(double lat, double lng, String cityName) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.LocationManager lm = (android.location.LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        android.os.Bundle extras = new android.os.Bundle();
        extras.putString("city", cityName);
        fix.setExtras(extras);
        shadowOf(lm).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper while the gateway answers on its own threads, until the condition holds or 20 s pass. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
