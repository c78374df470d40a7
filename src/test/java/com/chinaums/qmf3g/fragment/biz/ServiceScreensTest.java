/*
 * Robolectric tests of service screens that packs open by their native page key. The first test
 * puts one pack in each of three categories and follows a chain of single-row screens: the home
 * grid's tile opens TrafficFineActivity, its row opens ActivityGroupBuy, and that screen's row
 * opens the "5900100000005" pack in PaymentBizActivity. The second builds ActivityLocalBusinesses
 * directly and checks its default city, its city chooser and its grid. Robolectric does not launch
 * started activities, so each step takes the intent with opened and builds the next screen from
 * it.
 */
package com.chinaums.qmf3g.fragment.biz;

import static com.chinaums.qmf3g.fragment.homepage.HomeTestSupport.idle;
import static com.chinaums.qmf3g.fragment.homepage.HomeTestSupport.idleUntil;
import static com.chinaums.qmf3g.fragment.homepage.HomeTestSupport.nextStarted;
import static com.chinaums.qmf3g.fragment.homepage.HomeTestSupport.pack;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.load.view.BizWebViewFactory;
import com.chinaums.qmf3g.activity.functions.biz.ActivityGroupBuy;
import com.chinaums.qmf3g.activity.functions.biz.PaymentBizActivity;
import com.chinaums.qmf3g.activity.functions.biz.TrafficFineActivity;
import com.chinaums.qmf3g.activity.homepage.ActivityMain;
import com.chinaums.qmf3g.fragment.homepage.HomeTestSupport;
import com.chinaums.qmf3g.stub.server.GatewayStubServer;
import com.xm.xmsmk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Service screens the open SDK opens from its native page map: traffic fines (a list) and group buying (a grid). */
@RunWith(RobolectricTestRunner.class)
public class ServiceScreensTest {

    /**
     * Null unless the test started the stub.
     */
    private GatewayStubServer gateway;

    /**
     * After each test, stops the stub if started and calls HomeTestSupport.reset.
     */
    @After
    public void stop() {
        if (gateway != null) {
            gateway.stop();
        }
        HomeTestSupport.reset();
    }

    @Test
    public void trafficFinesListOpensGroupBuyingWhoseGridOpensItsPack() throws Exception {
        gateway = HomeTestSupport.gateway();
        // fastjson's JSONObject(true) keeps its keys in insertion order, so the categories are
        // handed over in the order they are put.
        JSONObject categories = new JSONObject(true);
        categories.put("5900100000004", array(pack("BIZ-TRAFFIC", "native_traffic_fines_controller", "{}")));
        categories.put("5900100000009", array(pack("BIZ-GROUPBUY", "native_group_buy", "{}")));
        categories.put("5900100000005", array(pack("BIZ-LIFEPAY", "native_lifepay_controller", "{}")));
        HomeTestSupport.bizLists(categories);
        ActivityMain main = HomeTestSupport.main(0);

        ((GridView) main.findViewById(R.id.gv_action)).performItemClick(null, 0, 0);
        // Tile 0 of the home grid is the BIZ-TRAFFIC pack, whose native_traffic_fines_controller
        // key must lead to TrafficFineActivity.
        TrafficFineActivity fines = Robolectric.buildActivity(TrafficFineActivity.class, opened(main, TrafficFineActivity.class)).setup().get();
        idle(0);
        ActivityGroupBuy groupBuy = Robolectric.buildActivity(ActivityGroupBuy.class, tapFirst(fines, ActivityGroupBuy.class)).setup().get();
        idle(0);
        // The group-buying screen's one row is expected to open BIZ-LIFEPAY, the pack listed in
        // category "5900100000005".
        Intent pay = tapFirst(groupBuy, PaymentBizActivity.class);
        assertEquals("BIZ-LIFEPAY", pay.getStringExtra(BizWebViewFactory.EXTRA_CODE));
    }

    @Test
    public void localBusinessesShowTheCurrentCityOfferTheChooserAndOpenTheirTiles() throws Exception {
        gateway = HomeTestSupport.gateway();
        // The local-businesses grid is fed from category "5900100000003".
        HomeTestSupport.bizList(array(pack("BIZ-LIFEPAY", "native_lifepay_controller", "{}")), "5900100000003");
        com.chinaums.qmf3g.activity.functions.biz.ActivityLocalBusinesses local = Robolectric
                .buildActivity(com.chinaums.qmf3g.activity.functions.biz.ActivityLocalBusinesses.class).setup().get();
        // Advances the looper by a second before the title and grid are read.
        idle(1000);
        // The title bar is read from the activity's "titleBar" field through reflection; its menu
        // text shows the city.
        android.widget.TextView city = ((com.chinaums.qmf3g.view.ActivityTitleBar) org.robolectric.util.ReflectionHelpers
                .getField(local, "titleBar")).getTv_menuText();
        assertEquals("上海市", city.getText().toString()); // the default city until one is chosen or located
        city.performClick();
        assertEquals(com.chinaums.qmf3g.activity.ActivityCityChooser.class.getName(), nextStarted(local).getComponent().getClassName());

        ((GridView) local.findViewById(R.id.gridview_main_section)).performItemClick(null, 0, 0);
        assertEquals("BIZ-LIFEPAY", opened(local, PaymentBizActivity.class).getStringExtra(BizWebViewFactory.EXTRA_CODE));
    }

    /**
     * Requires exactly one row in the screen's rv_biz list and lays the list out at 480x800 so
     * that row 0 exists as a child view. It then clicks that row and returns the intent it
     * started, already checked against next.
     */
    private static Intent tapFirst(Activity screen, Class<?> next) throws InterruptedException {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_biz);
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        return opened(screen, next);
    }

    /**
     * Polls the looper until the screen has started an intent, asserts that its target is next,
     * and returns it so the caller can build that activity or read its extras; the one-slot array
     * lets the lambda keep what it found.
     */
    private static Intent opened(Activity screen, Class<?> next) throws InterruptedException {
        Intent[] opened = new Intent[1];
        idleUntil(() -> (opened[0] = nextStarted(screen)) != null);
        assertEquals(next.getName(), opened[0].getComponent().getClassName());
        return opened[0];
    }

    /**
     * Wraps one pack in a new JSONArray, since each category here holds a single pack.
     */
    private static JSONArray array(JSONObject pack) {
        JSONArray packs = new JSONArray();
        packs.add(pack);
        return packs;
    }
}
