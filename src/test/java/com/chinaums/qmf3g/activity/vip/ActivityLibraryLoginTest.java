/*
 * Checks the library QR-login screen in three launches. A known code is confirmed, and the stub
 * then holds the user's login name against that code. The same code sent again ends on the error
 * picture. A launch with errorInfo instead of code turns the login button into a rescan that
 * finishes with RESULT_OK. Each launch builds a fresh activity from an intent with a single extra,
 * and each outcome is read from the drawable resource that the result ImageView was created from.
 */
package com.chinaums.qmf3g.activity.vip;

import static com.chinaums.qmf3g.activity.my.AccountsTestSupport.idle;
import static com.chinaums.qmf3g.activity.my.AccountsTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chinaums.qmf3g.activity.my.AccountsTestSupport;
import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.stub.server.BillActions;
import com.chinaums.qmf3g.stub.server.GatewayStubServer;
import com.xm.xmsmk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Library QR login: the scanned code confirmed for the user, a used code refused, a scan error shown.
 * The result's text and button label are hidden literals, so only the result picture is checked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ActivityLibraryLoginTest {

    @After
    public void logOut() {
        AccountsTestSupport.logout();
    }

    /**
     * Builds the screen with one string extra; the key of that extra decides which of the two
     * modes the screen opens in.
     */
    private static ActivityLibraryLogin open(String extra, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityLibraryLogin.class).putExtra(extra, value);
        return Robolectric.buildActivity(ActivityLibraryLogin.class, intent).setup().get();
    }

    @Test
    public void codeConfirmedOnceAndScanErrorOffersARescan() throws Exception {
        GatewayStubServer gateway = AccountsTestSupport.gateway();
        // LIB-7 is entered with an empty value; after a successful confirm, the stub holds the
        // user's login name under this key instead.
        BillActions.libraryCodes(gateway.getActions()).put("LIB-7", "");

        ActivityLibraryLogin login = open("code", "LIB-7");
        idle(1000); // the button takes one tap a second
        login.findViewById(R.id.btn_login).performClick();
        ImageView result = (ImageView) login.findViewById(R.id.iv_lib_result);
        idleUntil(() -> login.findViewById(R.id.ll_lib_result).getVisibility() == View.VISIBLE);
        // getCreatedFromResId tells which drawable resource the ImageView was set from.
        assertEquals(R.drawable.result_ok, shadowOf(result.getDrawable()).getCreatedFromResId());
        assertEquals(AccountsTestSupport.user.getString("loginName"), BillActions.libraryCodes(gateway.getActions()).get("LIB-7"));

        // A second screen sends the same code, which the stub now maps to a login name, and this
        // time it must end on result_error.
        ActivityLibraryLogin again = open("code", "LIB-7");
        idle(1000);
        again.findViewById(R.id.btn_login).performClick();
        ImageView refused = (ImageView) again.findViewById(R.id.iv_lib_result);
        idleUntil(() -> again.findViewById(R.id.ll_lib_result).getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.result_error, shadowOf(refused.getDrawable()).getCreatedFromResId());

        ActivityLibraryLogin error = open("errorInfo", "无法识别的二维码");
        // With errorInfo the decline button is hidden and the login button is relabelled as a
        // rescan.
        assertEquals(View.GONE, error.findViewById(R.id.btn_no_login).getVisibility());
        assertEquals("重新扫描", ((android.widget.Button) error.findViewById(R.id.btn_login)).getText().toString());
        idle(1000);
        error.findViewById(R.id.btn_login).performClick();
        // The rescan click finishes the screen with RESULT_OK, which Android hands to the caller's
        // onActivityResult.
        assertTrue(error.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(error).getResultCode());
    }
}
