/*
 * Robolectric tests for the home tab's two ad areas, driven through HomeTestSupport's looper
 * helpers. The banner test writes a display file holding a "scrollads" list into the open SDK's
 * active workspace, has DynamicResourceManager re-read it, then taps the pager before and after
 * its timed advance and checks each started intent. The ticker test stores one push message in the
 * database, opens the tab, waits for the head ad view to appear and checks that its text leads to
 * the notification centre and its close button hides it.
 */
package com.chinaums.qmf3g.fragment.ad;

import static com.chinaums.qmf3g.fragment.homepage.HomeTestSupport.idle;
import static com.chinaums.qmf3g.fragment.homepage.HomeTestSupport.idleUntil;
import static com.chinaums.qmf3g.fragment.homepage.HomeTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.cons.DynamicResourceWorkspace;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.opensdk.load.view.BizWebViewFactory;
import com.chinaums.qmf3g.activity.citizencard.ActivityNotificationCenter;
import com.chinaums.qmf3g.activity.functions.biz.PaymentBizActivity;
import com.chinaums.qmf3g.activity.homepage.ActivityMain;
import com.chinaums.qmf3g.database.DbManager;
import com.chinaums.qmf3g.fragment.homepage.HomeTestSupport;
import com.chinaums.qmf3g.model.JPushNotificationBean;
import com.chinaums.qmf3g.stub.server.GatewayStubServer;
import com.xm.xmsmk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The home tab's ads: the banner from the open SDK's ads list, the ticker from stored push messages. */
@RunWith(RobolectricTestRunner.class)
public class HomeAdsTest {

    /**
     * Set only by tests that start the gateway stub; the ticker test leaves it null, which is why
     * stop checks it.
     */
    private GatewayStubServer gateway;

    /**
     * JUnit runs this after every test, passed or failed: it stops the stub if one was started,
     * then calls HomeTestSupport.reset.
     */
    @After
    public void stop() {
        if (gateway != null) {
            gateway.stop();
        }
        HomeTestSupport.reset();
    }

    @Test
    public void bannerOpensItsBizPackOrWebPageAndAdvancesByItself() throws Exception {
        gateway = HomeTestSupport.gateway();
        JSONArray packs = new JSONArray();
        // The first ad's openUrl carries this pack's code under /biz/, and the tap on it is
        // expected to open this pack, so the pack must be listed in category "5900100000004"
        // before the tab is built.
        packs.add(HomeTestSupport.pack("BIZ-LOCAL-XM-LIFEPAY", "native_lifepay_controller", "{}"));
        HomeTestSupport.bizList(packs, "5900100000004");
        JSONArray scrollads = new JSONArray();
        // The two entries differ only in openType and URL: the assertions show "self" with a pack
        // URL opens PaymentBizActivity, while "other" opens the plain URL with ACTION_VIEW.
        scrollads.add(ad("{\"openType\":\"self\",\"openUrl\":\"http://res.example/biz/BIZ-LOCAL-XM-LIFEPAY/index.html\"}", "http://res.example/ad1.png"));
        scrollads.add(ad("{\"openType\":\"other\",\"openUrl\":\"http://ads.example/2\"}", "http://res.example/ad2.png"));
        JSONObject ads = new JSONObject();
        ads.put("scrollads", scrollads);
        // The file content ends up shaped {"ads":{"scrollads":[ad, ad]}}.
        JSONObject display = new JSONObject();
        display.put("ads", ads);
        DynamicResourceManager manager = DynamicResourceManager.getInstance();
        // displayFile is reached through ReflectionHelpers with the active workspace, so the test
        // writes to the same path the manager reads from.
        File file = ReflectionHelpers.callInstanceMethod(manager, "displayFile",
                ReflectionHelpers.ClassParameter.from(DynamicResourceWorkspace.class, manager.getActiveWorkspace()));
        // Creates the workspace folder if needed, since Files.write fails when the parent
        // directory does not exist.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), display.toJSONString().getBytes(StandardCharsets.UTF_8));
        // Makes the manager reload its display list from the file just written; both arguments are
        // passed as null.
        manager.updateDisplayBizListByHistory(null, null);

        ActivityMain main = HomeTestSupport.main(0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.fl_home_raffle).findViewById(R.id.vp_ads).getVisibility());
        ViewPager banner = (ViewPager) main.findViewById(R.id.vp_ads);
        int first = banner.getCurrentItem();
        // One page mark per ad, so two ads give two children.
        assertEquals(2, ((android.widget.LinearLayout) main.findViewById(R.id.ll_marks)).getChildCount());

