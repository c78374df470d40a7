/*
 * Click listener that only forwards to ActivityModifyNickName.saveNickName, which does the saving.
 */
package com.chinaums.qmf3g.activity.my;

import android.view.View;

class ModifyNickNameClickListener implements View.OnClickListener {
    final ActivityModifyNickName activity;

    ModifyNickNameClickListener(ActivityModifyNickName activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
        activity.saveNickName();
	}
}
