/*
 * Caches the four views of one supported-bank row so SupportCardAdapter can rebind recycled rows
 * without looking them up again. It also keeps a reference to its adapter.
 */
package com.chinaums.qmf3g.activity.functions;

import android.widget.ImageView;
import android.widget.TextView;

class SupportCardViewHolder {
    ImageView bankLogo;
    ImageView creditImage;
    ImageView debitImage;
    TextView bankNameView;
    final SupportCardAdapter adapter;

    SupportCardViewHolder(SupportCardAdapter paramSupportCardAdapter) {
        this.adapter = paramSupportCardAdapter;
    }
}
