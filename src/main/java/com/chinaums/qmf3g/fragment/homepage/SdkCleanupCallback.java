/*
 * Completion callback for FragmentVIPCard that dismisses the dialog DialogUtils currently tracks
 * once the resource operation reports completion.
 */
package com.chinaums.qmf3g.fragment.homepage;

import com.chinaums.opensdk.util.ResourceCallback;
import com.chinaums.qmf3g.util.DialogUtils;

class SdkCleanupCallback implements ResourceCallback{
    final FragmentVIPCard card;
    SdkCleanupCallback( final FragmentVIPCard card ){
        this.card = card;
    }
    @Override
    public void onComplete() {
        DialogUtils.dismissCurrentDialog();
    }
}
