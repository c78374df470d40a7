/*
 * Robolectric tests of the life-service GridView on the home tab. Each test lists packs in
 * category "5900100000004" whose params carry the flags needLogin, needRealName or
 * needAccountState, opens ActivityMain on tab 0, clicks tiles and checks which screen or dialog
 * follows. Within a test the steps depend on their order: each later click relies on the login or
 * the user change made before it.
 */
package com.chinaums.qmf3g.fragment.biz;

import static com.chinaums.qmf3g.fragment.homepage.HomeTestSupport.idle;
import static com.chinaums.qmf3g.fragment.homepage.HomeTestSupport.idleUntil;
import static com.chinaums.qmf3g.fragment.homepage.HomeTestSupport.nextStarted;
import static com.chinaums.qmf3g.fragment.homepage.HomeTestSupport.pack;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.chinaums.opensdk.load.view.BizWebViewFactory;
import com.chinaums.qmf3g.activity.functions.biz.PaymentBizActivity;
import com.chinaums.qmf3g.activity.homepage.ActivityMain;
import com.chinaums.qmf3g.activity.login.ActivityLogin_xiamen;
import com.chinaums.qmf3g.activity.setting.ActivityRealNameCertification;
import com.chinaums.qmf3g.fragment.homepage.HomeTestSupport;
import com.chinaums.qmf3g.stub.server.GatewayStubServer;
import com.xm.xmsmk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The home tab's life-service grid: a tile passes the login and real-name gates, then its pack is opened. */
@RunWith(RobolectricTestRunner.class)
public class FragmentHomepageLifeServiceTest {

    /**
     * Null unless the test started the stub, hence the check in stop.
     */
    private GatewayStubServer gateway;

    /**
     * Runs after every test: it stops the stub if it was started, then calls
     * HomeTestSupport.reset.
     */
    @After
    public void stop() {
        if (gateway != null) {
            gateway.stop();
        }
        HomeTestSupport.reset();
    }

    @Test
    public void accountStateTileOpensOnlyWhenTheGatewayReportsTheRealNameCertified() throws Exception {
        gateway = HomeTestSupport.gateway();
        JSONArray packs = new JSONArray();
        // With needAccountState "1", the tile opens or refuses depending on the user's
        // auditStatus, as the two clicks below show.
        packs.add(pack("BIZ-LOCAL-XM-FUND", "native_lifepay_controller", "{\"needAccountState\":\"1\"}"));
        HomeTestSupport.bizList(packs, "5900100000004");
        // The test keeps the returned user object and changes auditStatus on it between clicks;
        // the next click's outcome follows the new value.
        com.alibaba.fastjson.JSONObject user = HomeTestSupport.login(gateway, true);
        user.put("auditStatus", "2"); // under review
        ActivityMain main = HomeTestSupport.main(0);
        GridView tiles = (GridView) main.findViewById(R.id.gv_action);

        tiles.performItemClick(null, 0, 0);
        // idleUntil stops as soon as a dialog with a content view exists; the idle(0) after it
        // runs any work still posted before the text is read.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.content) != null);
        idle(0);
        assertEquals("该业务需要实名认证，请先完成实名认证",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());

        // With auditStatus "1" the same tile passes and the pack opens, while "2" gave the
        // real-name prompt.
        user.put("auditStatus", "1");
        tiles.performItemClick(null, 0, 0);
        Intent[] opened = new Intent[1];
        idleUntil(() -> (opened[0] = nextStarted(main)) != null);
        assertEquals(PaymentBizActivity.class.getName(), opened[0].getComponent().getClassName());
    }

    @Test
    public void tilesAskForLoginThenRealNameThenOpenTheirPack() throws Exception {
        gateway = HomeTestSupport.gateway();
        JSONArray packs = new JSONArray();
        // The "#umsUser.mobile#" placeholder is expected to arrive in the opened intent's "params"
        // extra as the logged-in user's mobile, 13800000000, as the final assertion checks.
        packs.add(pack("BIZ-LOCAL-XM-LIFEPAY", "native_lifepay_controller", "{\"needLogin\":\"1\",\"mobile\":\"#umsUser.mobile#\"}"));
        packs.add(pack("BIZ-LOCAL-XM-SOCIAL", "native_lifepay_controller", "{\"needLogin\":\"1\",\"needRealName\":\"1\"}"));
        HomeTestSupport.bizList(packs, "5900100000004");

        ActivityMain main = HomeTestSupport.main(0);
        GridView tiles = (GridView) main.findViewById(R.id.gv_action);
        // Two packs give two tiles, under the life_service category title.
        assertEquals(2, tiles.getCount());
        assertEquals(main.getString(R.string.life_service), ((TextView) main.findViewById(R.id.category_title)).getText().toString());

        // logged out: to login, nothing opened
        tiles.performItemClick(null, 0, 0);
        idle(0);
        // Logged out, the needLogin tile starts the login screen and nothing else.
        assertEquals(ActivityLogin_xiamen.class.getName(), nextStarted(main).getComponent().getClassName());

        // logged in without a real name: the real-name tile prompts for it
        HomeTestSupport.login(gateway, false);
        // Position 1 is the SOCIAL pack, which also needs a real name; after login(gateway,
        // false), confirming its prompt leads to certification.
        tiles.performItemClick(null, 1, 1);
        idle(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        idle(0);
        assertEquals(ActivityRealNameCertification.class.getName(), nextStarted(main).getComponent().getClassName());

        // the other tile passes its gates and its pack is handed to the open SDK, which opens its native page
        tiles.performItemClick(null, 0, 0);
        Intent[] opened = new Intent[1];
        // Polls because the pack reaches PaymentBizActivity only after the open SDK's posted work
        // has run.
        idleUntil(() -> (opened[0] = nextStarted(main)) != null);
        assertEquals(PaymentBizActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals("BIZ-LOCAL-XM-LIFEPAY", opened[0].getStringExtra(BizWebViewFactory.EXTRA_CODE));
        assertTrue(opened[0].getStringExtra("params"), opened[0].getStringExtra("params").contains("13800000000"));
    }
}
