package com.dorsaza.openaccount;

import com.xm.xmsmk.R;

/**
 * Card application request / result codes (the register screen's handler reads the results as
 * IdRes.msgRegisterSuccess / msgRegisterFailure) and the progress dialog's views.
 */
public final class Ids {
    public static final int cardApplyRequest = R.id.osign_card_apply_request;
    public static final int cardApplySuccess = IdRes.msgRegisterSuccess;
    public static final int cardApplyFailure = IdRes.msgRegisterFailure;
    public static final int progressCircle = R.id.osign_progress_circle;
    public static final int progressMessage = R.id.osign_progress_message;
}
