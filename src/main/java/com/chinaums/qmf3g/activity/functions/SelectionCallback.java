/*
 * Given to a text field as its ActionMode.Callback; Android cancels the mode when
 * onCreateActionMode returns false, so no copy or paste toolbar appears.
 */
package com.chinaums.qmf3g.activity.functions;

import android.app.Activity;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Keeps the amount field free of copy and paste: the selection action mode never starts.
 */
public class SelectionCallback implements ActionMode.Callback {

    final Activity activity;

    public SelectionCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Returning false here aborts the action mode before any menu is built.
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
