/*
 * Checks the bank-card offer screen against the gateway's alliance data: an event registered on
 * the server is shown for a shop in its shop list and left empty for a shop outside it. The offer
 * and shop number travel in the intent; the screen loads the rest through a forward request.
 * Teardown signs out and stops the gateway shared through AccountsTestSupport.
 */
package com.chinaums.qmf3g.activity.stores;

import static com.chinaums.qmf3g.activity.my.AccountsTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.qmf3g.activity.my.AccountsTestSupport;
import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.model.bank.BankCardShoppingPrivilege;
import com.chinaums.qmf3g.stub.server.AccountActions;
import com.chinaums.qmf3g.stub.server.GatewayStubServer;
import com.xm.xmsmk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A shop's bank-card offer: details from the alliance (M10007); a shop not taking part gets none. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ActivityPrivilegeDetailTest {

    /**
     * Runs after each test so that gateway and login state do not carry into the next one.
     */
    @After
    public void logOut() {
        AccountsTestSupport.logout();
    }

    @Test
    public void offerDetailShowsForAShopTakingPartOnly() throws Exception {
        GatewayStubServer gateway = AccountsTestSupport.gateway();
        JSONObject event = new JSONObject();
        event.put("event_desc", "周五刷卡满100减20");
        event.put("end_date", "2027-03-31");
        event.put("participants_number", 12);
        // The card colour object has two entries; the screen background below uses
        // secondary_light, not orignal.
        event.put("card_bground_color", new JSONObject().fluentPut("orignal", "#d40000").fluentPut("secondary_light", "#e43834"));
        // Only shop S100 takes part in event E7.
        event.put("shops", new JSONArray().fluentAdd("S100"));
        // Registers the event on the server under the number the offer carries.
        AccountActions.bankEvents(gateway.getActions()).put("E7", event);

        BankCardShoppingPrivilege privilege = new BankCardShoppingPrivilege();
        privilege.bank_event_no = "E7";
        privilege.bank_event_title = "工行周五优惠";
        privilege.small_bank_logo = "";
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivityPrivilegeDetail.class)
                .putExtra("bundle_bankcard_event_info", privilege).putExtra("bundle_shop_no", "S100");
        ActivityPrivilegeDetail detail = Robolectric.buildActivity(ActivityPrivilegeDetail.class, open).setup().get();
        // The description is filled only after the forward request returns.
        idleUntil(() -> detail.describeText.getText().length() > 0);
        assertEquals("周五刷卡满100减20", detail.describeText.getText().toString());
        assertEquals("工行周五优惠", detail.titleText.getText().toString());
        // end_date is reformatted into the year, month and day text shown as the expiry line.
        assertEquals("有效期至2027年03月31日", detail.endTimeText.getText().toString());
        assertEquals(Color.parseColor("#e43834"),
                ((ColorDrawable) detail.findViewById(R.id.ll_rootLayout).getBackground()).getColor());

        // Counts forward requests so the wait below knows when the second screen's request has
        // gone out.
        int sent = gateway.hits("forward");
        open.putExtra("bundle_shop_no", "S200");
        ActivityPrivilegeDetail other = Robolectric.buildActivity(ActivityPrivilegeDetail.class, open).setup().get();
        // The loading view is removed from the layout once the answer is handled, which marks the
        // request as complete.
        idleUntil(() -> gateway.hits("forward") > sent && other.findViewById(R.id.progress_bar) == null); // answered: loading view gone
        // S200 is not in the event's shop list, so the description stays empty.
        assertEquals("", ((TextView) other.findViewById(R.id.tv_describe)).getText().toString());
    }
}
