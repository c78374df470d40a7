/*
 * Exercises the query-conditions screen ActivityHistoryDeal for two bill types. It checks that the
 * next button unlocks only after both the start row and the end row are confirmed, and that the
 * intent it starts carries the dates, the bill type and the card number. Each row opens the shared
 * popupWindow, and its confirm button takes the picker's current value; that is this month,
 * because the picker is never turned. For bill type 6 an extra type row appears. The test turns
 * its wheel by scrolling it and sending a touch-up, then expects the social-pay screen with
 * month-only dates.
 */
package com.chinaums.qmf3g.activity.vip;

import static com.chinaums.qmf3g.activity.my.AccountsTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chinaums.qmf3g.activity.my.AccountsTestSupport;
import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.view.WheelView;
import com.xm.xmsmk.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * Query conditions: start and end month (this month when the rows are tapped; a month turned on
 * the picker is formatted with a hidden pattern, so the picker is not turned here), the insurance
 * type on the wheel, and the screen each bill type goes on to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ActivityHistoryDealTest {

    @After
    public void logOut() {
        AccountsTestSupport.logout();
    }

    /**
     * Opens the screen with the three extras its caller screens pass; the card number is expected
     * back unchanged in the next intent.
     */
    private static ActivityHistoryDeal open(String billType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityHistoryDeal.class)
                .putExtra("billType", billType).putExtra("query", "门诊费用清单").putExtra("cardNo", "350203199001011234");
        return Robolectric.buildActivity(ActivityHistoryDeal.class, intent).setup().get();
    }

    /**
     * Taps a condition row and confirms its popup without changing anything, so the row takes the
     * picker's default value. popupWindow is read after the click because the click is what fills
     * it.
     */
    private static void choose(ActivityHistoryDeal deal, int row) {
        deal.findViewById(row).performClick();
        deal.popupWindow.getContentView().findViewById(R.id.tv_select_confirm).performClick();
    }

    @Test
    public void monthsAndTypeChosenThenRoutedByBillType() throws Exception {
        AccountsTestSupport.gateway();
        String month = new SimpleDateFormat("yyyyMM").format(new Date());

        ActivityHistoryDeal costs = open("1");
        View next = costs.findViewById(R.id.bt_next);
        // Next starts disabled and stays off after only the start is confirmed; it needs both
        // ends.
        assertFalse(next.isEnabled());
        choose(costs, R.id.ll_history_start);
        assertFalse(next.isEnabled());
        choose(costs, R.id.ll_history_end);
        assertTrue(next.isEnabled());
        idle(1000); // the button takes one tap a second
        next.performClick();
        Intent result = shadowOf(costs).getNextStartedActivity();
        assertEquals(ActivityHistoryResult.class.getName(), result.getComponent().getClassName());
        // For bill type 1 the months are widened to whole days: the start gets day 01 and the end
        // gets the month's last day, for example 30 in April or 28 or 29 in February.
        assertEquals(month + "01", result.getStringExtra("dateFrom"));
        assertEquals(month + Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH), result.getStringExtra("dateTo")); // the month's last day
        assertEquals("1", result.getStringExtra("billType"));
        assertEquals("350203199001011234", result.getStringExtra("cardNo"));

        // social security: the type wheel, then the payment details with months only
        ActivityHistoryDeal social = open("6");
        // The type row is visible for bill type 6; the test does not check this row for type 1.
        assertEquals(View.VISIBLE, social.findViewById(R.id.ll_history_type).getVisibility());
        social.findViewById(R.id.ll_history_type).performClick();
        WheelView wheel = (WheelView) social.popupWindow.getContentView().findViewById(R.id.main_wv);
        idle(100);
        // itemHeight is read by reflection because the test reads the field through
        // ReflectionHelpers rather than calling it directly. Scrolling four rows down puts the
        // entry at index 4, the fifth one, in the selected slot.
        int rowHeight = ReflectionHelpers.getField(wheel, "itemHeight");
        wheel.scrollTo(0, 4 * rowHeight); // the fifth type
        long now = SystemClock.uptimeMillis();
        // A lone ACTION_UP is sent after the scroll, as when a finger lifts; the idle that follows
        // lets the wheel settle before the type label is read.
        wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        idle(500);
        assertEquals("生育待遇保险", ((TextView) social.findViewById(R.id.tv_history_type)).getText().toString());
        // The type popup is confirmed before the month rows are tapped.
        social.popupWindow.getContentView().findViewById(R.id.tv_select_confirm).performClick();
        choose(social, R.id.ll_history_start);
        choose(social, R.id.ll_history_end);
        idle(1000);
        social.findViewById(R.id.bt_next).performClick();
        Intent pay = shadowOf(social).getNextStartedActivity();
        assertEquals(ActivitySocialPayDetails.class.getName(), pay.getComponent().getClassName());
        // For bill type 6 the dates stay as yyyyMM with no day added, and the fifth type is sent
        // as accType 05 and insCode 5.
        assertEquals(month, pay.getStringExtra("dateFrom"));
        assertEquals("05", pay.getStringExtra("accType"));
        assertEquals("5", pay.getStringExtra("insCode"));
    }
}
