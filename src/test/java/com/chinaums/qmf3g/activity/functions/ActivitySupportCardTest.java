/*
 * Opens the supported-bank list the way the add-card screen does, and checks what the three banks
 * registered by CardFlow become. The list holds one entry per bank, with debit and credit support
 * merged into isSupportJieji and isSupportDaiji. The order is 0102 and 0308, then 0105, which
 * matches sorting by the index CardFlow gives each bank (1, 1, 2) with ties broken by bank code.
 */
package com.chinaums.qmf3g.activity.functions;

import static com.chinaums.qmf3g.activity.functions.CardFlow.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.chinaums.qmf3g.app.MyApplication;
import com.xm.xmsmk.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Supported banks, opened from the add-card screen: debit and credit entries merged per bank, sorted by index. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ActivitySupportCardTest {

    @org.junit.Rule
    public final CardFlow.Fresh fresh = new CardFlow.Fresh();

    @Test
    public void banksAreMergedAndSortedByIndexThenCode() throws Exception {
        // The instance is not kept; its constructor alone starts the gateway, adds the banks and
        // logs in.
        new CardFlow(true);
        ActivityAddBankCard add = Robolectric.buildActivity(ActivityAddBankCard.class,
                new Intent().putExtra("pageFrom", "2")).setup().get();
        // With pageFrom "2", the link starts ActivitySupportCard with businessType "02".
        add.findViewById(R.id.tv_supportCardList).performClick();
        Intent open = shadowOf(add).getNextStartedActivity();
        assertEquals("02", open.getStringExtra("businessType"));

        ActivitySupportCard support = Robolectric.buildActivity(ActivitySupportCard.class, open).setup().get();
        ListView list = support.findViewById(R.id.ppplugin_support_card_list);
        // The bank list arrives from the gateway asynchronously, so the test waits for the
        // adapter.
        await(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        String[] order = {"0102", "0308", "0105"};
        for (int i = 0; i < 3; i++) {
            assertEquals(order[i], ((Map<?, ?>) list.getAdapter().getItem(i)).get("bankCode"));
        }
        Map<?, ?> icbc = (Map<?, ?>) list.getAdapter().getItem(0);
        assertEquals("1", icbc.get("isSupportJieji"));
        assertEquals("1", icbc.get("isSupportDaiji"));
        // 0105, the last entry, has no isSupportDaiji key at all rather than a "0" value.
        assertFalse(((Map<?, ?>) list.getAdapter().getItem(2)).containsKey("isSupportDaiji"));
    }
}
