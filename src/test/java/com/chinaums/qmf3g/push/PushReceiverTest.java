/*
 * Broadcasts JPush intents at the app and checks what follows. A received message is written to
 * the notification table and posted as a system notification; with no screen open, its content
 * intent starts WelcomeActivity with the extra, and types 01 to 03 are not stored. With
 * ActivityMain running, an opened broadcast for types 01, 02 and 03 shows a confirmation dialog
 * and, once it is confirmed, starts the notification centre, a view intent or the payment biz
 * screen; other types go straight to the centre.
 */
package com.chinaums.qmf3g.push;

import static com.chinaums.qmf3g.fragment.homepage.HomeTestSupport.idle;
import static com.chinaums.qmf3g.fragment.homepage.HomeTestSupport.idleUntil;
import static com.chinaums.qmf3g.fragment.homepage.HomeTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONArray;
import com.chinaums.opensdk.load.view.BizWebViewFactory;
import com.chinaums.qmf3g.activity.WelcomeActivity;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Push messages: stored and notified on arrival; opening one launches the app or routes by its type. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    /**
     * Set only by the second test; the first runs without a gateway, hence the null check in stop.
     */
    private GatewayStubServer gateway;

    @After
    public void stop() {
        if (gateway != null) {
            gateway.stop();
        }
        // Called after both tests, including the first, which never starts a gateway.
        HomeTestSupport.reset();
    }

    @Test
    public void messageIsStoredAndNotifiedAndItsNotificationLaunchesTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_TITLE, "停水通知")
                .putExtra(JPushInterface.EXTRA_MESSAGE, "明日思明区停水")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"04\"}"));
        // Storage need not finish within the broadcast, so the table is polled until the single
        // row appears.
        idleUntil(() -> DbManager.queryNotifications(app, 1).size() == 1);
        List<JPushNotificationBean> stored = DbManager.queryNotifications(app, 1);
        assertEquals("明日思明区停水", stored.get(0).alert);
        assertEquals("04", stored.get(0).type);

        // Exactly one notification must be posted, and its title is the message's EXTRA_TITLE.
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("停水通知", shadowOf(shown.get(0)).getContentTitle().toString());

        // no screen open: the notification starts the app with the message
        shown.get(0).contentIntent.send();
        // Runs the main looper so the activity start triggered by the pending intent is recorded
        // before it is read.
        idle(0);
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals("{\"type\":\"04\"}", launch.getStringExtra(JPushInterface.EXTRA_EXTRA));

        // internal types (01-03) are not kept
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                .putExtra(JPushInterface.EXTRA_ALERT, "站内信").putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"01\"}"));
        // There is no new row to wait for here, so the test idles and sleeps briefly, then checks
        // that the count is still one.
        idle(0);
        Thread.sleep(200);
        assertEquals(1, DbManager.queryNotifications(app, 1).size());
    }

    @Test
    public void openedWhileRunningRoutesByTypeAfterConfirming() throws Exception {
        gateway = HomeTestSupport.gateway();
        JSONArray packs = new JSONArray();
        packs.add(HomeTestSupport.pack("BIZ-LOCAL-XM-LIFEPAY", "native_lifepay_controller", "{}"));
        HomeTestSupport.bizList(packs, "5900100000004");
        // The biz list registered above holds a pack for BIZ-LOCAL-XM-LIFEPAY, which the type 03
        // message below names.
        ActivityMain main = HomeTestSupport.main(0);

        assertEquals(ActivityNotificationCenter.class.getName(), opened(main, "{\"type\":\"01\"}").getComponent().getClassName());
        // Type 02 carries params as a JSON string inside the JSON, hence the double escaping; its
        // url becomes the data of an ACTION_VIEW intent.
        Intent web = opened(main, "{\"type\":\"02\",\"params\":\"{\\\"url\\\":\\\"http://notice.example/1\\\"}\"}");
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://notice.example/1", web.getDataString());
        // Three levels of nesting: params holds bizCode and extraParams, and extraParams is itself
        // a JSON string, so quotes are escaped once more at each level.
        Intent biz = opened(main, "{\"type\":\"03\",\"params\":\"{\\\"bizCode\\\":\\\"BIZ-LOCAL-XM-LIFEPAY\\\",\\\"extraParams\\\":\\\"{\\\\\\\"from\\\\\\\":\\\\\\\"push\\\\\\\"}\\\"}\"}");
        assertEquals(PaymentBizActivity.class.getName(), biz.getComponent().getClassName());
        assertEquals("BIZ-LOCAL-XM-LIFEPAY", biz.getStringExtra(BizWebViewFactory.EXTRA_CODE));

        // other types go to the notification centre without asking
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.chinaums.qmf3g.NOTIFICATION_OPENED")
                .putExtra(JPushInterface.EXTRA_ALERT, "x").putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"04\"}"));
        // Type 04 shows no prompt, so the next started activity is read right after idling rather
        // than after a click.
        idle(0);
        assertEquals(ActivityNotificationCenter.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    /** Opens a notification with these extras while the main screen runs, confirms the prompt, returns what it started. */
    private static Intent opened(ActivityMain main, String extra) throws InterruptedException {
        // The opened action is sent as a plain app broadcast carrying the alert and extra fields.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.chinaums.qmf3g.NOTIFICATION_OPENED")
                .putExtra(JPushInterface.EXTRA_ALERT, "消息").putExtra(JPushInterface.EXTRA_EXTRA, extra));
        idle(0);
        // The newest dialog must be the notification prompt, checked by its title, before its OK
        // button is clicked.
        assertEquals(main.getString(R.string.notification_title),
                ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // A one-slot array lets the lambda keep the intent it saw when the condition first held,
        // so that intent can be returned.
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = nextStarted(main)) != null);
        return started[0];
    }
}
