/*
 * Robolectric test of the path from the home grid to the "more" screen. Eight login-gated packs
 * fill category "5900100000004"; clicking position 7 on the home grid starts MoreBizActivity,
 * which the test builds from the captured intent. The first row of that screen's convenient-life
 * RecyclerView is then clicked twice: logged out it leads to login, and after
 * HomeTestSupport.login it opens its pack.
 */
package com.chinaums.qmf3g.fragment.biz;

import static com.chinaums.qmf3g.fragment.homepage.HomeTestSupport.idle;
import static com.chinaums.qmf3g.fragment.homepage.HomeTestSupport.idleUntil;
import static com.chinaums.qmf3g.fragment.homepage.HomeTestSupport.nextStarted;
import static com.chinaums.qmf3g.fragment.homepage.HomeTestSupport.pack;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.alibaba.fastjson.JSONArray;
import com.chinaums.opensdk.load.view.BizWebViewFactory;
import com.chinaums.qmf3g.activity.functions.biz.MoreBizActivity;
import com.chinaums.qmf3g.activity.functions.biz.PaymentBizActivity;
import com.chinaums.qmf3g.activity.homepage.ActivityMain;
import com.chinaums.qmf3g.activity.login.ActivityLogin_xiamen;
import com.chinaums.qmf3g.fragment.homepage.HomeTestSupport;
import com.chinaums.qmf3g.stub.server.GatewayStubServer;
import com.xm.xmsmk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The eighth home tile opens the "more" screen, whose category grids gate and open their packs the same way. */
@RunWith(RobolectricTestRunner.class)
public class MoreBizTest {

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
    public void eighthTileOpensMoreWhoseGridTilesPassTheLoginGate() throws Exception {
        gateway = HomeTestSupport.gateway();
        JSONArray packs = new JSONArray();
        // Codes run BIZ-LIFE-1 to BIZ-LIFE-8; eight packs are needed so that position 7, the
        // eighth tile, exists.
        for (int i = 1; i <= 8; i++) {
            packs.add(pack("BIZ-LIFE-" + i, "native_lifepay_controller", "{\"needLogin\":\"1\"}"));
        }
        HomeTestSupport.bizList(packs, "5900100000004");
        ActivityMain main = HomeTestSupport.main(0);
        GridView tiles = (GridView) main.findViewById(R.id.gv_action);
        // Position 7 is expected to open the "more" screen and not the eighth pack itself.
        tiles.performItemClick(null, 7, 7);
        Intent more = nextStarted(main);
        assertEquals(MoreBizActivity.class.getName(), more.getComponent().getClassName());

        // Robolectric records started activities without launching them, so the screen is built
        // from the captured intent.
        MoreBizActivity screen = Robolectric.buildActivity(MoreBizActivity.class, more).setup().get();
        idle(0);
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.fragment_convenient_life).findViewById(R.id.rv_biz);
        // All eight packs appear in the more screen's grid.
        assertEquals(8, grid.getAdapter().getItemCount());
        // A RecyclerView creates child views only after it is measured and laid out; an exact
        // 480x800 size gives it room for row 0, so getChildAt(0) is not null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);

        grid.getChildAt(0).performClick();
        idle(0);
        assertEquals(ActivityLogin_xiamen.class.getName(), nextStarted(screen).getComponent().getClassName());

        // Logs in without a real name; the same row, clicked again, now opens BIZ-LIFE-1 because
        // its pack asks only for login.
        HomeTestSupport.login(gateway, false);
        grid.getChildAt(0).performClick();
        Intent[] opened = new Intent[1];
        idleUntil(() -> (opened[0] = nextStarted(screen)) != null);
        assertEquals(PaymentBizActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals("BIZ-LIFE-1", opened[0].getStringExtra(BizWebViewFactory.EXTRA_CODE));
    }
}
