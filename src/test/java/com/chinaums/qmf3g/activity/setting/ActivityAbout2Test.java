/*
 * Robolectric tests cover the about screen's update check, served from a local ResourceStubServer.
 * Before each test the process's OpenDelegate is wrapped in a proxy that answers the client-update
 * zip and sign URLs with the running host and passes every other call to the app's delegate.
 * host() starts the server and sets bcs.res.url, publish() writes update lists to a temp
 * directory, and tapUpdate() opens the screen and presses the update row. After each test the host
 * stops and the original delegate is restored.
 */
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
import com.chinaums.opensdk.stub.server.ResourceStubServer;
import com.xm.xmsmk.R;

import java.io.File;
import java.nio.file.Files;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;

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
 * (zip + sign from the stand-in resource host), the version is compared, the APK the list names is
 * fetched from that host and handed to the installer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ActivityAbout2Test {

    /**
     * These are the files the host serves in the first test, including the APK under apk/.
     */
    private static final File FILES = new File("stubs/com/chinaums/opensdk/stub/server/files");

    private ResourceStubServer host;
    /**
     * The app's own delegate is kept so that stopHost can put it back.
     */
    private OpenDelegate appDelegate;

    @Before
    public void pointAtTheHost() {
        // the app's delegate names the real resource host for these two keys: the host set in bcs.res.url stands in
        final OpenDelegate app = appDelegate = OpenDelegateManager.getProcessDelegate();
        OpenDelegateManager.getInstance((OpenDelegate) Proxy.newProxyInstance(OpenDelegate.class.getClassLoader(),
                new Class<?>[] {OpenDelegate.class}, (proxy, method, args) -> {
                    // Only getOpenConfigProperty for keys starting with
                    // download.file.client.update is answered here: keys containing "sign" get the
                    // sign path, and the rest get the zip path.
                    if (method.getName().equals("getOpenConfigProperty") && String.valueOf(args[0]).startsWith("download.file.client.update")) {
                        // host is read when the call comes in, so host() must have run before the
                        // screen asks; every test calls it before tapUpdate.
                        return host.getBaseUrl() + (String.valueOf(args[0]).contains("sign") ? "/res/clientUpdate.sign" : "/res/clientUpdate.zip");
                    }
                    // Every other call, including other config keys, goes to the saved app
                    // delegate.
                    return method.invoke(app, args);
                }));
    }

    @After
    public void stopHost() {
        host.stop();
        // Registering the saved delegate again undoes the proxy for the next test.
        OpenDelegateManager.getInstance(appDelegate);
    }

    /** Starts the resource host on these files and points the app at it. */
    private void host(File files) throws Exception {
        // A second call in one test replaces the running host, as the forced-update test does.
        if (host != null) {
            host.stop();
        }
        host = new ResourceStubServer(files).start(0);
        // bcs.res.url is pointed at the new host as well, for lookups that read it rather than the
        // proxied keys.
        System.setProperty("bcs.res.url", host.getBaseUrl());
    }

    /** Files with this update list (newest and oldest allowed version) and empty other lists. */
    private static File publish(String max, String min) throws Exception {
        File dir = Files.createTempDirectory("res").toFile();
        // The other three lists are written empty, so only the update list has content.
        for (String name : new String[] {"bizlist", "category", "area"}) {
            Files.write(new File(dir, name + ".json").toPath(), "[]".getBytes(StandardCharsets.UTF_8));
        }
        // For publish("1.1.0", "1.0.1") the list is one entry with a max clientVersion of 1.1.0
        // and a min of 1.0.1.
        Files.write(new File(dir, "clientUpdate.json").toPath(), ("[{\"max\":{\"clientVersion\":\"" + max
                + "\",\"description\":\"修复问题\"},\"min\":{\"clientVersion\":\"" + min + "\"}}]").getBytes(StandardCharsets.UTF_8));
        return dir;
    }

    private static ActivityAbout2 tapUpdate() {
        ActivityAbout2 screen = Robolectric.buildActivity(ActivityAbout2.class).setup().get();
        // The installed version is 1.0.0, and every max and min below is compared against it.
        assertEquals("V 1.0.0", ((TextView) screen.findViewById(R.id.tv_app_version)).getText().toString());
        ListView rows = (ListView) screen.findViewById(R.id.lv_about);
        // Row 0 is the update check.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        return screen;
    }

    @Test
    public void newerVersionOffersOptionalUpdateAndInstallsTheFetchedApk() throws Exception {
        host(FILES); // the host's own list: 9.9.9 and its APK, 1.0.0 still allowed
        ActivityAbout2 screen = tapUpdate();
        SettingsTestSupport.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) offer.findViewById(R.id.content)).getText().toString().contains("9.9.9"));
        // A visible cancel button marks the update as optional.
        assertTrue(offer.findViewById(R.id.btn_cancle).isShown()); // optional: it can be declined

        // Accepting starts the download; the install intent comes after it, hence the wait.
        offer.findViewById(R.id.btn_ok).performClick();
        SettingsTestSupport.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent install = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed over through the app's FileProvider, under the download directory.
        assertEquals("com.xm.xmsmk.fileprovider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("/download/xmsmk-9.9.9.apk"));
        // The downloaded bytes must equal the host's APK byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(FILES, "apk/xmsmk-9.9.9.apk").toPath()),
                Files.readAllBytes(new File(StorageUtil.getDownloadDir(), "xmsmk-9.9.9.apk").toPath()));
    }

    @Test
    public void belowOldestAllowedVersionForcesUpdateAndCurrentVersionSaysSo() throws Exception {
        // 1.0.0 is below the minimum of 1.0.1, so the update is forced.
        host(publish("1.1.0", "1.0.1"));
        tapUpdate();
        SettingsTestSupport.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog forced = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) forced.findViewById(R.id.content)).getText().toString().contains("1.1.0"));
        // A forced dialog cannot be cancelled.
        assertFalse(shadowOf(forced).isCancelable());
        forced.dismiss();
        // The reset makes the null check below see only dialogs from the second tap.
        ShadowDialog.reset();

        // A max of 1.0.0 equals the current version, so there is no dialog, only the new_version
        // toast.
        host(publish("1.0.0", "1.0.0"));
        ActivityAbout2 screen = tapUpdate();
        SettingsTestSupport.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(screen.getString(R.string.new_version), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void apkMissingOnTheHostClosesTheProgress() throws Exception {
        File files = publish("1.1.0", "1.0.0");
        // The list is replaced with one that names an APK file never written for the host, and
        // that has no min.
        Files.write(new File(files, "clientUpdate.json").toPath(), "[{\"max\":{\"clientVersion\":\"1.1.0\",\"apk\":\"xmsmk-1.1.0.apk\"}}]"
                .getBytes(StandardCharsets.UTF_8));
        host(files);
        ActivityAbout2 screen = tapUpdate();
        SettingsTestSupport.until(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // The wait lasts until the download progress dialog closes after the fetch fails.
        SettingsTestSupport.until(() -> !screen.downloadDialog.isShowing());
        assertFalse(screen.downloadDialog.isShowing()); // not found: the failure is shown, the progress gone
    }
}
