package com.chinaums.qmf3g.dialog;

/**
 * Function: onConfirm callback
 */
public interface ConfirmListener {

    void onConfirm();
}
