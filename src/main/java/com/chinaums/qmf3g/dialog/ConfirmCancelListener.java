package com.chinaums.qmf3g.dialog;

/**
 * Function: onCancel callback
 */
public interface ConfirmCancelListener extends ConfirmListener {

    void onCancle();
}
