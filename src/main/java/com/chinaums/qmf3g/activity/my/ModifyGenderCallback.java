/*
 * Handles the reply to the gender update sent by submitGender. On success it copies the activity's
 * selectedGender into the session user and closes the screen. Errors are toasted as code and text,
 * and timeouts are ignored.
 */
package com.chinaums.qmf3g.activity.my;

import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.util.DialogUtils;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.chinaums.qmf3g.dialog.DefaultRequestDialog;

class ModifyGenderCallback extends DefaultRequestDialog {

    final ActivityModifyGender modifyGender;

    ModifyGenderCallback (
            final ActivityModifyGender modifyGender2, final ContextThemeWrapper context, final RequestTag tag, final boolean supportCancel) {
        super(context, tag, supportCancel);
        modifyGender = modifyGender2;
    }

    @Override
    public void onError (final BaseResponse response, final String errCode, final String errInfo) {
        DialogUtils.showToast(modifyGender.getApplicationContext(), errCode + " : " + errInfo);
    }

    @Override
    public void onSuccess (final BaseResponse response) {
        // The body is not parsed; reaching onSuccess alone counts as a successful update.
        DialogUtils.showToast(modifyGender.getApplicationContext(), "修改成功");

        // The stored code is the one chosen by GenderItemClickListener, so tapping row 0 stores
        // "1".
        UserSession.qmfUser.gender = modifyGender.selectedGender;
        modifyGender.finish();
    }

    /**
     * The empty body replaces the base timeout handling, so a timeout shows nothing and leaves the
     * screen open.
     */
    @Override
    public void onTimeOut (final BaseResponse response, final String errCode, final String errInfo) {
    }
}
