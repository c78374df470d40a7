/*
 * Caches one list row's title and catalog text views on the row's tag.
 */
package com.chinaums.qmf3g.h;

import android.widget.TextView;

/**
 * 排序页面ListViewHolder
 * 
 */
public class ViewHolder{
	TextView titleView;

	TextView catalogView;
}
