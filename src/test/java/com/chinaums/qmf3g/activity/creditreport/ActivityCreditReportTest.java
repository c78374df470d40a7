/*
 * Checks the credit report screens for a logged-in user with a certificate number, using the test
 * gateway's user JSON as the source of the records. A first screen built with no "credit" data
 * must toast the empty-info text. A second, built after four records are added, must hold all four
 * in credits and list four rows. The information screen is then opened with a hand-built intent
 * carrying those records, and the test checks which of them it shows and how. Logging out after
 * each test keeps the static session from carrying into other tests.
 */
package com.chinaums.qmf3g.activity.creditreport;

import static com.chinaums.qmf3g.activity.my.AccountsTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.qmf3g.activity.my.AccountsTestSupport;
import com.chinaums.qmf3g.app.MyApplication;
import com.xm.xmsmk.R;

import java.io.Serializable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Credit report: the records for the user's ID number, and one category's records. Which category a
 * record's GRADE opens is compared with hidden literals, so the category rows are not followed here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ActivityCreditReportTest {

    /**
     * Runs after each test so the logged-in session and user data from AccountsTestSupport do not
     * leak into the next test.
     */
    @After
    public void logOut() {
        AccountsTestSupport.logout();
    }

    /**
     * Builds one record in the shape the screens read: attribute_id as the key, attribute_cn as
     * the label shown, and content as the value.
     */
    private static JSONObject record(String id, String name, String content) {
        return new JSONObject().fluentPut("attribute_id", id).fluentPut("attribute_cn", name).fluentPut("content", content);
    }

    @Test
    public void recordsArriveForTheUsersIdAndACategoryListsThem() throws Exception {
        // The gateway must be set up and the user's real name and certificate filled in before
        // login, so the report is requested for that ID number.
        AccountsTestSupport.gateway();
        AccountsTestSupport.user.put("realName", "陈小鹭");
        AccountsTestSupport.user.put("certType", "01");
        AccountsTestSupport.user.put("certNo", "350203199001011234");
        AccountsTestSupport.login();

        ActivityCreditReport empty = Robolectric.buildActivity(ActivityCreditReport.class).setup().get();
        // With no "credit" entry on the user the fetch still completes, and the only sign of that
        // is the empty-info toast.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(empty.getString(R.string.empty_credit_info), ShadowToast.getTextOfLatestToast());

        JSONArray credit = new JSONArray();
        credit.add(record("OBJECT_ID", "主体编号", "A0001"));
        credit.add(record("OBJECT_NAME", "姓名", "陈小鹭"));
        credit.add(record("GRADE", "信用等级", "A"));
        credit.add(record("VOLUNTEER", "志愿服务", "0"));
        // The records are set on the user before the second activity is built, so its fetch
        // returns them.
        AccountsTestSupport.user.put("credit", credit);
        ActivityCreditReport report = Robolectric.buildActivity(ActivityCreditReport.class).setup().get();
        // credits is filled asynchronously, so the test waits until it is non-null before
        // counting.
        idleUntil(() -> report.credits != null);
        assertEquals(4, report.credits.size());
        ListView categories = (ListView) report.findViewById(R.id.lv_info);
        assertEquals(4, categories.getAdapter().getCount());

        // a category row opens the information screen with its title and the records
        Intent open = new Intent(report, ActivityCreditInformation.class)
                .putExtra("title", R.string.foundation_info).putExtra("list", (Serializable) report.credits);
        ActivityCreditInformation info = Robolectric.buildActivity(ActivityCreditInformation.class, open).setup().get();
        ListView rows = (ListView) info.findViewById(R.id.lv_punishment);
        // Of the four records, OBJECT_ID and OBJECT_NAME are dropped, leaving GRADE and VOLUNTEER
        // in their input order.
        assertEquals(2, rows.getAdapter().getCount()); // the subject's id and name are left out
        assertEquals("信用等级", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("A", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_sub_name)).getText().toString());
        // The VOLUNTEER record's content "0" is shown as an empty string, not as "0".
        assertEquals("", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_sub_name)).getText().toString()); // "0" shows blank
    }
}
