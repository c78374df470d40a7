package com.chinaums.qmf3g.activity.functions;

import static com.chinaums.qmf3g.activity.functions.CardFlow.await;
import static com.chinaums.qmf3g.activity.functions.CardFlow.awaitNext;
import static com.chinaums.qmf3g.activity.functions.CardFlow.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.qmf3g.app.MyApplication;
import com.xm.xmsmk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Add a bank card: number → card details → SMS code → bound, then listed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ActivityAddBankCardTest {

    @Test
    public void realNameUserBindsDebitCardWhichIsThenListed() throws Exception {
        CardFlow flow = new CardFlow(true);
        flow.cards.issue("6222021234567890123", "0102", "0", "张三", "350203199001011234", "13900000000", "135790", null, null);

        ActivityAddBankCard add = Robolectric.buildActivity(ActivityAddBankCard.class,
                new Intent().putExtra("pageFrom", "2")).setup().get();
        assertFalse(add.findViewById(R.id.et_card_person_name).isEnabled()); // the real name stands there
        ((EditText) add.findViewById(R.id.et_card_number)).setText("6222021234567890123");
        add.findViewById(R.id.tv_next).performClick();
        Intent details = awaitNext(add);
        assertEquals("0", details.getStringExtra("cardType"));
        assertEquals("工商银行", details.getStringExtra("bankName"));
        assertEquals("1", details.getStringExtra("key_bankCardPin"));

        ActivityInputCardInfo info = Robolectric.buildActivity(ActivityInputCardInfo.class, details).setup().get();
        CardFlow.type(info, info.cardPwdEdit, "135790");
        info.phoneNumEdit.setText("13900000000");
        info.findViewById(R.id.tv_next).performClick();
        Intent sms = awaitNext(info);
        assertEquals(ActivityVerifySmsCode.class.getName(), sms.getComponent().getClassName());

        ActivityVerifySmsCode verify = Robolectric.buildActivity(ActivityVerifySmsCode.class, sms).setup().get();
        await(() -> flow.cards.lastSmsCode("13900000000") != null);
        verify.verifyCodeInput.setText(flow.cards.lastSmsCode("13900000000"));
        verify.btnNext.performClick();
        await(verify::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        JSONObject bound = flow.user.getJSONArray("cards").getJSONObject(0);
        assertEquals("6222021234567890123", bound.getString("bankCardNo"));

        // the same card again: the list holds it now
        ActivityAddBankCard again = Robolectric.buildActivity(ActivityAddBankCard.class).setup().get();
        ((EditText) again.findViewById(R.id.et_card_number)).setText("6222021234567890123");
        again.findViewById(R.id.tv_next).performClick();
        await(() -> again.getString(R.string.bind_card_prompt).equals(ShadowToast.getTextOfLatestToast()));
        idle(100);
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }
}