        // the first banner names a biz pack: it opens through the gates
        tap(banner);
        // A one-slot array lets the lambda keep the intent it found; idleUntil keeps running the
        // looper because the pack opens only after further posted work.
        Intent[] opened = new Intent[1];
        idleUntil(() -> (opened[0] = nextStarted(main)) != null);
        assertEquals(PaymentBizActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals("BIZ-LOCAL-XM-LIFEPAY", opened[0].getStringExtra(BizWebViewFactory.EXTRA_CODE));

        // after three seconds the next one shows; it opens a web page
        idle(RaffleFragment.DELAY_MILLIS);
        assertEquals(first + 1, banner.getCurrentItem());
        tap(banner);
        // No waiting is needed here: the web intent is already started by the time tap's idle(0)
        // returns.
        Intent web = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://ads.example/2", web.getDataString());
    }

    @Test
    public void tickerShowsStoredMessagesOpensNotificationCentreAndCloses() throws Exception {
        JPushNotificationBean message = new JPushNotificationBean();
        message.alert = "明日思明区停水";
        message.type = "04";
        // The message time is the current moment in milliseconds, stored as a string.
        message.time = String.valueOf(System.currentTimeMillis());
        DbManager.insertNotification(RuntimeEnvironment.getApplication(), message);

        ActivityMain main = HomeTestSupport.main(0);
        // The head ad view is the first child of fl_home_head_ads; it starts GONE and is shown
        // only once messages are read.
        View head = ((android.view.ViewGroup) main.findViewById(R.id.fl_home_head_ads)).getChildAt(0);
        TextSwitcher ticker = (TextSwitcher) head.findViewById(R.id.ads_textSwitcher);
        assertEquals(View.GONE, head.getVisibility());
        idle(1000); // read from the database a second after the tab shows
        idleUntil(() -> head.getVisibility() == View.VISIBLE);
        // A TextSwitcher holds two TextViews and either may be the one in front, so both texts are
        // joined and the alert is looked for in the joined string.
        String shown = ((TextView) ticker.getChildAt(0)).getText() + "|" + ((TextView) ticker.getChildAt(1)).getText();
        assertTrue(shown, shown.contains("明日思明区停水"));

        ticker.performClick();
        assertEquals(ActivityNotificationCenter.class.getName(), nextStarted(main).getComponent().getClassName());
        main.findViewById(R.id.head_ads_close).performClick();
        assertEquals(View.GONE, head.getVisibility());
    }

    /**
     * Sends a down and an up at the same point and time, with no movement between them, so the
     * pager gets a tap and not a drag; idle(0) then runs the work the tap posted.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        idle(0);
    }

    /**
     * Builds one ads-list entry: "params" holds the open rules as a raw JSON string, and
     * res.ads.downloadUrl holds the picture. The code is "AD-" plus the picture URL's hashCode,
     * which keeps the two entries apart as long as their URLs hash differently.
     */
    private static JSONObject ad(String params, String picture) {
        JSONObject item = new JSONObject();
        item.put("downloadUrl", picture);
        JSONObject res = new JSONObject();
        res.put("ads", item);
        JSONObject ad = new JSONObject();
        ad.put("code", "AD-" + picture.hashCode());
        ad.put("params", params);
        ad.put("res", res);
        return ad;
    }
}
