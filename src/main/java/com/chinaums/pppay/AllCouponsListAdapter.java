/*
 * Shows the three shared coupon lists held in BasicActivity (valid, expired and used) as one
 * ListView, with an extra header row and an extra divider row. Position 0 is the header, valid
 * coupons start at 1, the divider follows them, and expired and then used coupons come after it.
 * getItemViewType and getCouponInfo test the same bounds in the same order, so a position's row
 * type and its item match. getView builds or reuses a row for each type, and only header and valid
 * rows have their check box synced with BasicActivity.selectedCouponIndex.
 */
package com.chinaums.pppay;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chinaums.pppay.model.CouponItemInfo;

/**
 * Desc 优惠券列表适配器
 */
final class AllCouponsListAdapter extends BaseAdapter {

    final ActivitySelectCoupon couponActivity;

    /**
     * Row type ids; getView switches on the literals 0 to 4, so these values must not change.
     */
    public final int TYPE_HEADER;
    public final int TYPE_VALID;
    public final int TYPE_DIVIDER;
    public final int TYPE_EXPIRED;
    public final int TYPE_USED;

    AllCouponsListAdapter(ActivitySelectCoupon paramSelectCouponActivity) {

        this.couponActivity = paramSelectCouponActivity;
        TYPE_HEADER = 0;
        TYPE_VALID = 1;
        TYPE_DIVIDER = 2;
        TYPE_EXPIRED = 3;
        TYPE_USED = 4;
    }

    /**
     * Counts all three lists plus the header and divider rows; for example, 2 valid, 3 expired and
     * 1 used coupons give 8 rows.
     */
    @Override
    public int getCount() {

        // The empty case applies only when all three lists are null; the sum below reads the size
        // of each list.
        if (null == BasicActivity.validCoupons && null == BasicActivity.expiredCoupons && null == BasicActivity.usedCoupons) {
            return 0;
        }

        // 头部和失效分割线各占一项
        return BasicActivity.validCoupons.size() + BasicActivity.expiredCoupons.size() + BasicActivity.usedCoupons.size() + 2;
    }

