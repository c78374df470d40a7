/*
 * Callbacks that FunctionAdapter calls with the position of a tapped or long-pressed row.
 */
package com.chinaums.qmf3g.adapter.recycler;

/**
 * 数据单项的点击和长按回调
 * 
 */
public interface OnItemActionListener {
    public void onItemClick(int position);

    public void onItemLongClick(int position);
}
