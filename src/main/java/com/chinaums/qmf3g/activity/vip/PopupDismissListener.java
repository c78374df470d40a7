/*
 * Restores full window opacity whenever ActivityPersonMedicate's date popup closes, undoing the
 * 0.6 dimming that showDatePopup applies.
 */
package com.chinaums.qmf3g.activity.vip;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

    final ActivityPersonMedicate activity;
    PopupDismissListener(ActivityPersonMedicate activity){
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.setBackgroundAlpha(1f);
    }
}
