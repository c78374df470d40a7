/*
 * Handles the save button on the nickname screen. It only hides the soft keyboard and then
 * finishes the activity.
 */
package com.chinaums.qmf3g.activity.my;

import android.view.View;

import com.chinaums.qmf3g.util.KeyboardUtils;

class NickNameSaveClickListener implements View.OnClickListener {

    final ActivityModifyNickName modifyNickName;

    NickNameSaveClickListener (final ActivityModifyNickName paramActivity) {
        modifyNickName = paramActivity;
    }

    @Override
    public void onClick(final View v) {
        // 隐藏键盘
        KeyboardUtils.hideKeyboard(modifyNickName, modifyNickName.nickNameEdit);

        modifyNickName.finish();
    }
}
