/*
 * Empty abstract base over BaseAdapter that adds no members.
 */
package com.chinaums.qmf3g.adapter;

import android.widget.BaseAdapter;

public abstract class AbstractListAdapter extends BaseAdapter {
}
