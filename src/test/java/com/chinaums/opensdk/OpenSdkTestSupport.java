package com.chinaums.opensdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.chinaums.opensdk.cons.DynamicAsynPrepareFlag;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.opensdk.manager.OpenDelegateManager;
import com.chinaums.opensdk.stub.server.ResourceStubServer;
import com.chinaums.qmf3g.activity.WelcomeActivity;
import com.chinaums.qmf3g.activity.functions.biz.OpenSdkDelegate;
import com.chinaums.qmf3g.net.open.manager.MyOpenManagerLoader;
import com.chinaums.qmf3g.stub.server.GatewayStubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Starts the stand-in gateway and resource host once, points bcs.open.url and bcs.res.url at them,
 * and makes sure the open SDK runs with the app's own delegate.
 */
public final class OpenSdkTestSupport {

    static GatewayStubServer gateway;
    static ResourceStubServer resources;

    private OpenSdkTestSupport() {
    }

    public static synchronized void hosts() throws IOException {
        if (gateway == null) {
            gateway = new GatewayStubServer().start(0);
            resources = new ResourceStubServer().start(0);
        }
        System.setProperty("bcs.open.url", gateway.getBaseUrl());
        System.setProperty("bcs.res.url", resources.getBaseUrl());
        // another test may have started the SDK with the loader's bare delegate
        if (!OpenDelegateManager.getProcessDelegate().getClass().getName().endsWith("BizOpenDelegate")) {
            MyOpenManagerLoader.destroy();
            OpenSdkDelegate.getInstance().init(RuntimeEnvironment.getApplication());
        }
    }

    /** The app's start: the launcher screen prepares the resources; the home tab then switches to them. */
    public static void startAndPrepare() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idleUntil(() -> DynamicResourceManager.getInstance().getFlag() != DynamicAsynPrepareFlag.Runing);
        DynamicResourceManager.getInstance().changeWorkspace();
        // the launcher's fade, then forget the main screen it opens
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        while (shadowOf(welcome).getNextStartedActivity() != null) {
            continue;
        }
        while (shadowOf(welcome).getNextStartedActivityForResult() != null) {
            continue;
        }
    }

    /** Idles the main looper until the condition holds or 20 s pass. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
