/*
 * Declares the UI calls the SDK hands to the host app: a loading indicator started by showLoading
 * and removed by cancelLoading, a hint message, a selection list with one index marked, a titled
 * message with record data and a delete action, and a PIN entry dialog. Choices come back through
 * the callback objects passed in.
 */
package com.chinaums.opensdk.ui.delegate;

import android.content.Context;
import android.view.View;

import com.chinaums.opensdk.load.view.PinInputCallback;
import com.chinaums.opensdk.load.view.SelectCallback;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Dialogs the host app draws for the SDK.
 */
public interface DialogDelegate {

    void showLoading(Context ctx, String message, boolean cancelable);

    void cancelLoading();

    void showHint(Context ctx, String message);

    void showSelect(Context ctx, View parent, String[] list, int checked, SelectCallback selectCallBack);

    void showDialogWithTitle(Context ctx, boolean showMsgTitleIcon, String title, String message,
                             String[] lastRecords, AtomicInteger records, Runnable deleteAction);

    void showInputPinDialog(Context context, String dialogText, String expiredTime, String showTime,
                            String cancelButton, String confirmButton, String bgImg, PinInputCallback callback);
}
