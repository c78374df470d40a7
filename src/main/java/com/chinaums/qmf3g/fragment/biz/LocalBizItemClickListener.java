/*
 * Starts the pack at the tapped FragmentLocalBusinesses grid position through the fragment's
 * helper when it is idle. selectedItem holds the position only while the start runs. It is reset
 * to -1 afterwards, even on failure, because the exception is caught, logged, and the dialog
 * dismissed.
 */
package com.chinaums.qmf3g.fragment.biz;

import android.view.View;
import android.widget.AdapterView;

import com.chinaums.opensdk.download.model.ShowPack;
import com.chinaums.qmf3g.util.DialogUtils;
import com.chinaums.qmf3g.log.Logger;

class LocalBizItemClickListener implements AdapterView.OnItemClickListener {
    final FragmentLocalBusinesses businesses;

    LocalBizItemClickListener(FragmentLocalBusinesses fragment) {
        businesses = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        businesses.selectedItem = position;
        ShowPack p = (ShowPack) businesses.functionAdapter.getItem(position);
        try {
            businesses.helper.startIfIdle(p);
        } catch (Exception e) {
            Logger.log(e.getMessage());
            DialogUtils.dismissCurrentDialog();
        }
        businesses.selectedItem = -1;
    }
}
