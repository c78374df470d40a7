/*
 * Checks how ActivityHelp is opened and what it loads. The agreement link on the card details
 * screen starts ActivityHelp with helpCode 100, which shows the agreement title and a fixed
 * address with JavaScript off. helpCode 124 loads the address given in the "url" extra with
 * JavaScript on, but only when that address is a web address: a file address loads nothing.
 */
package com.chinaums.qmf3g.activity.functions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.chinaums.qmf3g.app.MyApplication;
import com.xm.xmsmk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Help and agreement pages: the card-details screen's agreement link opens page 100; code 124 loads the given web address with script on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ActivityHelpTest {

    @org.junit.Rule
    public final CardFlow.Fresh fresh = new CardFlow.Fresh();

    @Test
    public void agreementLinkOpensItsPageAndCode124OnlyLoadsWebAddresses() throws Exception {
        new CardFlow(true);
        // The card details screen needs only a card type and the PIN flag to be built; this is a
        // debit card with a PIN.
        Intent details = new Intent().putExtra("cardType", "0").putExtra("key_bankCardPin", "1");
        ActivityInputCardInfo info = Robolectric.buildActivity(ActivityInputCardInfo.class, details).setup().get();
        info.findViewById(R.id.tv_agreement).performClick();
        Intent open = shadowOf(info).getNextStartedActivity();
        assertEquals(100, open.getIntExtra("helpCode", 0));

        ActivityHelp help = Robolectric.buildActivity(ActivityHelp.class, open).setup().get();
        assertEquals(help.getString(R.string.ppplugin_user_agreement_prompt), help.titleText.getText().toString());
        // Code 100 loads a fixed agreement address, not one taken from the intent.
        assertEquals("https://www.payservice.example/Info/1411062", shadowOf(help.webView).getLastLoadedUrl());
        // JavaScript stays off for the agreement page.
        assertFalse(help.webView.getSettings().getJavaScriptEnabled());

        Intent page = new Intent(RuntimeEnvironment.getApplication(), ActivityHelp.class)
                .putExtra("helpCode", 124).putExtra("url", "https://news.example/page");
        ActivityHelp web = Robolectric.buildActivity(ActivityHelp.class, page).setup().get();
        // Code 124 turns JavaScript on and loads the address from the "url" extra.
        assertTrue(web.webView.getSettings().getJavaScriptEnabled());
        assertEquals("https://news.example/page", shadowOf(web.webView).getLastLoadedUrl());

        // The same intent with a file address loads nothing at all, as seen through the shadow's
        // last loaded URL.
        page.putExtra("url", "file:///data/secret");
        WebView local = Robolectric.buildActivity(ActivityHelp.class, page).setup().get().webView;
        assertNull(shadowOf(local).getLastLoadedUrl());
    }
}
