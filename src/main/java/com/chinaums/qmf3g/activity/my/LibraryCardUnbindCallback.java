/*
 * Handles the reply to a library card unbind request. Error handling is left to the base dialog. A
 * reply that parses without an error shows a toast, sets RESULT_OK and closes the activity.
 */
package com.chinaums.qmf3g.activity.my;

import android.app.Activity;
import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.XmUnBindCardAction.XmUnBindCardResponse;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.chinaums.qmf3g.dialog.DefaultRequestDialog;

class LibraryCardUnbindCallback extends DefaultRequestDialog {

    final ActivityLibraryCard libraryCard;

    LibraryCardUnbindCallback (
            final ActivityLibraryCard paramActivity, final ContextThemeWrapper context, final RequestTag tag, final boolean supportCancel) {
        super (context, tag, supportCancel);
        libraryCard = paramActivity;
    }

    @Override
    public void onError (final BaseResponse response, final String errCode, final String errInfo) {
        super.onError(response, errCode, errInfo);
    }

    @Override
    public void onSuccess (final BaseResponse response) {
        final XmUnBindCardResponse bindCardResponse = response.fromJsonString(XmUnBindCardResponse.class);
        // Only an error-free reply reaches the toast and finish steps; a reply that parses with an
        // error changes nothing on screen here.
        if (!bindCardResponse.hasError()) {
            libraryCard.showToast("解绑成功");
            // No data Intent is attached, so the caller gets only the result code.
            libraryCard.setResult(Activity.RESULT_OK);
            libraryCard.finish();
        }
    }
}
