/*
 * Sets the static fields the pay screens read, then builds SelectCouponActivity or
 * ActivitySelectInstall against the stub server and checks the lists they fill. Those fields are
 * the mobile, the amount, the pay dialog's valid coupons, the coupon number, the pay mode and the
 * pay card. setUp resets only the mobile and the amount. Each test sets the other statics it needs
 * before building an activity.
 */
package com.chinaums.pppay;

import static com.chinaums.pppay.PppayTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.chinaums.pppay.model.CouponItemInfo;
import com.chinaums.pppay.model.UserBasicInfo;
import com.chinaums.pppay.stub.server.PppayStubServer;
import com.chinaums.pppay.util.AppUtil;
import com.chinaums.qmf3g.activity.functions.secondpay.model.SeedItemInfo;
import com.chinaums.qmf3g.app.MyApplication;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** J13 (coupons on tabs) and J14 (instalment plans) for a verified user paying an order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class CouponAndInstalmentTest {

    private PppayStubServer server;

    @Before
    public void setUp() throws Exception {
        // A server per test, so coupons and cards added in one test are not seen in another.
        server = server();
        UserBasicInfo.MOBILE = MOBILE;
        // Counted in hundredths: 120000 is ￥1200.00, which the instalment test expects split as
        // 3×￥400.00.
        WelcomeActivity.amount = "120000";
    }

    private static ListView page(SelectCouponActivity coupons, int page) {
        // Returns the coupon list of the given tab page. Page 0 is read for the coupon that gets
        // chosen, and pages 1 and 2 for the others.
        return coupons.pageViews.get(page).findViewById(R.id.coupon_listview);
    }

    @Test
    public void couponTabsListUsedAndExpiredAndAUsableOneIsChosen() throws Exception {
        // Adds four coupons with status "1", "2", "3" and "3". Only the first is kept as JSON, to
        // seed validCoupons.
        String usable = server.getStore().addCoupon(MOBILE, "5.00", "满50减5", "1").toJSONString();
        server.getStore().addCoupon(MOBILE, "3.00", "满30减3", "2");
        server.getStore().addCoupon(MOBILE, "2.00", "满20减2", "3");
        server.getStore().addCoupon(MOBILE, "1.00", "满10减1", "3");
        // the usable coupons as the pay dialog loaded them
        BasicActivity.validCoupons = new ArrayList<>();
        BasicActivity.validCoupons.add(new Gson().fromJson(usable, CouponItemInfo.class));
        // a coupon number that is not the user's lists none of the user's coupons
        BasicActivity.couponHexNo = "0";
        // The test waits on the request count rather than the list, since the list it expects is
        // empty.
        SelectCouponActivity none = Robolectric.buildActivity(SelectCouponActivity.class).setup().get();
        idleUntil(() -> server.hits("getCouponInfo") == 1);
        assertEquals(0, page(none, 2).getAdapter().getCount());

        BasicActivity.couponHexNo = server.getStore().findUser(MOBILE).getString("usrsysid");
        SelectCouponActivity coupons = Robolectric.buildActivity(SelectCouponActivity.class).setup().get();
        // With the user's usrsysid as the coupon number, page 2 must list the two status-"3"
        // coupons and page 1 the single status-"2" one.
        idleUntil(() -> page(coupons, 2).getAdapter().getCount() == 2);
        assertEquals(1, page(coupons, 1).getAdapter().getCount());
        coupons.findViewById(R.id.expired_coupon_btn).performClick();
        assertEquals(true, coupons.findViewById(R.id.expired_coupon_btn).isSelected());

        // The row view is built straight from the adapter, not taken from the laid-out list.
        // Clicking its arrow area must choose the usable coupon and finish with RESULT_OK.
        View row = page(coupons, 0).getAdapter().getView(0, null, page(coupons, 0));
        row.findViewById(R.id.coupon_right_arrow_layout).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(coupons).getResultCode());
        assertEquals("满50减5", BasicActivity.getSelectedCoupon().subtitle);
    }

    @Test
    public void creditCardGetsPlansAndDebitCardIsOfferedToAddOne() throws Exception {
        server.getStore().addCard(MOBILE, DEBIT);
        server.getStore().addCard(MOBILE, CREDIT);
        // Uses pay mode "1" with the credit card, which was added second and so sits at index 1,
        // as the pay card. Its JSON goes through Gson into SeedItemInfo and then becomes a pay
        // item.
        BasicActivity.payMode = "1";
        BasicActivity.payCardInfo = AppUtil.toPayItem(new Gson().fromJson(
                server.getStore().findUser(MOBILE).getJSONArray("cards").getJSONObject(1).toJSONString(), SeedItemInfo.class));
        ActivitySelectInstall install = Robolectric.buildActivity(ActivitySelectInstall.class).setup().get();
        ListView list = install.findViewById(R.id.lv);
        // Four rows are expected, the first being no instalment.
        idleUntil(() -> list.getAdapter().getCount() == 4);
        // populateItems lays the rows out so that getChildAt returns views.
        shadowOf(list).populateItems();
        assertEquals(install.getString(R.string.no_period),
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_install_period)).getText().toString());
        // ￥1200.00 over 3 periods gives ￥400.00 per period, and the fee is shown per period as
        // well.
        assertEquals("3期×￥400.00", ((TextView) list.getChildAt(1).findViewById(R.id.tv_install_period)).getText().toString());
        assertEquals("手续费￥7.20/期", ((TextView) list.getChildAt(1).findViewById(R.id.tv_install_fee)).getText().toString());
        // Clicking row 2 must return period "6" in the result Intent.
        shadowOf(list).performItemClick(2);
        assertEquals("6", shadowOf(install).getResultIntent().getStringExtra("installPeriod"));

        // the credit card is no longer bound to the user: no plans for it
        server.getStore().findUser(MOBILE).getJSONArray("cards").remove(1);
        // payCardInfo still names the credit card, which is no longer in the user's cards, so the
        // new screen must show the unsupported message.
        Robolectric.buildActivity(ActivitySelectInstall.class).setup();
        assertEquals("该卡不支持分期", lastMessage());
        latest().dismiss();

        // After the removal, index 0 is still the debit card.
        BasicActivity.payCardInfo = AppUtil.toPayItem(new Gson().fromJson(
                server.getStore().findUser(MOBILE).getJSONArray("cards").getJSONObject(0).toJSONString(), SeedItemInfo.class));
        ActivitySelectInstall debit = Robolectric.buildActivity(ActivitySelectInstall.class).setup().get();
        assertEquals(debit.getString(R.string.ppplugin_add_card_supportcard_prompt), lastMessage());
        // Confirming the prompt must open AddCardActivity with pageFrom "registerOrRealName".
        latest().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("registerOrRealName", next(AddCardActivity.class).pageFrom);
    }
}
