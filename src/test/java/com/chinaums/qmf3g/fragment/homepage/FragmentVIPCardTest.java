package com.chinaums.qmf3g.fragment.homepage;

import static com.chinaums.qmf3g.fragment.homepage.HomeTestSupport.idle;
import static com.chinaums.qmf3g.fragment.homepage.HomeTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.chinaums.qmf3g.activity.functions.scan.google.zxing.client.android.CaptureActivity;
import com.chinaums.qmf3g.activity.homepage.ActivityMain;
import com.chinaums.qmf3g.activity.login.ActivityLogin_xiamen;
import com.chinaums.qmf3g.activity.setting.ActivityRealNameCertification;
import com.chinaums.qmf3g.stub.server.GatewayStubServer;
import com.chinaums.qmf3g.stub.server.ScanActions;
import com.xm.xmsmk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Home tab: the scanner's result routed by its content, and the plugin-pay entry's gates. */
@RunWith(RobolectricTestRunner.class)
public class FragmentVIPCardTest {

    private GatewayStubServer gateway;

    @After
    public void stop() {
        if (gateway != null) {
            gateway.stop();
        }
        HomeTestSupport.reset();
    }

    @Test
    public void scannedCodesAreCopiedOpenedOrSignChecked() throws Exception {
        gateway = HomeTestSupport.gateway();
        ActivityMain main = HomeTestSupport.main(0);
        main.findViewById(R.id.iv_home_scan).performClick();
        Intent scan = shadowOf(main).peekNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        assertTrue(scan.getBooleanExtra("isFromHome", false));

        // plain text: offered for copying
        scanned(main, new Intent().putExtra("result", "QMF-hello"));
        AlertDialog dialog = latestDialog();
        assertEquals(main.getString(R.string.activity_home_barcode_copy_prompt), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("QMF-hello", ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        // a URL: offered for opening in the browser
        scanned(main, new Intent().putExtra("result", "http://shop.example/a"));
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        Intent view = HomeTestSupport.nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://shop.example/a", view.getDataString());

        // the scanner already chose the browser: opened after it closed
        scanned(main,
                new Intent().putExtra("result", "http://shop.example/b").putExtra("isSkipToBrowser", true));
        Intent[] opened = new Intent[1];
        idleUntil(() -> {
            Intent next = HomeTestSupport.nextStarted(main);
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                opened[0] = next;
            }
            return opened[0] != null;
        });
        assertEquals("http://shop.example/b", opened[0].getDataString());

        // a code signed by the backend: its sign is checked there; a wrong sign fails
        String source = "6601000012345";
        AlertDialog before = latestDialog();
        String good = ScanActions.of(gateway).sign(source);
        scanned(main, new Intent().putExtra("result",
                "http://pay.example/q?ums_qrcode=" + hex(source) + "&ums_qrcode_sign=" + hex(good.replace(good.charAt(0), 'x'))));
        idleUntil(() -> gateway.hits("mobile/generic/info") == 1 && ShadowAlertDialog.getLatestAlertDialog() != before);
        assertEquals("数据处理失败", latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText());
        assertEquals("http://pay.example/q?ums_qrcode=" + hex(source) + "&ums_qrcode_sign=" + hex(good.replace(good.charAt(0), 'x')),
                ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void pluginPayAsksForLoginThenRealNameThenThePlugin() throws Exception {
        gateway = HomeTestSupport.gateway();
        ActivityMain main = HomeTestSupport.main(0);
        main.findViewById(R.id.btn_home_pay).performClick();
        idle(0);
        assertEquals(ActivityLogin_xiamen.class.getName(), HomeTestSupport.nextStarted(main).getComponent().getClassName());

        HomeTestSupport.login(gateway, false);
        main.findViewById(R.id.btn_home_pay).performClick();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(ActivityRealNameCertification.class.getName(), HomeTestSupport.nextStarted(main).getComponent().getClassName());

        // real name known, but no trusted plugin app here: it is fetched for installing, no sign asked
        HomeTestSupport.login(gateway, true);
        main.findViewById(R.id.btn_home_pay).performClick();
        Intent fetch = HomeTestSupport.nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, fetch.getAction());
        assertTrue(fetch.getDataString().endsWith("ppplugin.apk"));
        assertEquals(0, gateway.hits("mobile/generic/info"));
    }

    /** Opens the scanner from the home tab and returns its result. */
    private static void scanned(ActivityMain main, Intent result) {
        main.findViewById(R.id.iv_home_scan).performClick();
        shadowOf(main).receiveResult(HomeTestSupport.nextStarted(main), CaptureActivity.GETERWEIMA, result);
    }

    @Test
    public void codeNamingABizPackOpensItAndMemberCardEntryShowsOverCardBag() throws Exception {
        gateway = HomeTestSupport.gateway();
        com.alibaba.fastjson.JSONArray packs = new com.alibaba.fastjson.JSONArray();
        packs.add(HomeTestSupport.pack("BIZ-LOCAL-XM-LIFEPAY", "native_lifepay_controller", "{}"));
        HomeTestSupport.bizList(packs, "5900100000004");
        ActivityMain main = HomeTestSupport.main(0);

        scanned(main, new Intent().putExtra("result", "BIZ-LOCAL-XM-LIFEPAY"));
        Intent[] opened = new Intent[1];
        idleUntil(() -> {
            Intent next = HomeTestSupport.nextStarted(main);
            if (next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(com.chinaums.qmf3g.activity.functions.biz.PaymentBizActivity.class.getName())) {
                opened[0] = next;
            }
            return opened[0] != null;
        });
        assertEquals("BIZ-LOCAL-XM-LIFEPAY", opened[0].getStringExtra(com.chinaums.opensdk.load.view.BizWebViewFactory.EXTRA_CODE));

        HomeTestSupport.login(gateway, true);
        main.findViewById(R.id.tv_home_add_vipcard).performClick();
        idle(0);
        assertEquals(1, ((android.support.v4.view.ViewPager) main.findViewById(R.id.mViewPager)).getCurrentItem());
        boolean shown = false;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            shown |= f instanceof com.chinaums.qmf3g.fragment.vipcard.AddVipCardFragment;
        }
        assertTrue(shown);
    }

    private static AlertDialog latestDialog() {
        idle(0);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String hex(String s) {
        StringBuilder sb = new StringBuilder();
        for (byte b : s.getBytes()) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
