/*
 * Acts on a scanned barcode after the user picks a prompt. The chosen label is matched against two
 * string resources, and the content is either opened as a URI with ACTION_VIEW or put on the
 * clipboard; any other label does nothing. Resources and the activity are reached through the
 * fragment, so the task has to run while the fragment is attached to an activity.
 */
package com.chinaums.qmf3g.fragment.homepage;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.xm.xmsmk.R;

/**
 * Task to open a url, or copy text to clipboard.
 */
class OpenUrlOrCopyTask implements Runnable {
    final FragmentVIPCard card;

    final String action;
    final String content;

    OpenUrlOrCopyTask(FragmentVIPCard card, String action, String content) {
        this.card = card;
        this.action = action;
        this.content = content;
    }

    @Override
    public void run() {
        // Matching uses the exact text of the current localized resource, so action must be the
        // very string the prompt displayed.
        if (action.equals(card.getResources().getString(R.string.activity_home_barcode_skip_prompt))) {
            // Uri.parse does not validate its input, so content that is not a URL still produces a
            // Uri.
            Uri uri = Uri.parse(content);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            card.startActivity(intent);
        } else if (action.equals(card.getResources().getString(R.string.activity_home_barcode_copy_prompt))) {
            //Copy text to clipboard
            ClipboardManager cmb = (ClipboardManager) card.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // Replaces whatever the clipboard held with the raw scanned text.
            cmb.setText(content);
        }
    }
}
