package com.chinaums.pppay;

import android.os.Bundle;
import android.widget.ListView;

/**
 * Chooses the coupon for the payment from one list: "no coupon" first, then the usable coupons,
 * then (not choosable) the expired and used ones.
 */
public class ActivitySelectCoupon extends BasicActivity {

    private AllCouponsListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_coupon_layout);
        initTitle(R.string.ppplugin_select_coupon_title);
        ListView list = findViewById(R.id.coupon_listview);
        adapter = new AllCouponsListAdapter(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            int type = adapter.getItemViewType(position);
            if (type == adapter.TYPE_HEADER || type == adapter.TYPE_VALID) {
                BasicActivity.selectedCouponIndex = position;
                adapter.notifyDataSetChanged();
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /** "yyyy.MM.dd-yyyy.MM.dd" from two dates starting yyyyMMdd. */
    static String formatDuration(String beginTime, String endTime) {
        return SelectCouponActivity.formatValidPeriod(beginTime, endTime);
    }
}
