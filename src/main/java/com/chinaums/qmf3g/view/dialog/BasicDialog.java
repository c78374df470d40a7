package com.chinaums.qmf3g.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.xm.xmsmk.R;

/**
 * Shows a prepared view. The buttons tagged "btn_confirmed" and "btn_cancled" dismiss, then run
 * their action (either may be null); the close view (btn_cancel's neighbour btn_close) only
 * dismisses.
 */
public class BasicDialog extends Dialog {

    private final View contentView;

    public BasicDialog(Context context, View view, final Runnable onConfirm, final Runnable onCancel) {
        super(context, R.style.POSPassportDialog);
        this.contentView = view;
        setContentView(view);
        setCanceledOnTouchOutside(false);
        bind(view.findViewWithTag("btn_confirmed"), onConfirm);
        bind(view.findViewWithTag("btn_cancled"), onCancel);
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
