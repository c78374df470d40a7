package com.chinaums.qmf3g.activity.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.util.StorageUtil;
import com.chinaums.opensdk.manager.OpenDelegate;
import com.chinaums.opensdk.manager.OpenDelegateManager;
import com.sun.net.httpserver.HttpServer;
import com.xm.xmsmk.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings > about > update: the client-update list comes through the open SDK's resource manager
 * (zip + sign from a file host the test runs), the version is compared, the APK is fetched and
 * handed to the installer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ActivityAbout2Test {

    private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    private HttpServer host;
    private OpenDelegate appDelegate;
    private String base;

    @Before
    public void startHost() throws Exception {
        host = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        host.createContext("/", exchange -> {
            byte[] body = files.get(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) {
                    out.write(body);
                }
            }
        });
        host.start();
        base = "http://127.0.0.1:" + host.getAddress().getPort();
        System.setProperty("bcs.res.url", base); // the resource host setting: this test's host
        // the app's delegate names the real resource host for these two keys: the test's host stands in
        final OpenDelegate app = appDelegate = OpenDelegateManager.getProcessDelegate();
        OpenDelegateManager.getInstance((OpenDelegate) Proxy.newProxyInstance(OpenDelegate.class.getClassLoader(),
                new Class<?>[] {OpenDelegate.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getOpenConfigProperty") && String.valueOf(args[0]).startsWith("download.file.client.update")) {
                        return base + (String.valueOf(args[0]).contains("sign") ? "/res/clientUpdate.sign" : "/res/clientUpdate.zip");
                    }
                    return method.invoke(app, args);
                }));
    }

    @After
    public void stopHost() {
        host.stop(0);
        OpenDelegateManager.getInstance(appDelegate);
    }

    /** The update list the host serves: newest and oldest allowed version. */
    private void publish(String max, String min) throws Exception {
        String json = "[{\"max\":{\"clientVersion\":\"" + max + "\",\"description\":\"修复问题\",\"downloadUrl\":\""
                + base + "/apk/xmsmk-" + max + ".apk\"},\"min\":{\"clientVersion\":\"" + min + "\"}}]";
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("clientUpdate.json"));
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        files.put("/res/clientUpdate.zip", zip.toByteArray());
        StringBuilder sign = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(zip.toByteArray())) {
            sign.append(String.format("%02x", b & 0xff));
        }
        files.put("/res/clientUpdate.sign", sign.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static ActivityAbout2 tapUpdate() {
        ActivityAbout2 screen = Robolectric.buildActivity(ActivityAbout2.class).setup().get();
        assertEquals("V 1.0.0", ((TextView) screen.findViewById(R.id.tv_app_version)).getText().toString());
        ListView rows = (ListView) screen.findViewById(R.id.lv_about);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        return screen;
    }

    @Test
    public void newerVersionOffersOptionalUpdateAndInstallsTheFetchedApk() throws Exception {
        publish("1.0.1", "0.9.0");
        byte[] apk = "PK-apk-1.0.1".getBytes(StandardCharsets.UTF_8);
        files.put("/apk/xmsmk-1.0.1.apk", apk);
        ActivityAbout2 screen = tapUpdate();
        SettingsTestSupport.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) offer.findViewById(R.id.content)).getText().toString().contains("1.0.1"));
        assertTrue(offer.findViewById(R.id.btn_cancle).isShown()); // optional: it can be declined

        offer.findViewById(R.id.btn_ok).performClick();
        SettingsTestSupport.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent install = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.xm.xmsmk.fileprovider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("/download/xmsmk-1.0.1.apk"));
        assertArrayEquals(apk, Files.readAllBytes(new File(StorageUtil.getDownloadDir(), "xmsmk-1.0.1.apk").toPath()));
    }

    @Test
    public void belowOldestAllowedVersionForcesUpdateAndCurrentVersionSaysSo() throws Exception {
        publish("1.1.0", "1.0.1");
        tapUpdate();
        SettingsTestSupport.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog forced = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) forced.findViewById(R.id.content)).getText().toString().contains("1.1.0"));
        assertFalse(shadowOf(forced).isCancelable());
        forced.dismiss();
        ShadowDialog.reset();

        publish("1.0.0", "1.0.0");
        ActivityAbout2 screen = tapUpdate();
        SettingsTestSupport.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(screen.getString(R.string.new_version), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
