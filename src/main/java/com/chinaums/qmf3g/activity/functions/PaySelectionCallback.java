package com.chinaums.qmf3g.activity.functions;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Keeps the amount field free of copy and paste: the selection action mode never starts.
 */
class PaySelectionCallback implements ActionMode.Callback {

    final ActivitySecondPay activity;

    PaySelectionCallback(ActivitySecondPay activity) {
        this.activity = activity;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
