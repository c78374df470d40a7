/*
 * Tests the housing-fund screens in two cases. In the first, the entry screen routes to the
 * account details, which show the seeded balance and account, and to the conditions screen with
 * billType 4. ActivityPaymentDetails is then opened directly with a range covering this year, and
 * it pages thirteen in-range payments as ten and then three, leaving out one earlier payment. In
 * the second case, the stub gateway is set to fail the next info request. The load of the second
 * page then shows an error toast and adds nothing, and the next scroll-idle asks again and gets
 * rows 11 to 13.
 */
package com.chinaums.qmf3g.activity.vip;

import static com.chinaums.qmf3g.activity.my.AccountsTestSupport.idle;
import static com.chinaums.qmf3g.activity.my.AccountsTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.qmf3g.activity.my.AccountsTestSupport;
import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.stub.server.GatewayStubServer;
import com.xm.xmsmk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Housing fund: my account, then the payments into it, paged. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ActivitySurplusGoldQueryTest {

    @After
    public void logOut() {
        AccountsTestSupport.logout();
    }

    @Test
    public void accountThenPaymentsPaged() throws Exception {
        AccountsTestSupport.gateway();
        AccountsTestSupport.user.put("certNo", "350203199001011234");
        AccountsTestSupport.login();
        // The fund record is put in after login and before any screen that reads it is built.
        AccountsTestSupport.user.put("fund", new JSONObject().fluentPut("account", "F0001").fluentPut("bankNo", "0102")
                .fluentPut("balance", "23456.78").fluentPut("comName", "厦门某公司").fluentPut("status", "正常"));
        JSONArray payments = new JSONArray();
        for (int n = 1; n <= 13; n++) {
            // (n - 1) % 12 + 1 keeps the month between 01 and 12 for all thirteen entries; n = 13
            // wraps to month 01, so every entry stays inside the range.
            payments.add(new JSONObject().fluentPut("chargeDate", String.format("2026%02d05", (n - 1) % 12 + 1))
                    .fluentPut("remark", "汇缴" + n).fluentPut("amount", "800").fluentPut("balance", String.valueOf(n * 800)));
        }
        // An entry from the year before, outside the range, which must never appear in the list.
        payments.add(new JSONObject().fluentPut("chargeDate", "20250105").fluentPut("remark", "去年").fluentPut("amount", "1"));
        AccountsTestSupport.user.put("fundPayments", payments);

        ActivitySurplusGoldQuery query = Robolectric.buildActivity(ActivitySurplusGoldQuery.class).setup().get();
        query.findViewById(R.id.tv_query_gold).performClick();
        ActivityMyGoldDetails mine = Robolectric
                .buildActivity(ActivityMyGoldDetails.class, shadowOf(query).getNextStartedActivity()).setup().get();
        // The balance text being filled shows that the account answer has been applied.
        idleUntil(() -> mine.balanceText.getText().length() > 0);
        assertEquals("¥23456.78", mine.balanceText.getText().toString());
        assertEquals("F0001", mine.accountText.getText().toString());

        query.findViewById(R.id.tv_pay_details).performClick();
        Intent conditions = shadowOf(query).getNextStartedActivity();
        assertEquals(ActivityHistoryDeal.class.getName(), conditions.getComponent().getClassName());
        assertEquals("4", conditions.getStringExtra("billType"));

        // the conditions screen sends the range (this year here)
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivityPaymentDetails.class)
                .putExtra("dateFrom", "20260101").putExtra("dateTo", "20261230").putExtra("billType", "4");
        ActivityPaymentDetails details = Robolectric.buildActivity(ActivityPaymentDetails.class, open).setup().get();
        ListView list = (ListView) details.findViewById(R.id.lv_notification_list);
        // The first page holds ten of the thirteen matches.
        idleUntil(() -> details.items.size() == 10);
        assertEquals("汇缴1", ((TextView) list.getChildAt(0).findViewById(R.id.tv_detail_remark)).getText().toString());
        list.setSelection(9);
        idle(0);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The second page brings the last three, for thirteen in all, with no row from the earlier
        // year.
        idleUntil(() -> details.items.size() == 13);
        assertEquals("汇缴13", details.items.get(12).remark);
    }

    /** A page that fails to load (the gateway errs once) is asked for again on the next scroll, not skipped. */
    @Test
    public void failedPageIsAskedForAgain() throws Exception {
        GatewayStubServer gateway = AccountsTestSupport.gateway();
        AccountsTestSupport.user.put("certNo", "350203199001015678");
        AccountsTestSupport.login();
        // Only the account and bank number are set, since this test never opens the account
        // screen.
        AccountsTestSupport.user.put("fund", new JSONObject().fluentPut("account", "F0001").fluentPut("bankNo", "0102"));
        JSONArray payments = new JSONArray();
        for (int n = 1; n <= 13; n++) {
            // All thirteen payments share one in-range date, so only the remark numbers tell the
            // rows apart.
            payments.add(new JSONObject().fluentPut("chargeDate", "20260105").fluentPut("remark", "汇缴" + n).fluentPut("amount", "800"));
        }
        AccountsTestSupport.user.put("fundPayments", payments);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivityPaymentDetails.class)
                .putExtra("dateFrom", "20260101").putExtra("dateTo", "20261230").putExtra("billType", "4");
        ActivityPaymentDetails details = Robolectric.buildActivity(ActivityPaymentDetails.class, open).setup().get();
        ListView list = (ListView) details.findViewById(R.id.lv_notification_list);
        // Page one loads normally before the failure is set up, so only the request for the second
        // page fails.
        idleUntil(() -> details.items.size() == 10);
        list.setSelection(9);
        idle(0);

        // The next info request answers HTTP 500 with the given code and message, and the screen's
        // toast is expected to show "500".
        gateway.failNext("mobile/generic/info", 500, "500", "服务器错误");
        // The count is taken after the failure is set up, so the assertion below proves that
        // exactly one request went out for the failed page.
        int asked = gateway.hits("mobile/generic/info");
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        idleUntil(() -> "500".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(asked + 1, gateway.hits("mobile/generic/info"));
        // The failed page adds nothing, and the list keeps its ten rows.
        assertEquals(10, details.items.size());

        // The same scroll-idle is sent again without calling setSelection, because the list is
        // still at row 9.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        idleUntil(() -> details.items.size() == 13);
        // Row 10 holds item 11, which shows that the retry fetched page two again instead of
        // skipping ahead to a third page.
        assertEquals("汇缴11", details.items.get(10).remark);
        assertEquals("汇缴13", details.items.get(12).remark);
    }
}
