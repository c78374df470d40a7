/*
 * Covers the personal medical-costs screen. With no card, a tap leads to the add-card dialog. With
 * one card, the tap opens a popup with two DatePickers, and its confirm button checks the range
 * before it starts ActivityHistoryResult. The seeded costs are twelve type-0 entries in this
 * month, one outpatient entry and one type-0 entry from the previous year, so twelve rows are
 * expected to match. The result list loads ten rows at a time: a scroll-idle at the last visible
 * row fetches the next page, and one more at the end gives the no-more toast.
 */
package com.chinaums.qmf3g.activity.vip;

import static com.chinaums.qmf3g.activity.my.AccountsTestSupport.idle;
import static com.chinaums.qmf3g.activity.my.AccountsTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.qmf3g.activity.functions.ActivityAddCard;
import com.chinaums.qmf3g.activity.my.AccountsTestSupport;
import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.stub.server.GatewayStubServer;
import com.xm.xmsmk.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Personal medical costs: a month range (start before end, at most three years back), then the costs paged. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ActivityPersonMedicateTest {

    @After
    public void logOut() {
        AccountsTestSupport.logout();
    }

    /**
     * Builds one cost record whose site name, bill number and amount all come from n, so any row
     * can be traced back to its n; for example, n = 12 gives amount "12" and site "药房12".
     */
    static JSONObject cost(String billType, String payDate, int n) {
        return new JSONObject().fluentPut("billType", billType).fluentPut("payDate", payDate)
                .fluentPut("siteName", "药房" + n).fluentPut("billNo", "M" + n).fluentPut("amount", String.valueOf(n));
    }

    @Test
    public void monthRangeCheckedThenCostsPaged() throws Exception {
        GatewayStubServer gateway = AccountsTestSupport.gateway();
        AccountsTestSupport.user.put("certNo", "350203199001011234");
        AccountsTestSupport.login();
        Calendar now = Calendar.getInstance();
        String thisMonth = new SimpleDateFormat("yyyyMM").format(now.getTime());
        JSONArray costs = new JSONArray();
        for (int n = 1; n <= 12; n++) {
            // Twelve type-0 rows in this month: enough for a full first page of ten and a second
            // page of two.
            costs.add(cost("0", thisMonth + "15", n));
        }
        costs.add(cost("1", thisMonth + "15", 13)); // outpatient
        costs.add(cost("0", (now.get(Calendar.YEAR) - 1) + "0115", 14)); // before the range
        AccountsTestSupport.user.put("medicalCosts", costs);

        ActivityPersonMedicate none = Robolectric.buildActivity(ActivityPersonMedicate.class).setup().get();
        // There is no card count to wait on yet, so a fixed idle lets the screen's startup work
        // finish before the tap.
        idle(300);
        none.findViewById(R.id.tv_history_drugstore).performClick();
        AccountsTestSupport.clickDialogButton(none.getString(R.string.affirm));
        assertEquals(ActivityAddCard.class.getName(), shadowOf(none).getNextStartedActivity().getComponent().getClassName());

        AccountsTestSupport.user.getJSONArray("cards").add(new JSONObject().fluentPut("bankCode", "9903").fluentPut("bankCardNo", "9903000011112222"));
        ActivityPersonMedicate screen = Robolectric.buildActivity(ActivityPersonMedicate.class).setup().get();
        idleUntil(() -> screen.bindCards.size() == 1);
        screen.findViewById(R.id.tv_history_drugstore).performClick();
        // popupWindow is read by reflection, so the test does not depend on the field's
        // visibility.
        PopupWindow popup = ReflectionHelpers.getField(screen, "popupWindow");
        View range = popup.getContentView();
        int year = now.get(Calendar.YEAR);
        // Calendar months are zero-based, just like DatePicker.updateDate, so month can be passed
        // straight through.
        int month = now.get(Calendar.MONTH);
        // start after the end: refused, the popup stays
        ((DatePicker) range.findViewById(R.id.dpPicker1)).updateDate(year, month, 1);
        ((DatePicker) range.findViewById(R.id.dpPicker2)).updateDate(year - 1, month, 30);
        // The start is this month and the end is a year earlier, so confirm leaves the popup open
        // and starts nothing.
        range.findViewById(R.id.tv_select_confirm).performClick();
        assertTrue(popup.isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // more than three years back: refused
        ((DatePicker) range.findViewById(R.id.dpPicker1)).updateDate(year - 4, month, 1);
        ((DatePicker) range.findViewById(R.id.dpPicker2)).updateDate(year, month, 30);
        // A start four years back breaks the three-year limit even though the end is valid, so
        // again nothing starts.
        range.findViewById(R.id.tv_select_confirm).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        // two months back to this month
        ((DatePicker) range.findViewById(R.id.dpPicker1)).updateDate(month < 2 ? year - 1 : year, (month + 10) % 12, 1);
        // Only the start is changed here; the end is still day 30 of this month from the attempt
        // before, which is why dateTo ends in 30. (month + 10) % 12 is two months back with
        // wrap-around: in January (0) it gives 10, which is November of the previous year.
        range.findViewById(R.id.tv_select_confirm).performClick();
        // An accepted range closes the popup and starts the result screen with billType 0.
        assertFalse(popup.isShowing());
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityHistoryResult.class.getName(), open.getComponent().getClassName());
        assertEquals("0", open.getStringExtra("billType"));
        assertEquals(thisMonth + "30", open.getStringExtra("dateTo"));

        ActivityHistoryResult result = Robolectric.buildActivity(ActivityHistoryResult.class, open).setup().get();
        ListView list = (ListView) result.findViewById(R.id.lv_notification_list);
        // The first page holds ten rows, even though twelve entries match.
        idleUntil(() -> list.getAdapter().getCount() == 10);
        assertEquals("药房1", ((TextView) list.getChildAt(0).findViewById(R.id.tv_cost_siteName)).getText().toString());
        // setSelection moves the list without any scroll gesture, so the idle event is sent by
        // hand to the listener taken from the shadow.
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        list.setSelection(9);
        // idle(0) runs the pending main-looper work, such as the layout after setSelection, before
        // the event is sent.
        idle(0);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        idleUntil(() -> list.getAdapter().getCount() == 12);
        assertEquals("12", result.details.get(11).amount); // page 2, not page 1 again
        // Once page two is in, all twelve matches are loaded, so a scroll-idle at the last row
        // ends in the no-more toast.
        list.setSelection(11);
        idle(0);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(result.getString(R.string.function_no_more_tip), ShadowToast.getTextOfLatestToast());
    }
}
