/*
 * Drives the housing-fund loan screens under Robolectric. It first fills the logged-in user's JSON
 * record with a loan, three repayments and two progress steps, and the screens are expected to
 * show those values. The entry screen ActivityGoldLoans is clicked three times. Two of the started
 * intents are replayed into real builds of their target activities. For the repayment list, the
 * intent is only checked and a hand-made intent with a fixed date range opens the details instead.
 * Each result screen fills itself later, so every assertion waits with idleUntil before reading
 * views.
 */
package com.chinaums.qmf3g.activity.vip;

import static com.chinaums.qmf3g.activity.my.AccountsTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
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

/** Housing-fund loan: the loan, its repayments in a range, and the application's progress. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ActivityGoldLoansTest {

    /**
     * JUnit runs this after each test even when an assertion fails, so a failed test still reaches
     * the logout.
     */
    @After
    public void logOut() {
        AccountsTestSupport.logout();
    }

    @Test
    public void loanRepaymentsAndProgress() throws Exception {
        AccountsTestSupport.gateway();
        // The identity fields go in before login(), and the loan records go in after it; that
        // order works because no loan screen is built until all the data is in place.
        AccountsTestSupport.user.put("certNo", "350203199001011234");
        AccountsTestSupport.user.put("realName", "陈小鹭");
        AccountsTestSupport.login();
        // applyStatus 08 and identityType 1 are codes that the query screen turns into labels, and
        // the assertions below fix those mappings; loanAmt is shown with a currency sign added in
        // front.
        AccountsTestSupport.user.put("loan", new JSONObject().fluentPut("contId", "C2026").fluentPut("identityType", "1")
                .fluentPut("applyStatus", "08").fluentPut("account", "L0001").fluentPut("certifName", "陈小鹭").fluentPut("loanAmt", "500000"));
        JSONArray repayments = new JSONArray();
        repayments.add(new JSONObject().fluentPut("loanDate", "20261120").fluentPut("loanDetailType", "正常还款").fluentPut("loanAmt", "3000"));
        repayments.add(new JSONObject().fluentPut("loanDate", "20261220").fluentPut("loanDetailType", "正常还款").fluentPut("loanAmt", "3000"));
        // This repayment is a year earlier than the others and has a one-unit amount, so it falls
        // outside the range passed below; the details list must leave it out and hold only two
        // rows.
        repayments.add(new JSONObject().fluentPut("loanDate", "20250120").fluentPut("loanDetailType", "去年").fluentPut("loanAmt", "1"));
        AccountsTestSupport.user.put("loanRepayments", repayments);
        AccountsTestSupport.user.put("loanProgress", new JSONArray()
                .fluentAdd(new JSONObject().fluentPut("proName", "受理").fluentPut("proRemark", "2026-01-05"))
                .fluentAdd(new JSONObject().fluentPut("proName", "放款").fluentPut("proRemark", "2026-02-01")));

        // setup() takes the activity through create, start and resume, so its views exist before
        // they are clicked.
        ActivityGoldLoans loans = Robolectric.buildActivity(ActivityGoldLoans.class).setup().get();
        loans.findViewById(R.id.tv_query_loans).performClick();
        // A click only records the started intent in the shadow, so the target activity is built
        // from that intent here; this way the extras ActivityGoldLoans put in actually reach it.
        ActivityLoansMsgQuery msg = Robolectric
                .buildActivity(ActivityLoansMsgQuery.class, shadowOf(loans).getNextStartedActivity()).setup().get();
        // The contract number arrives after a background answer, so the wait is keyed on it being
        // filled before the other fields are read.
        idleUntil(() -> msg.contIdView.getText().length() > 0);
        assertEquals("C2026", msg.contIdView.getText().toString());
        assertEquals("主借款人", msg.identityTypeView.getText().toString());
        assertEquals("审批完成", msg.applyStatusView.getText().toString());
        assertEquals("¥500000", msg.loanAmtView.getText().toString());

        loans.findViewById(R.id.tv_query_details).performClick();
        Intent conditions = shadowOf(loans).getNextStartedActivity();
        // The repayment button opens the conditions screen with billType 5; the test does not
        // drive that screen and instead opens the details with a range of its own.
        assertEquals("5", conditions.getStringExtra("billType"));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivityBackLoansDetails.class)
                .putExtra("dateFrom", "20261101").putExtra("dateTo", "20261230");
        ActivityBackLoansDetails back = Robolectric.buildActivity(ActivityBackLoansDetails.class, open).setup().get();
        // Two of the three repayments fall in the range, and row 0 is the earlier of the two, so
        // the rows keep the order in which they were seeded.
        idleUntil(() -> back.details.size() == 2);
        assertEquals("20261120", back.details.get(0).loanDate);

        loans.findViewById(R.id.tv_query_rate).performClick();
        ActivityLoansRateDetails rate = Robolectric
                .buildActivity(ActivityLoansRateDetails.class, shadowOf(loans).getNextStartedActivity()).setup().get();
        LinearLayout steps = (LinearLayout) rate.findViewById(R.id.ll_cost_list);
        // The progress steps are added as child views of ll_cost_list, one per step; two children
        // means both steps arrived, and index 1 is the second step.
        idleUntil(() -> steps.getChildCount() == 2);
        assertEquals("L0001", rate.idText.getText().toString());
        assertEquals("放款", ((TextView) steps.getChildAt(1).findViewById(R.id.tv_loans_item)).getText().toString());
    }
}
