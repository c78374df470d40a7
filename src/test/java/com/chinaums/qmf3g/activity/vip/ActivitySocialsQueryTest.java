/*
 * Checks the social security entry screen. Without a card, its tap goes through the add-card
 * dialog for card type 01. With a card that carries insurance flags and dates, the tap opens
 * ActivityMySocialDetails. The details button routes to the conditions screen with billType 6, and
 * ActivitySocialPayDetails is then opened directly with the months and insurance that the
 * conditions screen sends. Twelve payments are seeded, eleven with insCode 1 and one with insCode
 * 3, so the list for code 1 pages as ten and then one.
 */
package com.chinaums.qmf3g.activity.vip;

import static com.chinaums.qmf3g.activity.my.AccountsTestSupport.idle;
import static com.chinaums.qmf3g.activity.my.AccountsTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.qmf3g.activity.functions.ActivityAddCard;
import com.chinaums.qmf3g.activity.my.AccountsTestSupport;
import com.chinaums.qmf3g.app.MyApplication;
import com.xm.xmsmk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Social security: needs the card; the person's insurances; the payments of one insurance, paged. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ActivitySocialsQueryTest {

    @After
    public void logOut() {
        AccountsTestSupport.logout();
    }

    @Test
    public void personRecordAndPaymentsPaged() throws Exception {
        AccountsTestSupport.gateway();
        String certNo = "350203199001011234";
        AccountsTestSupport.user.put("certNo", certNo);
        AccountsTestSupport.login();

        // The user has no cards at this point, so this first screen takes the dialog path.
        ActivitySocialsQuery none = Robolectric.buildActivity(ActivitySocialsQuery.class).setup().get();
        idle(300);
        none.findViewById(R.id.tv_query_social).performClick();
        AccountsTestSupport.clickDialogButton(none.getString(R.string.affirm));
        Intent add = shadowOf(none).getNextStartedActivity();
        assertEquals(ActivityAddCard.class.getName(), add.getComponent().getClassName());
        assertEquals("01", add.getStringExtra("cardType"));

        // The card carries the insurance fields. With ylcbFlag 1, oldLayout is shown with
        // yljfWages; sycbDate fills workDateText; and with medFlag 0, basicLayout is expected to
        // stay hidden.
        JSONObject card = new JSONObject().fluentPut("bankCode", "9904").fluentPut("bankCardNo", "9904000011112222")
                .fluentPut("certifId", certNo).fluentPut("ylcbFlag", "1").fluentPut("ylcbDate", "2026-12")
                .fluentPut("yljfWages", "5200").fluentPut("sycbFlag", "1").fluentPut("sycbDate", "2025-03").fluentPut("medFlag", "0");
        AccountsTestSupport.user.getJSONArray("cards").add(card);
        JSONArray payments = new JSONArray();
        // Eleven payments with code 1, with months 01 to 11 padded by %02d; for example, n = 3
        // gives month 03 and amount 103.
        for (int n = 1; n <= 11; n++) {
            payments.add(new JSONObject().fluentPut("insCode", "1").fluentPut("accType", "01").fluentPut("accName", "养老" + n)
                    .fluentPut("monthTo", "2026" + String.format("%02d", n)).fluentPut("payAmt", String.valueOf(100 + n)));
        }
        // This code-3 payment lies inside the months but belongs to another insurance, so the
        // code-1 list must leave it out.
        payments.add(new JSONObject().fluentPut("insCode", "3").fluentPut("accType", "03").fluentPut("accName", "工伤")
                .fluentPut("monthTo", "202605").fluentPut("payAmt", "9"));
        AccountsTestSupport.user.put("socialPayments", payments);

        ActivitySocialsQuery query = Robolectric.buildActivity(ActivitySocialsQuery.class).setup().get();
        idleUntil(() -> query.bindCards.size() == 1);
        query.findViewById(R.id.tv_query_social).performClick();
        ActivityMySocialDetails mine = Robolectric
                .buildActivity(ActivityMySocialDetails.class, shadowOf(query).getNextStartedActivity()).setup().get();
        // oldLayout becoming visible marks the record as loaded, so its text views can be read.
        idleUntil(() -> mine.oldLayout.getVisibility() == View.VISIBLE);
        assertEquals("¥5200", mine.oldAccountText.getText().toString());
        assertEquals("2025-03", mine.workDateText.getText().toString()); // unemployment insurance: its own date
        assertEquals(View.GONE, mine.basicLayout.getVisibility());

        query.findViewById(R.id.tv_query_details).performClick();
        Intent conditions = shadowOf(query).getNextStartedActivity();
        assertEquals(ActivityHistoryDeal.class.getName(), conditions.getComponent().getClassName());
        // billType 6 is the type for which the conditions screen shows the insurance wheel and
        // sends month-only dates, as ActivityHistoryDealTest checks.
        assertEquals("6", conditions.getStringExtra("billType"));

        // the conditions screen sends the months and the insurance chosen
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivitySocialPayDetails.class)
                .putExtra("dateFrom", "202601").putExtra("dateTo", "202612").putExtra("accType", "01")
                .putExtra("insCode", "1").putExtra("cardNo", certNo);
        ActivitySocialPayDetails details = Robolectric.buildActivity(ActivitySocialPayDetails.class, open).setup().get();
        ListView list = (ListView) details.findViewById(R.id.lv_notification_list);
        // The first page brings ten rows; the eleventh arrives only after the scroll-idle at row
        // 9.
        idleUntil(() -> details.details.size() == 10);
        assertEquals("养老1", ((TextView) list.getChildAt(0).findViewById(R.id.tv_detail_accName)).getText().toString());
        list.setSelection(9);
        idle(0);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        idleUntil(() -> details.details.size() == 11);
        assertEquals("养老11", details.details.get(10).accName);
        // Once both pages are in, resultCountView reads 11, which leaves out the code-3 payment.
        assertEquals("11", details.resultCountView.getText().toString());
    }
}