    @Override
    public Object getItem(int position) {

        return getCouponInfo(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public int getViewTypeCount() {

        // Must equal the number of row types, so the ListView recycles each type separately and
        // getView can cast a reused row's tag without checking.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {

        if (0 == position) {
            return TYPE_HEADER;
        }
        else if (position > 0 && position <= BasicActivity.validCoupons.size()) {
            return TYPE_VALID;
        }
        else if (position == BasicActivity.validCoupons.size() + 1) {
            // The divider sits at validCoupons.size() + 1. This test must come before the expired
            // test, whose lower bound also admits that position.
            return TYPE_DIVIDER;
        }
        else if (position > BasicActivity.validCoupons.size() && position <= BasicActivity.validCoupons.size() + BasicActivity.expiredCoupons.size() + 1) {
            // With 2 valid and 3 expired coupons, positions 4 to 6 land here.
            return TYPE_EXPIRED;
        }
        else if (position > BasicActivity.validCoupons.size() + BasicActivity.expiredCoupons.size() + 1 &&
                position <= BasicActivity.validCoupons.size() + BasicActivity.expiredCoupons.size() + BasicActivity.usedCoupons.size() + 2) {
            // With 2 valid, 3 expired and 1 used coupon, only position 7 lands here.
            return TYPE_USED;
        }

        // A position outside every range gets -1, which matches no case in getView, so the passed
        // view is returned as it came.
        return -1;
    }

    /**
     * Static lookup that follows the same bounds as getItemViewType. It builds new items for the
     * header and the divider, holding only a subtitle, and reaches list items by subtracting the
     * rows in front of them. It returns null for a position outside every range.
     */
    public static CouponItemInfo getCouponInfo(int paramInt) {

        CouponItemInfo mCouponItemInfo = null;

        if (0 == paramInt) {
            mCouponItemInfo = new CouponItemInfo();
            mCouponItemInfo.subtitle = "有钱就是任性，\n不使用优惠券！";
        }
        else if (paramInt > 0 && paramInt <= BasicActivity.validCoupons.size()) {
            mCouponItemInfo = BasicActivity.validCoupons.get(paramInt - 1);
        }
        else if (paramInt == BasicActivity.validCoupons.size() + 1) {
            mCouponItemInfo = new CouponItemInfo();
            mCouponItemInfo.subtitle = "已失效的优惠券";
        }
        else if (paramInt > BasicActivity.validCoupons.size() && paramInt <= BasicActivity.validCoupons.size() + BasicActivity.expiredCoupons.size() + 1) {
            // Subtracts the valid coupons, the header and the divider: with 2 valid coupons,
            // position 4 maps to expiredCoupons index 0.
            mCouponItemInfo = BasicActivity.expiredCoupons.get(paramInt - BasicActivity.validCoupons.size() - 1 - 1);
        }
        else if (paramInt > BasicActivity.validCoupons.size() + BasicActivity.expiredCoupons.size() + 1 &&
                 paramInt <= BasicActivity.validCoupons.size() + BasicActivity.expiredCoupons.size() + BasicActivity.usedCoupons.size() + 2) {
            // Subtracts the valid and expired counts plus the two extra rows: with 2 valid and 3
            // expired coupons, position 7 maps to usedCoupons index 0.
            mCouponItemInfo = BasicActivity.usedCoupons.get(paramInt - (BasicActivity.validCoupons.size() + BasicActivity.expiredCoupons.size() + 2));
        }

        return mCouponItemInfo;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        AllCouponsViewHolder viewHolder;
        CouponItemInfo mCouponItemInfo = getCouponInfo(position);

        CheckBox choicedCheckBox = null;

        switch (getItemViewType(position)) {

        case 0:

            // The header text is set only when the row is first inflated; a reused header view
            // keeps the fixed text it was built with.
            if (view == null) {

                view = View.inflate(couponActivity.getApplicationContext(), R.layout.layout_item_coupon_list, null);
                viewHolder = new AllCouponsViewHolder(this);

                viewHolder.valueView = ((TextView)view.findViewById(R.id.tv_coupon_value));
                viewHolder.titleView = ((TextView)view.findViewById(R.id.tv_coupon_title));
                viewHolder.durationView = ((TextView)view.findViewById(R.id.tv_coupon_duration));
                viewHolder.checkBox = ((CheckBox)view.findViewById(R.id.cb_choiced));

                view.setTag(viewHolder);
                viewHolder.valueView.setBackgroundResource(R.drawable.coupon_disuse);
                viewHolder.valueView.setText("");
                viewHolder.titleView.setText(mCouponItemInfo.subtitle);
                viewHolder.durationView.setText("");
            }

            // Read from the view rather than the holder, so it works for new and reused rows
            // alike; it feeds the selection sync at the end.
            choicedCheckBox = (CheckBox)view.findViewById(R.id.cb_choiced);
            break;

        case 1:

            if (view == null) {

                view = View.inflate(couponActivity.getApplicationContext(), R.layout.layout_item_coupon_list, null);
                viewHolder = new AllCouponsViewHolder(this);

                viewHolder.valueView = ((TextView)view.findViewById(R.id.tv_coupon_value));
                viewHolder.titleView = ((TextView)view.findViewById(R.id.tv_coupon_title));
                viewHolder.durationView = ((TextView)view.findViewById(R.id.tv_coupon_duration));
                view.setTag(viewHolder);
            }
            else {
                viewHolder = (AllCouponsViewHolder)view.getTag();
            }

            // Valid rows are rebound on every call because a recycled row may have shown a
            // different coupon.
            viewHolder.valueView.setText(mCouponItemInfo.couponValue);
            viewHolder.titleView.setText(mCouponItemInfo.subtitle);
            viewHolder.durationView.setText(ActivitySelectCoupon.formatDuration(mCouponItemInfo.beginTime, mCouponItemInfo.endTime));

            choicedCheckBox = (CheckBox)view.findViewById(R.id.cb_choiced);
            break;

        case 2:

            if (view == null) {
                // The divider uses its own layout and has no holder, so nothing is bound when it
                // is reused.
                view = View.inflate(couponActivity.getApplicationContext(), R.layout.layout_item_coupon_list_disable_diver, null);
            }
            break;

        case 3:

            if (view == null) {

                view = View.inflate(couponActivity.getApplicationContext(), R.layout.layout_item_coupon_list, null);
                viewHolder = new AllCouponsViewHolder(this);

                viewHolder.valueView = ((TextView)view.findViewById(R.id.tv_coupon_value));
                viewHolder.titleView = ((TextView)view.findViewById(R.id.tv_coupon_title));
                viewHolder.durationView = ((TextView)view.findViewById(R.id.tv_coupon_duration));
                viewHolder.checkBox = ((CheckBox)view.findViewById(R.id.cb_choiced));
                viewHolder.choicedLayout = view.findViewById(R.id.layout_choiced);

                view.setTag(viewHolder);

                viewHolder.valueView.setBackgroundResource(R.drawable.item_coupon_gray);
                // Without its button drawable and with a status background, the check box acts as
                // a fixed expired badge. These rows leave choicedCheckBox null, so the selection
                // sync skips them.
                viewHolder.checkBox.setButtonDrawable(null);
                viewHolder.checkBox.setBackgroundResource(R.drawable.coupon_expired);
            }
            else {
                viewHolder = (AllCouponsViewHolder)view.getTag();
            }

            viewHolder.valueView.setText(mCouponItemInfo.couponValue);
            viewHolder.titleView.setText(mCouponItemInfo.subtitle);
            viewHolder.durationView.setText(ActivitySelectCoupon.formatDuration(mCouponItemInfo.beginTime, mCouponItemInfo.endTime));
            break;

        case 4:

            if (view == null) {

                view = View.inflate(couponActivity.getApplicationContext(), R.layout.layout_item_coupon_list, null);
                viewHolder = new AllCouponsViewHolder(this);

                viewHolder.valueView = ((TextView)view.findViewById(R.id.tv_coupon_value));
                viewHolder.titleView = ((TextView)view.findViewById(R.id.tv_coupon_title));
                viewHolder.durationView = ((TextView)view.findViewById(R.id.tv_coupon_duration));
                viewHolder.checkBox = ((CheckBox)view.findViewById(R.id.cb_choiced));
                viewHolder.choicedLayout = view.findViewById(R.id.layout_choiced);

                view.setTag(viewHolder);

                viewHolder.valueView.setBackgroundResource(R.drawable.item_coupon_gray);
                // Same badge treatment as expired rows, but with the used background.
                viewHolder.checkBox.setButtonDrawable(null);
                viewHolder.checkBox.setBackgroundResource(R.drawable.coupon_used);
            }
            else {
                viewHolder = (AllCouponsViewHolder)view.getTag();
            }

            viewHolder.valueView.setText(mCouponItemInfo.couponValue);
            viewHolder.titleView.setText(mCouponItemInfo.subtitle);
            viewHolder.durationView.setText(ActivitySelectCoupon.formatDuration(mCouponItemInfo.beginTime, mCouponItemInfo.endTime));
            break;
        }

        // selectedCouponIndex is compared with the row position, so index 0 checks the header row.
        // Both states are set explicitly because a recycled row keeps its old check.
        if (null != choicedCheckBox && choicedCheckBox.isEnabled()) {
            if (BasicActivity.selectedCouponIndex == position) {
                choicedCheckBox.setChecked(true);
            }
            else {
                choicedCheckBox.setChecked(false);
            }
        }

        return view;
    }
}
