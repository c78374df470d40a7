/*
 * Supplies the row layout and the selection icon for the gender list. The constructor fixes one
 * row height. getView shows the check icon only on the row whose position equals the activity's
 * selectedGenderIndex.
 */
package com.chinaums.qmf3g.activity.my;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.chinaums.qmf3g.adapter.BaseHolderAdapter;
import com.xm.xmsmk.R;

import java.util.List;

abstract class GenderOptionAdapterBase extends BaseHolderAdapter<GenderOption> {

    final ActivityModifyGender modifyGender;
    /**
     * The height is built once and reused by the subclass's bindItem for every row.
     */
    protected AbsListView.LayoutParams itemLayoutParams;

    public GenderOptionAdapterBase (
            final ActivityModifyGender activityModifyGender, final Context context, final List items, final int layoutId, final float minHeightPixels) {
        super(context, items, layoutId);
        modifyGender = activityModifyGender;
        // minHeightPixels, already scaled by the caller, is rounded: 44.6 gives 45.
        itemLayoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (minHeightPixels + 0.5f));
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // The base adapter inflates or reuses the row and binds it before the icon is adjusted.
        final View view = super.getView(position, convertView, parent);
        final ImageView imageView = (ImageView) view.findViewById(R.id.iv_gender);
        if (modifyGender.selectedGenderIndex == position) {
            imageView.setImageResource(R.drawable.icon_select);
        } else {
            // The image is cleared explicitly because ListView reuses row views through
            // convertView. Without this, a recycled row could keep the icon from an earlier
            // selection.
            imageView.setImageBitmap(null);
        }

        return view;
    }
}
