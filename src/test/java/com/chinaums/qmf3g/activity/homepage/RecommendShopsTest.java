/*
 * Drives the home screen's recommended-shop overlay against a gateway seeded with four shops and a
 * fixed location, then clicks each page's bottom button and checks both the button label and the
 * user record the gateway holds. The helpers below find the overlay fragment in the main
 * activity's fragment manager, turn the overlay's inner pager to a page and hand back that page's
 * view, and read texts from it. Each test stores its gateway and activity in fields so that stop()
 * can unregister the activity from EventBus, stop the gateway and reset HomeTestSupport even when
 * an assertion fails partway through.
 */
package com.chinaums.qmf3g.activity.homepage;

import static com.chinaums.qmf3g.fragment.homepage.HomeTestSupport.idle;
import static com.chinaums.qmf3g.fragment.homepage.HomeTestSupport.idleUntil;
import static com.chinaums.qmf3g.fragment.homepage.HomeTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.qmf3g.activity.stores.ActivityPrivilegeDetail;
import com.chinaums.qmf3g.fragment.RecommendPagerFragment;
import com.chinaums.qmf3g.fragment.homepage.HomeTestSupport;
import com.chinaums.qmf3g.stub.server.GatewayStubServer;
import com.chinaums.qmf3g.stub.server.HomeActions;
import com.xm.xmsmk.R;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Recommended shops: located, asked of the alliance, shown over the tab; follow, become member, bank offer. */
@RunWith(RobolectricTestRunner.class)
public class RecommendShopsTest {

    private GatewayStubServer gateway;

    /** The test's main screen, which stays registered for events until a test lets it go. */
    private ActivityMain main;

    @After
    public void stop() {
        // Null when a test fails before HomeTestSupport.main returns, so there is nothing to
        // unregister.
        if (main != null) {
            EventBus.getDefault().unregister(main);
        }
        if (gateway != null) {
            gateway.stop();
        }
        // Runs after the activity and gateway are released, so shared test state never leaks into
        // the next test.
        HomeTestSupport.reset();
    }

