/*
 * Drives the home tab of the main activity under Robolectric against a gateway stub server. It
 * checks how a scanner result is routed: copied, opened in the browser, sign-checked at the
 * gateway, or opened as a business pack. It checks how the plugin-pay button gates on login,
 * real-name status, the plugin's presence and account activation, and that the member-card entry
 * switches to the card page with its overlay. Each test starts its own gateway and activity
 * through HomeTestSupport, and the @After hook stops the gateway and resets the app's static
 * session. Work posted to the main looper runs with idle, while gateway replies arriving on other
 * threads are awaited with idleUntil.
 */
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
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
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
import org.robolectric.shadows.ShadowDialog;

/** Home tab: the scanner's result routed by its content, and the plugin-pay entry's gates. */
@RunWith(RobolectricTestRunner.class)
public class FragmentVIPCardTest {

    /**
     * Assigned inside each test, so it stays null when a test fails before starting one.
     */
    private GatewayStubServer gateway;

    /**
     * Runs after every test, passed or failed; the reset sits outside the null check because the
     * login and city statics outlive the test instance and would leak into the next test even when
     * no gateway started.
     */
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
        // peekNextStartedActivity reads the scanner intent without removing it from the activity's
        // queue.
        Intent scan = shadowOf(main).peekNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        assertTrue(scan.getBooleanExtra("isFromHome", false));

