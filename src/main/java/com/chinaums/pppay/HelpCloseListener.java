/*
 * Click listener that closes the help screen by finishing its HelpActivity, whichever view was
 * clicked.
 */
package com.chinaums.pppay;

import android.view.View;

final class HelpCloseListener implements View.OnClickListener {
    final HelpActivity activity;

    HelpCloseListener(HelpActivity helpActivity) {
        this.activity = helpActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
