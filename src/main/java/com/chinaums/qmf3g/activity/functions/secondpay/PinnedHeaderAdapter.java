/*
 * Adapter contract giving a per-position header state and a hook to fill and fade the header.
 */
package com.chinaums.qmf3g.activity.functions.secondpay;

import android.view.View;

public interface PinnedHeaderAdapter {

    public int getPinnedHeaderState(int position);
    public void configurePinnedHeader(View header, int position, int alpha);

}
