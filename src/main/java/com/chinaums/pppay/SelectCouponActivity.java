/*
 * Lists the user's coupons in a three-page ViewPager with one tab per page: usable, used and
 * expired. onCreate inflates one page per tab and wires the tabs and pager to each other. It then
 * fills the pages from the lists held now and asks the server for coupon info, with the order
 * amount, the merchant id and the stored coupon number; CouponInfoCallback takes the reply.
 * Choosing a usable coupon writes its index to the shared BasicActivity.selectedCouponIndex and
 * returns RESULT_OK to the caller.
 */
package com.chinaums.pppay;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.chinaums.pppay.app.NetManager;
import com.chinaums.pppay.model.CouponItemInfo;
import com.chinaums.pppay.net.action.GetCouponInfoAction;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's coupons on three tabs: usable (one can be chosen for the payment), used and expired.
 */
public class SelectCouponActivity extends BasicActivity {

    /**
     * Pages are inflated in tab order, so index i here is both tab i and pager position i.
     */
    final List<View> pageViews = new ArrayList<>();

    ArrayList<CouponItemInfo> usedCoupons = new ArrayList<>();

    ArrayList<CouponItemInfo> expiredCoupons = new ArrayList<>();

    private ViewPager pager;

    private final TextView[] tabs = new TextView[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_coupon);
        initTitle(R.string.ppplugin_select_coupon_title);
        tabs[0] = findViewById(R.id.unused_coupon_btn);
        tabs[1] = findViewById(R.id.used_coupon_btn);
        tabs[2] = findViewById(R.id.expired_coupon_btn);
        for (int i = 0; i < 3; i++) {
            final int page = i;
            // The lambda reads pager when the tab is clicked, not when it is created, so pager can
            // still be assigned after this loop.
            tabs[i].setOnClickListener(v -> pager.setCurrentItem(page));
            pageViews.add(View.inflate(this, R.layout.select_coupon_page, null));
        }
        pager = findViewById(R.id.tab_pager);
        pager.setAdapter(new CouponPagerAdapter(this));
        pager.addOnPageChangeListener(new CouponPageChangeListener(this));
        // The pages show the lists as they are now; refreshCouponLists can run again later and
        // will put fresh adapters on the same list views.
        refreshCouponLists();
        // The page-change listener reports only later changes, so the highlight for the starting
        // page 0 is set here by hand.
        onCouponPageSelected(0);
        GetCouponInfoAction.Request request = new GetCouponInfoAction.Request();
        request.amount = WelcomeActivity.amount;
        request.merchantId = WelcomeActivity.merchantId;
        request.couponHexNo = BasicActivity.couponHexNo;
        NetManager.sendRequest(this, request, NetManager.TIMEOUT.NORMAL, GetCouponInfoAction.Response.class,
                new CouponInfoCallback(this));
    }

    /** Fills the three pages from the coupon lists. */
    void refreshCouponLists() {
        setList(0, BasicActivity.validCoupons, 0);
        setList(1, usedCoupons, 1);
        setList(2, expiredCoupons, 2);
    }

    /**
     * The callers pass the same number as page and type: 0 usable, 1 used, 2 expired. The type
     * goes on to the adapter.
     */
    private void setList(int page, ArrayList<CouponItemInfo> coupons, int type) {
        ListView list = pageViews.get(page).findViewById(R.id.coupon_listview);
        list.setAdapter(new CouponListAdapter(this, this, coupons, type));
    }

    void onCouponPageSelected(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
            // The selected tab is drawn red and marked selected, and the other two go dark, so
            // only one tab is highlighted at a time.
            tabs[i].setTextColor(getResources().getColor(i == position ? R.color.bg_red : R.color.black_282626));
        }
    }

    /** The usable coupon at {@code position} is chosen for the payment. */
    void selectCoupon(int position) {
        // The stored value is one above the list position: the first coupon, position 0, is stored
        // as 1.
        BasicActivity.selectedCouponIndex = position + 1;
        setResult(RESULT_OK);
        finish();
    }

    /** "yyyy.MM.dd-yyyy.MM.dd" from two dates starting yyyyMMdd. */
    static String formatValidPeriod(String beginTime, String endTime) {
        return formatDate(beginTime) + "-" + formatDate(endTime);
    }

    /**
     * Keeps the first eight characters as 4, 2 and 2 joined by dots, and drops anything after
     * them, so "1234567890" gives "1234.56.78". A null input gives "" and a value shorter than 8
     * is returned as it is.
     */
    static String formatDate(String time) {
        if (time == null || time.length() < 8) {
            return time == null ? "" : time;
        }
        return time.substring(0, 4) + "." + time.substring(4, 6) + "." + time.substring(6, 8);
    }
}
