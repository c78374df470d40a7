/*
 * Builder collects text, listeners and flags. build then either shows a caller's view as it is, or
 * lays out a message, a divider and a button row in code. Each built button dismisses the dialog,
 * then passes the dialog and BUTTON_NEGATIVE or BUTTON_POSITIVE to its listener. Setters may be
 * called in any order; each build makes a new dialog from the values held at that moment.
 */
package com.chinaums.qmf3g.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm.xmsmk.R;

/**
 * Message dialog with a confirm button and an optional cancel button, or a caller's own view.
 * Built through {@link Builder}; each button dismisses, then calls its listener if set.
 */
public class XiamenDialog extends Dialog {

    /**
     * Package-private, so callers outside this package go through Builder.
     */
    XiamenDialog(Context context) {
        super(context, R.style.POSPassportDialog);
    }

    public static class Builder {
        private final Context context;
        private String message;
        private String confirmText;
        private String cancelText;
        private DialogInterface.OnClickListener confirmListener;
        private DialogInterface.OnClickListener cancelListener;
        /**
         * Applies to both layouts; false stops the back key from closing the dialog.
         */
        private boolean cancelable = true;
        /**
         * When set, build ignores the message, texts and listeners.
         */
        private View customView;
        /**
         * Optional; when null, the view is set without params.
         */
        private ViewGroup.LayoutParams customParams;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setConfrimText(String text) {
            this.confirmText = text;
            return this;
        }

        public Builder setConfrimListener(DialogInterface.OnClickListener listener) {
            this.confirmListener = listener;
            return this;
        }

        public Builder setCancelText(String text) {
            this.cancelText = text;
            return this;
        }

        public Builder setCancleListener(DialogInterface.OnClickListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** Shows view instead of the message and buttons; the dialog then closes by back or outside tap. */
        public Builder injcetLayout(View view, ViewGroup.LayoutParams params) {
            this.customView = view;
            this.customParams = params;
            return this;
        }

        public XiamenDialog build() {
            final XiamenDialog dialog = new XiamenDialog(context);
            dialog.setCancelable(cancelable);
            // Outside taps close only this custom form; the built layout below turns them off, so
            // it closes through its buttons or, if cancelable, through back.
            if (customView != null) {
                dialog.setCanceledOnTouchOutside(true);
                if (customParams != null) {
                    dialog.setContentView(customView, customParams);
                } else {
                    dialog.setContentView(customView);
                }
                return dialog;
            }
            dialog.setCanceledOnTouchOutside(false);
            float density = context.getResources().getDisplayMetrics().density;
            // 20 dp in pixels, e.g. 40 px at density 2.0.
            int pad = (int) (20 * density);

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            root.setMinimumWidth((int) (280 * density));

            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setGravity(Gravity.CENTER);
            messageView.setPadding(pad, pad, pad, pad);
            messageView.setTextSize(16);
            root.addView(messageView);

            View divider = new View(context);
            divider.setBackgroundColor(Color.parseColor("#DCDCDC"));
            root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            // An empty cancel text leaves out the cancel button even when a cancel listener was
            // set.
            if (!TextUtils.isEmpty(cancelText)) {
                buttons.addView(createButton(dialog, cancelText, cancelListener, DialogInterface.BUTTON_NEGATIVE),
                        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            // The confirm button is always added, and falls back to the affirm string resource
            // when no text was given.
            String okText = TextUtils.isEmpty(confirmText) ? context.getString(R.string.affirm) : confirmText;
            Button ok = createButton(dialog, okText, confirmListener, DialogInterface.BUTTON_POSITIVE);
            ok.setTextColor(context.getResources().getColor(R.color.orange));
            buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            root.addView(buttons);

            dialog.setContentView(root);
            return dialog;
        }

        private Button createButton(final XiamenDialog dialog, String text,
                                    final DialogInterface.OnClickListener listener, final int which) {
            Button button = new Button(context);
            button.setText(text);
            button.setBackgroundColor(Color.TRANSPARENT);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs after the dialog is dismissed; with a null listener the
                    // button only closes the dialog.
                    dialog.dismiss();
                    if (listener != null) {
                        // which lets one listener shared by both buttons tell which one was
                        // pressed.
                        listener.onClick(dialog, which);
                    }
                }
            });
            return button;
        }
    }
}
