/*
 * With no trusted plugin package installed, PluginPayHelper.pay copies the bundled ppplugin.apk
 * from assets to the storage root and starts a package-archive view on it. The test checks that
 * intent and that the file matches the asset byte for byte. It then installs a package with the
 * plugin's name but a different signature and checks that pay again only offers the install and
 * never calls the gateway's generic info endpoint.
 */
package com.chinaums.qmf3g.session;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.chinaums.qmf3g.activity.homepage.ActivityMain;
import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.stub.server.GatewayStubServer;
import com.chinaums.qmf3g.util.StorageUtil;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Paying through the plugin app offers its install while no trusted plugin is installed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class PluginPayHelperTest {

    @Test
    public void untrustedOrMissingPluginIsInstalledFromAssets() throws Exception {
        GatewayStubServer gateway = new GatewayStubServer().start(0);
        System.setProperty("bcs.open.url", gateway.getBaseUrl());
        // ActivityMain is built and idled first and its start-up launches are cleared, so the next
        // started activity read below is the one pay started.
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        ShadowLooper.idleMainLooper();
        shadowOf(main).clearNextStartedActivities();

        new PluginPayHelper(main).pay();
        Intent install = shadowOf(main).getNextStartedActivity();
        String apk = StorageUtil.getRootPath() + "ppplugin.apk";
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("file://" + apk, install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        try (InputStream asset = main.getAssets().open("ppplugin.apk")) {
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(Paths.get(apk)));
        }

        // a package of that name signed with another certificate is not trusted: no sign request, the install again
        PackageInfo other = new PackageInfo();
        other.packageName = "com.chinaums.pppay";
        other.signatures = new Signature[] {new Signature("3082010a0282010100")};
        shadowOf(main.getPackageManager()).installPackage(other);
        new PluginPayHelper(main).pay();
        assertEquals("application/vnd.android.package-archive", shadowOf(main).getNextStartedActivity().getType());
        // Exactly one launch: nothing else is started after the install offer.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(0, gateway.hits("mobile/generic/info"));
        gateway.stop();
    }
}
