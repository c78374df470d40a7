/*
 * Repaints the check marks of the rows ChannelListView has already built, green for the selected
 * position and grey for every other, without rebuilding the rows. It casts its way down the row
 * layout that ChannelAdapter.createItemView produces.
 */
package com.fenbetor.ylzpay.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenbetor.ylzpay.core.ResourceLoader;

class ChannelSelectionListener implements OnChannelSelectedListener {
    final ChannelListView listView;
    ChannelSelectionListener(ChannelListView listView) {
        this.listView = listView;
    }
    @Override
    public void onSelected(int position) {
        // Walks every built row, so a position outside the list simply turns all marks grey.
        for (int i = 0; i < listView.itemViews.size(); i++) {
            // child 0 of an item is the row container; its child 2 is the check mark
            ImageView checkImg = (ImageView) ((LinearLayout) ((LinearLayout) listView.itemViews.get(i)).getChildAt(0)).getChildAt(2);
            if (i == position) {
                checkImg.setImageBitmap(new ResourceLoader().loadBitmap(listView.getContext(), "onepay_sdk_ylz_pay_check_green.png"));
            } else {
                checkImg.setImageBitmap(new ResourceLoader().loadBitmap(listView.getContext(), "onepay_sdk_ylz_pay_check_grey.png"));
            }
        }
    }
}