        // plain text: offered for copying
        scanned(main, new Intent().putExtra("result", "QMF-hello"));
        AlertDialog dialog = latestDialog();
        assertEquals(main.getString(R.string.activity_home_barcode_copy_prompt), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // The positive button copied the scanned text, unchanged, to the system clipboard.
        assertEquals("QMF-hello", ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        // a URL: offered for opening in the browser
        scanned(main, new Intent().putExtra("result", "http://shop.example/a"));
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // nextStarted tries the activity's queue and then the application's, so the browser intent
        // is found whichever context started it.
        Intent view = HomeTestSupport.nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://shop.example/a", view.getDataString());

        // the scanner already chose the browser: opened after it closed
        scanned(main,
                new Intent().putExtra("result", "http://shop.example/b").putExtra("isSkipToBrowser", true));
        // A one-element array lets the lambda keep the intent, since locals captured by a lambda
        // must be effectively final.
        Intent[] opened = new Intent[1];
        // Polls because the browser opens only later; nextStarted consumes each intent it returns,
        // so any non-VIEW intent drained here is dropped and the loop waits for the first VIEW
        // one.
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
        // Kept so the wait below can tell the failure dialog from the ones already shown, since
        // latestDialog returns only the newest.
        AlertDialog before = latestDialog();
        // A valid sign for the source from the gateway's ScanActions, which is then corrupted by
        // replacing every occurrence of its first character with 'x' so it cannot match.
        String good = ScanActions.of(gateway).sign(source);
        // Both values go hex-encoded, the code before the sign; the source's leading "66", for
        // example, becomes "3636".
        scanned(main, new Intent().putExtra("result",
                "http://pay.example/q?ums_qrcode=" + hex(source) + "&ums_qrcode_sign=" + hex(good.replace(good.charAt(0), 'x'))));
        // One mobile/generic/info hit shows the sign went to the gateway for checking, and the new
        // dialog is the answer to that round trip.
        idleUntil(() -> gateway.hits("mobile/generic/info") == 1 && ShadowAlertDialog.getLatestAlertDialog() != before);
        // The rejection dialog carries this failure text on its positive button and the whole
        // scanned string, unchanged, as its message.
        assertEquals("数据处理失败", latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText());
        assertEquals("http://pay.example/q?ums_qrcode=" + hex(source) + "&ums_qrcode_sign=" + hex(good.replace(good.charAt(0), 'x')),
                ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString());

        // the sign named before the code: not a signed code, offered like any URL
        scanned(main, new Intent().putExtra("result", "http://pay.example/q?a=1&ums_qrcode_sign=00&ums_qrcode=11"));
        // The skip prompt is the button of the ordinary URL dialog, so parameter order, not just
        // the presence of both names, decides whether a string is treated as a signed code.
        assertEquals(main.getString(R.string.activity_home_barcode_skip_prompt), latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText());
    }

    @Test
    public void pluginPayAsksForLoginThenRealNameThenThePlugin() throws Exception {
        gateway = HomeTestSupport.gateway();
        ActivityMain main = HomeTestSupport.main(0);
        // With nobody logged in, the pay button goes straight to the login screen.
        main.findViewById(R.id.btn_home_pay).performClick();
        idle(0);
        assertEquals(ActivityLogin_xiamen.class.getName(), HomeTestSupport.nextStarted(main).getComponent().getClassName());

        // The user is registered without real-name fields, so the pay button now shows a dialog
        // whose positive button opens real-name certification.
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
        // Only the file name at the end of the download address is checked.
        assertTrue(fetch.getDataString().endsWith("ppplugin.apk"));
        assertEquals(0, gateway.hits("mobile/generic/info"));
    }

    /** The certificate PluginPayHelper pins for the plugin app, as it holds it. */
    private static final String PLUGIN_CERT = "308202bf308201a7a003020102020420741661300d06092a864886f70d01010b0500300f310d300b060355040313045169616e3020170d3134313130363035353533305a180f32313134313031333035353533305a300f310d300b060355040313045169616e30820122300d06092a864886f70d01010105000382010f003082010a0282010100b39c49501c25231967f4ef41cbbed3659a3a7499a103826f62e943b8f334978dd1fb59a22b8ae8015c84f9d56efdd0995bc7be663529f0403e3438e0074d46ccb06cba640156a2a947a26e70a9faadda63c24d267021f8ad0816b8506afd71843183b98fdbe8f7e875efecbb9c0d1bb50ac85f80e010bbcfa52956880d0b433bf83977c7ebeaf307a14919a2b2095577872ce24fa173d59aa362248d96617d5aec6491098cafc2cb65eaafdbf8806371ba855f0ff1506e0a089b07cb4e44c697d089f7c66ee9a77f3bc0fcf1069348b542ae7881cb443365c16e8de77541f409135f1adac4357471aed95b8858db0e2b767ae43526c48deba73f4f181c4924850203010001a321301f301d0603551d0e04160414cade6cc4a4ed6647e3ddc1d5d03edb33c09460ad300d06092a864886f70d01010b050003820101008ee28c91ed39be71db6d50b82558b1ccc3b00b4e8ec3147bbf3c5dcab5bda1bd7a87ffad63638987e4c96c764309e4a25eb0fd23ecf27944cbc3cd80e426847698fbe0db710149e967fa22f9abbefa5e38b710bd32510019587a7da7884cf3f43c1b1b5cada1879a34c2818921221ac3e8749dd0b445504bf83fd91fc3314c8b282060d6163ac6c0b9a46c0c891badd3318c5b360bb85c9439b4c47a6f362bf367b632c0de939331aab38ae7f0e3dd313ef375a403dd495aa61e043fe8f3fb9ca1be21f9db3c4cc557fcc6b7f22142096667c62e052a5a2e6f8221704f8dab1615346e380c9f24fc210b960b7ec064d27dc62d721c6d3a7ff72509f6c3a68103";

    @Test
    public void genuinePluginOpensWithTheGatewaysSignOnceTheAccountIsActive() throws Exception {
        gateway = HomeTestSupport.gateway();
        // A package under the plugin's name whose single signature is the pinned certificate's
        // bytes, installed in the shadow package manager before the activity is built.
        PackageInfo plugin = new PackageInfo();
        plugin.packageName = "com.chinaums.pppay";
        plugin.signatures = new Signature[] {new Signature(PLUGIN_CERT)};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(plugin);
        ActivityMain main = HomeTestSupport.main(0);

        // an account not active yet: the prompt, no sign asked
        com.alibaba.fastjson.JSONObject user = HomeTestSupport.login(gateway, true);
        // The account is real-name but not yet active, so the click ends in the not-active prompt,
        // read from the content view of the newest dialog of any kind.
        main.findViewById(R.id.btn_home_pay).performClick();
        idle(0);
        assertEquals(main.getString(R.string.user_no_active),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
        assertEquals(0, gateway.hits("mobile/generic/info"));

        // Sets accountStat to 1 on the record that login returned, then logs in again so the
        // session carries the active account.
        user.put("accountStat", "1");
        HomeTestSupport.login(gateway, true);
        main.findViewById(R.id.btn_home_pay).performClick();
        Intent[] opened = new Intent[1];
        // Waits for an intent addressed to the plugin's package, dropping any other started
        // intents that nextStarted consumes on the way.
        idleUntil(() -> {
            Intent next = HomeTestSupport.nextStarted(main);
            if (next != null && next.getComponent() != null && "com.chinaums.pppay".equals(next.getComponent().getPackageName())) {
                opened[0] = next;
            }
            return opened[0] != null;
        });
        assertEquals("com.chinaums.pppay.WelcomeActivity", opened[0].getComponent().getClassName());
        // The expected sign comes from the gateway's ScanActions over fifteen zeros followed by
        // the user's usrsysid and then mobile, in that order; the same two values also travel as
        // their own extras.
        assertEquals(ScanActions.of(gateway).sign("000000000000000" + user.getString("usrsysid") + user.getString("mobile")),
                opened[0].getStringExtra("sign"));
        assertEquals(user.getString("mobile"), opened[0].getStringExtra("mobile"));
        assertEquals(user.getString("usrsysid"), opened[0].getStringExtra("merchantUserId"));
        assertEquals("1", opened[0].getStringExtra("mode"));
    }

    /** Opens the scanner from the home tab and returns its result. */
    private static void scanned(ActivityMain main, Intent result) {
        // Each call starts the scanner anew, takes its intent off the queue with nextStarted and
        // answers it under CaptureActivity.GETERWEIMA with the given intent as result data.
        main.findViewById(R.id.iv_home_scan).performClick();
        shadowOf(main).receiveResult(HomeTestSupport.nextStarted(main), CaptureActivity.GETERWEIMA, result);
    }

    @Test
    public void codeNamingABizPackOpensItAndMemberCardEntryShowsOverCardBag() throws Exception {
        gateway = HomeTestSupport.gateway();
        // One pack whose code is the text scanned below, written to the open SDK's on-disk biz
        // list under one category before the activity is built.
        com.alibaba.fastjson.JSONArray packs = new com.alibaba.fastjson.JSONArray();
        packs.add(HomeTestSupport.pack("BIZ-LOCAL-XM-LIFEPAY", "native_lifepay_controller", "{}"));
        HomeTestSupport.bizList(packs, "5900100000004");
        ActivityMain main = HomeTestSupport.main(0);

        scanned(main, new Intent().putExtra("result", "BIZ-LOCAL-XM-LIFEPAY"));
        Intent[] opened = new Intent[1];
        // Waits for PaymentBizActivity, dropping other started intents; the pack code reaches it
        // as BizWebViewFactory's EXTRA_CODE extra.
        idleUntil(() -> {
            Intent next = HomeTestSupport.nextStarted(main);
            if (next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(com.chinaums.qmf3g.activity.functions.biz.PaymentBizActivity.class.getName())) {
                opened[0] = next;
            }
            return opened[0] != null;
        });
        assertEquals("BIZ-LOCAL-XM-LIFEPAY", opened[0].getStringExtra(com.chinaums.opensdk.load.view.BizWebViewFactory.EXTRA_CODE));

        // The member-card entry is tried with a real-name user logged in.
        HomeTestSupport.login(gateway, true);
        main.findViewById(R.id.tv_home_add_vipcard).performClick();
        idle(0);
        // The pager lands on page 1, the card page, with an AddVipCardFragment among the
        // activity's fragments; the |= keeps the flag true once one is found.
        assertEquals(1, ((android.support.v4.view.ViewPager) main.findViewById(R.id.mViewPager)).getCurrentItem());
        boolean shown = false;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            shown |= f instanceof com.chinaums.qmf3g.fragment.vipcard.AddVipCardFragment;
        }
        assertTrue(shown);
    }

    private static AlertDialog latestDialog() {
        // Runs tasks already due on the main looper first, so a dialog posted by the result
        // handling exists before the newest one is fetched.
        idle(0);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String hex(String s) {
        // Gives two lower-case hex digits per byte of the platform default charset encoding, so
        // "ab" gives "6162"; a negative byte also prints as two digits, since %x treats a Byte as
        // unsigned.
        StringBuilder sb = new StringBuilder();
        for (byte b : s.getBytes()) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
