/*
 * Caches an add-card grid item's views so recycled rows skip lookups.
 */
package com.chinaums.qmf3g.fragment.homepage;

import android.view.View;
import android.widget.TextView;

class AddCardViewHolder {
	public View background;
	public TextView label;// 文字

}
