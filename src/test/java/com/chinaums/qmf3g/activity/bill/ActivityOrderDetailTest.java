/*
 * Opens bill detail with a row the list would pass, and checks that its state is reloaded from the
 * gateway. The row is captured with state "3", then the stored order is changed to "1". The
 * success text can therefore only appear if the screen queries the gateway.
 */
package com.chinaums.qmf3g.activity.bill;

import static com.chinaums.qmf3g.activity.my.AccountsTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.qmf3g.activity.my.AccountsTestSupport;
import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.manager.GsonHolder;
import com.chinaums.qmf3g.net.action.GroupBuyItemAction.GroupBuyItemResponse.ResultSetBean;
import com.xm.xmsmk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Bill detail: the row the list passed, its state refreshed from the gateway. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ActivityOrderDetailTest {

    @After
    public void logOut() {
        AccountsTestSupport.logout();
    }

    @Test
    public void theRowShowsAndItsStateIsRefreshed() throws Exception {
        AccountsTestSupport.gateway();
        // Reuses the bill list test's order builder: order 1 with operType "2" and no event title.
        JSONObject stored = ActivityOrderManageTest.order(1, "2", null);
        stored.put("state", "3"); // processing when the list was loaded
        // The row is built from the JSON while the state is still "3"; the later `put` changes
        // only the stored order.
        ResultSetBean row = GsonHolder.GSON.fromJson(stored.toJSONString(), ResultSetBean.class);
        stored.put("state", "1"); // settled since
        AccountsTestSupport.user.getJSONArray("orders").add(stored);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivityOrderDetail.class).putExtra("OrderDetail", row);
        ActivityOrderDetail detail = Robolectric.buildActivity(ActivityOrderDetail.class, open).setup().get();
        assertEquals("账单1", ((TextView) detail.findViewById(R.id.order_tv_type)).getText().toString());
        // The stored `payAmt` "1000" is shown as "10.00": hundredths turned into a two-decimal
        // amount.
        assertEquals("10.00", ((TextView) detail.findViewById(R.id.order_tv_money)).getText().toString());
        assertEquals("O1", ((TextView) detail.findViewById(R.id.order_tv_number)).getText().toString());
        // The detail first shows the row's own state, so the test waits until the refreshed state
        // shows.
        idleUntil(() -> "交易成功".equals(detail.statusText.getText().toString()));
        assertEquals("交易成功", detail.statusText.getText().toString());
    }
}
