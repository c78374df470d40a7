/*
 * Caches the period, fee and tick views of one instalment row so InstalmentListAdapter can rebind
 * a recycled row from its tag.
 */
package com.chinaums.pppay;

import android.widget.ImageView;
import android.widget.TextView;

final class InstalmentViewHolder {

    final InstalmentListAdapter adapter;

    /** 期数 */
    public TextView periodView;

    /** 手续费 */
    public TextView feeView;

    /** 选中期数时显示的图标 */
    public ImageView selectIcon;

    InstalmentViewHolder(InstalmentListAdapter adapter1) {
        adapter = adapter1;
    }
}
