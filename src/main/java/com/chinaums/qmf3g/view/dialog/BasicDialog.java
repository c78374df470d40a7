package com.chinaums.qmf3g.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.xm.xmsmk.R;

/**
 * Shows a prepared view. Each button dismisses first. The button tagged "btn_cancled" then runs
 * the cancel action; the one tagged "btn_confirmed" runs the confirm action. A one-button dialog
 * with no confirm action runs the cancel action from its button instead, as its "when finished"
 * action.
 * Either action may be null. The close view (btn_close) only dismisses.
 */
public class BasicDialog extends Dialog {

    private final View contentView;

    public BasicDialog(Context context, View view, final Runnable onConfirm, final Runnable onCancel) {
        super(context, R.style.POSPassportDialog);
        this.contentView = view;
        setContentView(view);
        setCanceledOnTouchOutside(false);
        View cancelButton = view.findViewWithTag("btn_cancled");
        bind(view.findViewWithTag("btn_confirmed"), cancelButton == null && onConfirm == null ? onCancel : onConfirm);
        bind(cancelButton, onCancel);
        View close = view.findViewById(R.id.btn_close);
        if (close != null) {
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    private void bind(View button, final Runnable action) {
        if (button == null) {
            return;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (action != null) {
                    action.run();
                }
            }
        });
    }

    public void hiddenCloseView() {
        View close = contentView.findViewById(R.id.btn_close);
        if (close != null) {
            close.setVisibility(View.GONE);
        }
    }
}