    @Test
    public void nearbyShopsAreShownAndCanBeFollowedJoinedAndTheirOfferOpened() throws Exception {
        gateway = HomeTestSupport.gateway();
        JSONObject user = HomeTestSupport.login(gateway, true);
        HomeActions home = HomeActions.of(gateway.getActions());
        // The pairs after the event type are added verbatim by shop(); this shop carries both
        // discount_info "8.5" and event_discount_info "8", and the page is expected to show the
        // second one as "8.0".
        home.shops.add(shop("S2", "海湾书店", 24.4850, "1", "member_card_issue_code", "MC01", "member_level_name", "银卡会员", "discount_info", "8.5", "event_discount_info", "8"));
        home.shops.add(shop("S1", "鹭岛咖啡", 24.4810, "0"));
        home.shops.add(shop("S3", "中山路商场", 24.4900, "2", "event_no", "E1", "event_title", "满100减20"));
        home.shops.add(shop("S9", "同安农庄", 24.7500, "0"));
        // Every shop has longitude 118.09, the same as this location, so each distance depends on
        // latitude alone: S1 is about 111 m away, S2 about 556 m, S3 about 1.1 km and S9 about 30
        // km, which accounts for the page order and the three pages below.
        HomeTestSupport.located(24.48, 118.09, "厦门市");

        // the home tab asks for shops once it shows; the card bag tab comes forward with the overlay over it
        main = HomeTestSupport.main(0);
        // A one-element array lets the lambda store the fragment it finds for use after the wait.
        RecommendPagerFragment[] overlay = new RecommendPagerFragment[1];
        // Waits until the fragment exists and its view has been inflated, because the pager is
        // looked up inside that view.
        idleUntil(() -> (overlay[0] = overlay(main)) != null && overlay[0].getView() != null);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.mViewPager)).getCurrentItem());
        ViewPager pager = (ViewPager) overlay[0].getView().findViewById(R.id.vp_recommend);
        assertEquals(3, pager.getAdapter().getCount()); // the far one is left out, nearest first
        View first = page(pager, 0);
        assertEquals("鹭岛咖啡", text(first, R.id.tv_shopName));
        // 0.001 degree of latitude times about 111 km per degree gives the "111 m" shown.
        assertEquals("111 m", text(first, R.id.tv_distance));

        // follow, then unfollow
        first.findViewById(R.id.ll_bottomBtn).performClick();
        // Waits on the gateway record first, then on the label, because the label changes only
        // after the reply is handled.
        idleUntil(() -> user.getJSONArray("followedShops") != null && user.getJSONArray("followedShops").contains("S1"));
        idleUntil(() -> main.getString(R.string.attentioned).equals(label(first)));
        assertEquals(main.getString(R.string.attentioned), label(first));
        first.findViewById(R.id.ll_bottomBtn).performClick();
        idleUntil(() -> main.getString(R.string.attention).equals(label(first)));
        assertTrue(user.getJSONArray("followedShops").isEmpty());
        // a failed follow puts the label back
        gateway.failNext("forward", 500, "500", "服务器错误");
        first.findViewById(R.id.ll_bottomBtn).performClick();
        idleUntil(() -> main.getString(R.string.attention).equals(label(first)));
        assertEquals(main.getString(R.string.attention), label(first));

        // become a member with the shop's card issuer
        View second = page(pager, 1);
        assertEquals("海湾书店", text(second, R.id.tv_shopName));
        // Shows the event discount "8" formatted with one decimal place, not discount_info "8.5".
        assertEquals("8.0" + main.getString(R.string.text_zhe), text(second, R.id.tv_discount));
        second.findViewById(R.id.ll_bottomBtn).performClick();
        // After joining, the button label becomes the shop's member_level_name.
        idleUntil(() -> "银卡会员".equals(label(second)));
        assertTrue(user.getJSONArray("memberCards").contains("S2"));

        // a bank offer opens its detail
        View third = page(pager, 2);
        assertEquals("满100减20", text(third, R.id.tv_describe));
        third.findViewById(R.id.ll_bottomBtn).performClick();
        // The bank-offer click opens the detail screen, and the shop number travels as the
        // "bundle_shop_no" extra.
        Intent detail = nextStarted(main);
        assertEquals(ActivityPrivilegeDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("S3", detail.getStringExtra("bundle_shop_no"));

        // closing removes the overlay
        overlay[0].getView().findViewById(R.id.iv_close).performClick();
        // Runs the queued main-looper work so the fragment removal is committed before overlay()
        // searches again.
        idle(0);
        assertEquals(null, overlay(main));
    }

    @Test
    public void aFailedMembershipRequestLeavesTheButtonEnabledToTryAgain() throws Exception {
        gateway = HomeTestSupport.gateway();
        JSONObject user = HomeTestSupport.login(gateway, true);
        HomeActions.of(gateway.getActions()).shops.add(shop("S2", "海湾书店", 24.4850, "1", "member_card_issue_code", "MC01", "member_level_name", "银卡会员"));
        HomeTestSupport.located(24.48, 118.09, "厦门市");
        main = HomeTestSupport.main(0);
        RecommendPagerFragment[] overlay = new RecommendPagerFragment[1];
        idleUntil(() -> (overlay[0] = overlay(main)) != null && overlay[0].getView() != null);
        View button = page((ViewPager) overlay[0].getView().findViewById(R.id.vp_recommend), 0).findViewById(R.id.ll_bottomBtn);

        gateway.failNext("forward", 500, "500", "服务器错误");
        // Counted before the click so that the wait ends on a toast from this failure and not on
        // an earlier one.
        int toasts = ShadowToast.shownToastCount();
        button.performClick();
        idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        // The button stays enabled after the failure, so a second click can send the request again
        // and succeed.
        assertTrue(button.isEnabled());
        button.performClick();
        idleUntil(() -> user.getJSONArray("memberCards") != null && user.getJSONArray("memberCards").contains("S2"));
        assertTrue(user.getJSONArray("memberCards").contains("S2"));
    }

    /**
     * Returns the first RecommendPagerFragment attached to the activity, or null, which is how the
     * closing check sees that the overlay is gone.
     */
    private static RecommendPagerFragment overlay(ActivityMain main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof RecommendPagerFragment) {
                return (RecommendPagerFragment) f;
            }
        }
        return null;
    }

    /**
     * Switches without animation and idles so the page exists, then gets that position's fragment
     * from the adapter and returns its view.
     */
    private static View page(ViewPager pager, int position) {
        pager.setCurrentItem(position, false);
        idle(0);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Reads the text of the view tagged "Button" inside the bottom button, whose text switches
     * between attention, attentioned and a member level.
     */
    private static String label(View page) {
        return ((TextView) page.findViewById(R.id.ll_bottomBtn).findViewWithTag("Button")).getText().toString();
    }

    /**
     * Stores latitude as a string, with a fixed longitude of 118.09 and a rank of 4.5; the extra
     * arguments are read two at a time as key and value, so an odd count throws
     * ArrayIndexOutOfBoundsException.
     */
    private static JSONObject shop(String no, String name, double lat, String eventType, String... more) {
        JSONObject shop = new JSONObject();
        shop.put("shop_no", no);
        shop.put("shop_name", name);
        shop.put("latitude", String.valueOf(lat));
        shop.put("longitude", "118.09");
        shop.put("rank", 4.5);
        shop.put("event_type", eventType);
        for (int i = 0; i < more.length; i += 2) {
            shop.put(more[i], more[i + 1]);
        }
        return shop;
    }
}
