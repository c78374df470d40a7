/*
 * Follows a library card from the card bag tab of ActivityMain into ActivityAddCard and back. The
 * bag starts empty; its add button opens a dialog grid, and item 3 starts ActivityAddCard with
 * cardType "04". On that screen the next button stays disabled until both number and password are
 * filled, a wrong password is refused with no card bound, and the right one finishes with
 * RESULT_OK. Delivering that result to ActivityMain makes the bag reload and list the single bound
 * card. The 1 s idles keep the add and next buttons from dropping clicks made too soon after the
 * last one.
 */
package com.chinaums.qmf3g.activity.functions;

import static com.chinaums.qmf3g.activity.functions.CardFlow.await;
import static com.chinaums.qmf3g.activity.functions.CardFlow.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.chinaums.qmf3g.activity.homepage.ActivityMain;
import com.chinaums.qmf3g.app.MyApplication;
import com.xm.xmsmk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Card bag tab → add card → library card (04): number and password (a wrong one refused), bound, then listed in the bag. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ActivityAddCardTest {

    @org.junit.Rule
    public final CardFlow.Fresh fresh = new CardFlow.Fresh();

    @Test
    public void libraryCardBoundFromCardBagIsListedThere() throws Exception {
        CardFlow flow = new CardFlow(true);
        // Issues the library card with bank code "9906" and password "8888". It has no phone, PIN
        // or credit fields.
        flow.cards.issue("JY20260001", "9906", "0", "张三", "350203199001011234", null, "8888", null, null);
        // The "tab" extra 1 opens ActivityMain on the card bag tab.
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityMain.class).putExtra("tab", 1)).setup().get();
        // The empty-bag layout shows once the asynchronous card load finds no cards.
        await(() -> main.findViewById(R.id.ll_card_kong).isShown());

        idle(1000); // the add buttons drop a click within 1 s of the last
        main.findViewById(R.id.btn_add_card1).performClick();
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gv_add_card);
        // Item 3 of the add-card grid is the library card; the click needs no view, so null is
        // passed.
        grid.performItemClick(null, 3, 3);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("04", open.getStringExtra("cardType"));

        ActivityAddCard add = Robolectric.buildActivity(ActivityAddCard.class, open).setup().get();
        ((EditText) add.findViewById(R.id.et_card_number)).setText("JY20260001");
        idle(10);
        // The card number alone does not enable the next button.
        assertFalse(add.findViewById(R.id.bt_next).isEnabled()); // the library card needs its password too
        ((EditText) add.findViewById(R.id.et_card_psw)).setText("8889");
        idle(10);
        assertTrue(add.findViewById(R.id.bt_next).isEnabled());
        add.findViewById(R.id.bt_next).performClick();
        await(() -> "卡号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal binds nothing on the server side.
        assertTrue(flow.user.getJSONArray("cards").isEmpty());
        ((EditText) add.findViewById(R.id.et_card_psw)).setText("8888");
        idle(1000); // the button drops a click within 1 s of the last
        add.findViewById(R.id.bt_next).performClick();
        await(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // Passes ActivityAddCard's RESULT_OK back to ActivityMain, which is what makes the bag
        // reload.
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, null);
        ListView cards = main.findViewById(R.id.lv_cards);
        // After the reload the list holds exactly one card, and the has-cards layout is shown in
        // place of the empty one.
        await(() -> cards.getAdapter().getCount() == 1 && main.findViewById(R.id.ll_card_have).isShown());
        assertEquals("9906", flow.user.getJSONArray("cards").getJSONObject(0).getString("bankCode"));
    }
}
