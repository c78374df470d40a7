/*
 * Handles taps on a FragmentBizBase item list. The tapped adapter item becomes the fragment's
 * current pack before the fragment's helper starts it. Start failures are logged, the current
 * dialog is dismissed, and nothing is rethrown.
 */
package com.chinaums.qmf3g.fragment.biz;

import com.chinaums.qmf3g.adapter.recycler.OnItemActionListener;
import com.chinaums.qmf3g.util.DialogUtils;
import com.chinaums.qmf3g.log.Logger;

class BizAdapterListener implements OnItemActionListener {
    final FragmentBizBase bizBase;

    BizAdapterListener(FragmentBizBase fragment) {
        bizBase = fragment;
    }

    @Override
    public void onItemClick(int position) {
        // The pack is stored before startBiz runs, so it stays recorded even when the start
        // throws.
        bizBase.pack = bizBase.functionAdapter.items.get(position);
        try {
            bizBase.helper.startBiz(bizBase.pack);
        } catch (Exception e) {
            Logger.log(e.getMessage());
            DialogUtils.dismissCurrentDialog();
        }
    }

    @Override
    public void onItemLongClick(int position) {
    }
}
