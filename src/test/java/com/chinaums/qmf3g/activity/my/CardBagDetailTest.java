/*
 * Opens each card-bag detail screen (medicare, social security, health, library) directly with an
 * item in the "card" extra, after putting the matching card into the logged-in user's stored
 * cards. Balances come from the gateway and are waited for. Unbinding taps the card-use row and
 * types the pay PIN, and the stored card list is checked afterwards to show the gateway removed
 * the card. A wrong PIN is tried once, on the social security card.
 */
package com.chinaums.qmf3g.activity.my;

import static com.chinaums.qmf3g.activity.my.AccountsTestSupport.idle;
import static com.chinaums.qmf3g.activity.my.AccountsTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.model.MyBankCardItemBean;
import com.xm.xmsmk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Card bag > a medicare, social security, health or library card: its balance, and unbinding it with the pay PIN. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class CardBagDetailTest {

    /**
     * The support class logs a user in for each test; clearing the session here lets the next test
     * class start logged out.
     */
    @After
    public void logOut() {
        AccountsTestSupport.logout();
    }

    /**
     * Puts a card straight into the user's stored cards and returns it, so the caller can add
     * balance fields to the same object the gateway serves.
     */
    private JSONObject bind(String bankCode, String cardNo) {
        JSONObject card = new JSONObject();
        card.put("bankCode", bankCode);
        card.put("bankCardNo", cardNo);
        AccountsTestSupport.user.getJSONArray("cards").add(card);
        return card;
    }

    /** Opens the screen as the card bag does: extra "card" with the row's item. */
    private <T extends Activity> T open(Class<T> screen, String bankCode, String cardNo) {
        MyBankCardItemBean item = new MyBankCardItemBean();
        item.setBankCode(bankCode);
        item.setCardNumber(cardNo);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("card", item);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Taps the card-use row and idles so the PIN keyboard screen starts, then types the PIN. Six
     * digits close the keyboard by themselves, so no done key is needed.
     */
    private void unbind(Activity screen, String pin) {
        screen.findViewById(R.id.ll_card_use).performClick();
        idle(100);
        AccountsTestSupport.typeOnKeyboard(screen, pin);
    }

    @Test
    public void balancesShowAndEachCardUnbindsWithThePayPinButNotAWrongOne() throws Exception {
        AccountsTestSupport.gateway();
        // certNo is set and login() rerun so the session carries the ID number; the social
        // security card below is stored with the same number in certifId.
        AccountsTestSupport.user.put("certNo", "350203199001011234");
        AccountsTestSupport.login();
        // Each card type has its own bank code, 9903 to 9906, matching the screen that opens it
        // below; only the first two carry balances.
        bind("9903", "9903000011112222").put("accBalance", "128.50");
        bind("9904", "9904000011112222").fluentPut("certifId", "350203199001011234").put("perBalance", "3021.00");
        bind("9905", "9905000011112222");
        bind("9906", "9906000011112222");

        ActivityMedicareCard medicare = open(ActivityMedicareCard.class, "9903", "9903000011112222");
        TextView balance = (TextView) medicare.findViewById(R.id.tv_card_balance);
        // The balance arrives from the gateway on its own thread, so the test waits for text. An
        // accBalance of 128.50 shows as 账户余额, four spaces, then ¥128.50.
        idleUntil(() -> balance.getText().length() > 0);
        assertEquals("账户余额    ¥128.50", balance.getText().toString());
        unbind(medicare, "112233");
        idleUntil(medicare::isFinishing);
        assertTrue(medicare.isFinishing());
        // A null from cardOf shows the gateway removed the card from the store, not only that the
        // screen closed.
        assertNull(cardOf("9903"));

        ActivitySocialSecurityCard social = open(ActivitySocialSecurityCard.class, "9904", "9904000011112222");
        TextView socialBalance = (TextView) social.findViewById(R.id.tv_card_balance);
        idleUntil(() -> socialBalance.getText().length() > 0);
        assertEquals("账户余额    ¥3021.00", socialBalance.getText().toString());
        unbind(social, "332211"); // wrong PIN: refused, the card stays
        // The refusal shows the 支付密码错误 toast and leaves the screen open, so the same screen
        // retries with the right PIN.
        idleUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(social.isFinishing());
        unbind(social, "112233");
        idleUntil(social::isFinishing);
        assertNull(cardOf("9904"));

        // Health and library cards carry no balance here; the test checks only that unbinding
        // works for them.
        ActivityHealthCard health = open(ActivityHealthCard.class, "9905", "9905000011112222");
        unbind(health, "112233");
        idleUntil(health::isFinishing);
        assertNull(cardOf("9905"));

        ActivityLibraryCard library = open(ActivityLibraryCard.class, "9906", "9906000011112222");
        unbind(library, "112233");
        idleUntil(library::isFinishing);
        assertNull(cardOf("9906"));
    }

    /**
     * Returns the first stored card with this bank code, or null when none is left.
     */
    private static JSONObject cardOf(String bankCode) {
        for (Object o : AccountsTestSupport.user.getJSONArray("cards")) {
            if (bankCode.equals(((JSONObject) o).getString("bankCode"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }
}
