/*
 * Boots the app against stub gateway and resource servers, runs the launcher screen until it hands
 * off to the main screen, then checks the main screen's four-page pager. The visible texts are
 * printed, and the whole window is drawn to a PNG under `target`. Native graphics mode is set so
 * that `draw` produces real pixels for the image. Both servers are stopped at the end.
 */
package com.chinaums.qmf3g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chinaums.opensdk.stub.server.ResourceStubServer;
import com.chinaums.qmf3g.activity.WelcomeActivity;
import com.chinaums.qmf3g.activity.homepage.ActivityMain;
import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.stub.server.GatewayStubServer;
import com.xm.xmsmk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The app's start, as the README's start command runs it: the stand-in gateway, the Application from
 * the manifest, the launcher screen, then the main screen, whose texts are printed and drawn to
 * target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void welcomeOpensMainScreenWithFourTabs() throws Exception {
        // The base URLs are put into system properties before the launcher activity is built, so
        // the app's requests go to these servers.
        GatewayStubServer gateway = new GatewayStubServer().start(0);
        System.setProperty("bcs.open.url", gateway.getBaseUrl());
        ResourceStubServer resources = new ResourceStubServer().start(0);
        System.setProperty("bcs.res.url", resources.getBaseUrl());
        assertTrue(MyApplication.getInstance() != null);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Two seconds of main-looper time let the launcher's delayed hand-off run; without this no
        // next activity would be recorded.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        // The main screen is built from the intent the launcher sent, so any extras it set reach
        // `ActivityMain`.
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        ViewPager pager = (ViewPager) main.findViewById(R.id.mViewPager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());

        View root = main.getWindow().getDecorView();
        StringBuilder shown = new StringBuilder();
        collectTexts(root, shown);
        System.out.println("Main screen shows:" + shown);
        save(root, new File("target/main-screen.png"));
        gateway.stop();
        resources.stop();
    }

    /**
     * Walks the view tree depth first and collects non-empty `TextView` texts, one per indented
     * line. A view that is not VISIBLE is skipped together with all its children, so hidden pages
     * add nothing.
     */
    private static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void save(View root, File file) throws Exception {
        // The decor view gets an exact 1080 x 1920 size and layout before drawing; without these
        // steps it would draw at zero size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // `mkdirs` creates `target` when it is missing; the file stream would fail without it.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file);
    }
}
