/*
 * Supplies BaseRequestDialog with a LoadingDialog showing connection text and style 1. Since
 * createDialog runs inside the superclass constructor, subclass overrides of getLoadingText or
 * getStyleCode run before their own fields are set.
 */
package com.chinaums.qmf3g.dialog;

import android.app.Dialog;
import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.util.LoadingDialog;
import com.xm.xmsmk.R;

public abstract class DefaultRequestDialog extends BaseRequestDialog {

    public DefaultRequestDialog(ContextThemeWrapper ctx) {
        super(ctx);
    }

    public DefaultRequestDialog(ContextThemeWrapper ctx, RequestTag tag) {
        super(ctx, tag);
    }

    public DefaultRequestDialog(ContextThemeWrapper ctx, RequestTag tag,
                                boolean viewCanCanle) {
        super(ctx, tag, viewCanCanle);
    }

    @Override
    public Dialog createDialog(ContextThemeWrapper ctx) {
        // viewCanCanle is already assigned by the superclass constructor when this runs.
        return new LoadingDialog(ctx, getLoadingText(ctx), viewCanCanle, getStyleCode());
    }

    protected String getLoadingText(ContextThemeWrapper ctx) {
        return ctx.getString(R.string.connect_internet);
    }

    /**
     * Overridable style passed straight to LoadingDialog.
     */
    public int getStyleCode() {
        return 1;
    }

}
