/*
 * Caches the name and icon views of one grid cell, so FunctionGridAdapter skips repeated
 * findViewById lookups on recycled views.
 */
package com.chinaums.qmf3g.activity.functions.biz;

import android.widget.ImageView;
import android.widget.TextView;

class FunctionViewHolder {
    final FunctionGridAdapter adapter;

    FunctionViewHolder(FunctionGridAdapter adapter) {
        this.adapter = adapter;
    }

    public TextView nameText;
    public ImageView iconView;
}
