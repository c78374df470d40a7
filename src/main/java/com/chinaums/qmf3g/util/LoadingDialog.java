/*
 * Builds its layout in code: a centred vertical column holding a spinner above a message line.
 * setMessage hides that line for a null or empty message, so the dialog shows only the spinner,
 * and it can change the text while the dialog is shown. Touching outside never closes it;
 * cancelable decides only whether the back key can.
 */
package com.chinaums.qmf3g.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xm.xmsmk.R;

/**
 * Modal progress dialog with an optional message. Style 1 has a transparent background, any other
 * style a grey one.
 */
public class LoadingDialog extends Dialog {

    private final TextView messageView;

    public LoadingDialog(Context context, String message, boolean cancelable) {
        this(context, message, cancelable, 1);
    }

    public LoadingDialog(Context context, String message, boolean cancelable, int style) {
        super(context, style == 1 ? R.style.umsLoadingDialogTransparentBGStyle : R.style.umsLoadingDialogGrayBGStyle);
        // 16 dip in pixels, e.g. density 2 gives 32 px of padding; half of it spaces the message
        // below the spinner.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        root.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, pad / 2, 0, 0);
        root.addView(messageView);
        setContentView(root);
        // Must come after messageView is assigned, since setMessage writes to it.
        setMessage(message);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
