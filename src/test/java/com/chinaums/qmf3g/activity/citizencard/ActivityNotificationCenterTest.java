/*
 * Drives the notification centre end to end under Robolectric: 24 stored pushes are inserted into
 * the database, then the screen is checked for paging, for reloading after a live push, and for
 * where tapping a row leads. The list loads asynchronously, so every check first waits with
 * idleUntil until the adapter reaches the expected count. Scrolling is driven through the list's
 * registered OnScrollListener rather than by touch. A push is delivered by calling
 * PushReceiver.onReceive directly, after faking the task list so the centre looks like the top
 * activity. One row carrying a url must open the help page, and one carrying a bizCode must open
 * the dynamic biz screen.
 */
package com.chinaums.qmf3g.activity.citizencard;

import static com.chinaums.qmf3g.activity.my.AccountsTestSupport.idle;
import static com.chinaums.qmf3g.activity.my.AccountsTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.chinaums.opensdk.OpenSdkTestSupport;
import com.chinaums.opensdk.load.view.BizWebViewFactory;
import com.chinaums.qmf3g.activity.functions.ActivityHelp;
import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.database.DbManager;
import com.chinaums.qmf3g.model.JPushNotificationBean;
import com.chinaums.qmf3g.net.open.ui.DynamicBizActivity;
import com.chinaums.qmf3g.push.PushReceiver;
import com.xm.xmsmk.R;

import java.util.Collections;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Notification centre: stored pushes paged from SQLite, reloaded on a new push; an item opens its page or biz pack. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ActivityNotificationCenterTest {

    @Test
    public void pagesOfStoredPushesThenANewPushOnTopOpensItsPage() throws Exception {
        // Prepares the open SDK support before the activity is built, because the last part of the
        // test opens a biz pack through it.
        OpenSdkTestSupport.hosts();
        OpenSdkTestSupport.startAndPrepare();
        Context app = RuntimeEnvironment.getApplication();
        // Inserts 24 rows with the alerts "消息1" to "消息24" in that order. With pages of 20, the
        // first load shows 20 rows and the second adds the remaining 4.
        for (int i = 1; i <= 24; i++) {
            JPushNotificationBean bean = new JPushNotificationBean();
            bean.alert = "消息" + i;
            bean.type = "04";
            DbManager.insertNotification(app, bean);
        }
        ActivityNotificationCenter center = Robolectric.buildActivity(ActivityNotificationCenter.class).setup().get();
        ListView list = (ListView) center.findViewById(R.id.lv_notification_list);
        // Loading is asynchronous, so the test idles the looper until the first page is there
        // before it asserts anything.
        idleUntil(() -> list.getAdapter().getCount() == 20);
        assertEquals(20, list.getAdapter().getCount());
        assertEquals(View.GONE, center.findViewById(R.id.empty_container).getVisibility());
        // The newest row comes first: item 0 is the 24th insert, not the first.
        assertEquals("消息24", ((JPushNotificationBean) list.getAdapter().getItem(0)).alert);

        // scrolled to the end: the next (last) page, then "no more"
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        // Selecting the last loaded row and then reporting SCROLL_STATE_IDLE is what makes the
        // listener fetch the next page. The idle(0) call lets the selection settle before the
        // listener reads the position.
        list.setSelection(19);
        idle(0);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        idleUntil(() -> list.getAdapter().getCount() == 24);
        // After both pages the oldest insert sits at the bottom, at index 23.
        assertEquals("消息1", ((JPushNotificationBean) list.getAdapter().getItem(23)).alert);
        list.setSelection(23);
        idle(0);
        // A scroll to the end with nothing left to load only shows the "no more" toast; the count
        // stays at 24.
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(center.getString(R.string.function_no_more_tip), ShadowToast.getTextOfLatestToast());

        // a push arrives while the centre is on top: stored, then the list reloads from page 1
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, ActivityNotificationCenter.class);
        // The faked task list makes the notification centre look like the top activity when the
        // receiver runs, which this step needs in order to see the reload.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        // The EXTRA_EXTRA JSON holds "params" as a string that is itself JSON, so the url is
        // escaped twice here.
        Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, "账单已出")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"04\",\"params\":\"{\\\"url\\\":\\\"http://127.0.0.1/bill.html\\\"}\"}");
        new PushReceiver().onReceive(app, push);
        // The reload starts again from page 1, so the count falls back to 20 even though 25 rows
        // are now stored, and the new push is first.
        idleUntil(() -> list.getAdapter().getCount() == 20 && "账单已出".equals(((JPushNotificationBean) list.getAdapter().getItem(0)).alert));
        list.setSelection(0);
        idle(0);
        // The row views are checked only after setSelection(0) and an idle pass have laid out
        // child 0.
        assertEquals("账单已出", ((TextView) list.getChildAt(0).findViewById(R.id.ci_notification_content_secondline)).getText().toString());

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent help = shadowOf(center).getNextStartedActivity();
        assertEquals(ActivityHelp.class.getName(), help.getComponent().getClassName());
        // A url in the push's params opens ActivityHelp with helpCode 99 and passes the url on
        // unchanged.
        assertEquals(99, help.getIntExtra("helpCode", 0));
        assertEquals("http://127.0.0.1/bill.html", help.getStringExtra("url"));

        // a push with a biz code opens that biz pack
        new PushReceiver().onReceive(app, new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, "城市服务上新")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"04\",\"params\":\"{\\\"bizCode\\\":\\\"5900100000101\\\"}\"}"));
        // This push is stored as well, and the test waits until it is first in the list.
        idleUntil(() -> list.getAdapter().getCount() > 0
                && "城市服务上新".equals(((JPushNotificationBean) list.getAdapter().getItem(0)).alert));
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The biz pack launch is asynchronous, so the test waits until an activity has been
        // started before it pops it.
        idleUntil(() -> shadowOf(center).peekNextStartedActivity() != null);
        Intent biz = shadowOf(center).getNextStartedActivity();
        assertEquals(DynamicBizActivity.class.getName(), biz.getComponent().getClassName());
        assertEquals("5900100000101", biz.getStringExtra(BizWebViewFactory.EXTRA_CODE));
        // Only the start of EXTRA_TO is checked, because the title value that follows is not fixed
        // here.
        assertTrue(biz.getStringExtra(BizWebViewFactory.EXTRA_TO).startsWith("index.html?title="));
    }
}
