/*
 * Binds one GenderOption into its row layout. The selection icon is handled by the base class.
 */
package com.chinaums.qmf3g.activity.my;

import android.content.Context;

import com.chinaums.qmf3g.adapter.CommonViewHolder;
import com.xm.xmsmk.R;

import java.util.List;

class GenderOptionAdapter extends GenderOptionAdapterBase {

    final ActivityModifyGender modifyGender2;

    GenderOptionAdapter (
            final ActivityModifyGender modifyGender2, final Context context, final List items, final int item_layout_id, final float minHeightPixels) {
        super(modifyGender2, context, items, item_layout_id, minHeightPixels);
        this.modifyGender2 = modifyGender2;
    }

    @Override
    public void bindItem(final CommonViewHolder holder, final GenderOption item, final int position) {
        // Every row shares the single itemLayoutParams instance built in the base constructor.
        // This gives all rows the same full width and fixed height.
        holder.getRootView().setLayoutParams(itemLayoutParams);
        // Only the label is set here; getView in the base class sets the icon afterwards.
        holder.setText2(R.id.tv_gender, item.label);
    }
}
