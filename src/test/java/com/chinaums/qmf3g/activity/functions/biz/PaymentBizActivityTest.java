/*
 * Tests the utility-bill screen's saved account numbers, using a gateway from HomeTestSupport and
 * the user's paymentCodes array as the server's data. The first test seeds twelve codes and
 * expects ten on the first page. A simulated end-of-list scroll then brings in the remaining two.
 * Pressing delete with nothing selected sends no request, and deleting two selected rows removes
 * exactly ids 1 and 2. The second test shows that a code without subBizType is left out, while the
 * typed water code takes the place of the screen's empty water entry. The @After method stops the
 * gateway and resets HomeTestSupport's shared state after each test.
 */
package com.chinaums.qmf3g.activity.functions.biz;

import static com.chinaums.qmf3g.fragment.homepage.HomeTestSupport.idle;
import static com.chinaums.qmf3g.fragment.homepage.HomeTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.load.view.BizWebViewFactory;
import com.chinaums.qmf3g.fragment.homepage.HomeTestSupport;
import com.chinaums.qmf3g.model.UserCode;
import com.chinaums.qmf3g.stub.server.GatewayStubServer;
import com.xm.xmsmk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Utility bills (native_lifepay_controller): saved account numbers by page, deleting the selected ones. */
@RunWith(RobolectricTestRunner.class)
public class PaymentBizActivityTest {

    /**
     * Kept in a field so stop() can shut the gateway down even when a test fails partway.
     */
    private GatewayStubServer gateway;

    @After
    public void stop() {
        // Null when a test fails before creating the gateway.
        if (gateway != null) {
            gateway.stop();
        }
        HomeTestSupport.reset();
    }

    @Test
    public void accountsLoadByPageAndOnlySelectedOnesAreDeleted() throws Exception {
        gateway = HomeTestSupport.gateway();
        JSONObject user = HomeTestSupport.login(gateway, true);
        JSONArray codes = new JSONArray();
        String[] types = {"WATER", "POWER", "GAS", "CABLE"};
        for (int i = 1; i <= 12; i++) {
            JSONObject code = new JSONObject();
            code.put("id", String.valueOf(i));
            code.put("bizType", "PUBLICPAY");
            // i % 4 cycles the types, for example i=1 is POWER and i=4 is WATER, so the twelve
            // codes spread three per type.
            code.put("subBizType", types[i % 4]);
            // dataDetail is JSON nested as a string inside the record; for i=1, billNo is
            // "100001".
            code.put("dataDetail", "{\"billNo\":\"10000" + i + "\",\"company\":\"公司" + i + "\"}");
            codes.add(code);
        }
        user.put("paymentCodes", codes);

        // opened by the open SDK from its native page map, as a service tile hands it over
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PaymentBizActivity.class)
                .putExtra("params", "{}").putExtra(BizWebViewFactory.EXTRA_CODE, "BIZ-LIFEPAY");
        PaymentBizActivity screen = Robolectric.buildActivity(PaymentBizActivity.class, open).setup().get();
        idleUntil(() -> screen.userCodes.size() == 10);
        assertEquals(10, screen.userCodes.size()); // page 0: ten saved numbers replace the three empty entries

        // scrolled to the end: the next page
        ListView list = (ListView) screen.findViewById(R.id.listView);
        // Selecting the last row and laying the list out at a fixed 480 by 4000 makes its end
        // visible, which is what the load-more check reads.
        list.setSelection(list.getCount() - 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        // The listener the screen installed is read from the private field, and an idle scroll
        // state is reported to it as a finished scroll would.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Twelve is the ten from page 0 plus the remaining two.
        idleUntil(() -> screen.userCodes.size() == 12);
        assertEquals(12, screen.userCodes.size());

        // edit: nothing selected sends nothing
        screen.findViewById(R.id.tv_edit).performClick();
        // Snapshot of the info request count. It must be unchanged after delete is pressed with no
        // row selected.
        int sent = gateway.hits("mobile/generic/info");
        screen.findViewById(R.id.tv_del).performClick();
        idle(0);
        assertEquals("请选择要删除的项目！", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, gateway.hits("mobile/generic/info"));

        // select the first two rows and delete them
        for (int i = 0; i < 2; i++) {
            ((android.view.View) ((android.widget.TextView) list.getAdapter().getView(i, null, list)
                    .findViewById(R.id.tv_payment)).getParent()).performClick();
        }
        // The rows at positions 0 and 1 carry ids 1 and 2 from the seeded array.
        screen.findViewById(R.id.tv_del).performClick();
        // codes is the same array placed in the user record, so the gateway's removal shows in it
        // directly. firstLoad going false marks the reload after deletion.
        idleUntil(() -> codes.size() == 10 && screen.userCodes.size() == 10 && !screen.firstLoad);
        idle(0);
        assertEquals(screen.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        // Neither deleted id remains among the reloaded entries.
        for (UserCode code : screen.userCodes) {
            assertEquals(false, "1".equals(code.id) || "2".equals(code.id));
        }
    }

    @Test
    public void anAccountWithoutTypeIsLeftOut() throws Exception {
        gateway = HomeTestSupport.gateway();
        JSONObject user = HomeTestSupport.login(gateway, true);
        JSONArray codes = new JSONArray();
        // This record has no subBizType; the water record below has one.
        JSONObject untyped = new JSONObject();
        untyped.put("id", "1");
        untyped.put("bizType", "PUBLICPAY");
        untyped.put("dataDetail", "{\"billNo\":\"100001\",\"company\":\"公司1\"}");
        codes.add(untyped);
        JSONObject water = new JSONObject();
        water.put("id", "2");
        water.put("bizType", "PUBLICPAY");
        water.put("subBizType", "WATER");
        water.put("dataDetail", "{\"billNo\":\"100002\",\"company\":\"公司2\"}");
        codes.add(water);
        user.put("paymentCodes", codes);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), PaymentBizActivity.class)
                .putExtra("params", "{}").putExtra(BizWebViewFactory.EXTRA_CODE, "BIZ-LIFEPAY");
        PaymentBizActivity screen = Robolectric.buildActivity(PaymentBizActivity.class, open).setup().get();
        // waterCode is the screen's own empty water entry. The wait ends once that object is no
        // longer in the list.
        idleUntil(() -> !screen.userCodes.contains(screen.waterCode));
        assertFalse(screen.userCodes.contains(screen.waterCode)); // the saved water number took its place
        assertEquals(3, screen.userCodes.size()); // with the empty power and gas entries
    }
}
