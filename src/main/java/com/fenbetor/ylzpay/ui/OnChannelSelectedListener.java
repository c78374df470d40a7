/*
 * Called with the position of the channel row the user tapped.
 */
package com.fenbetor.ylzpay.ui;

public interface OnChannelSelectedListener {

    public void onSelected(int position);
}
