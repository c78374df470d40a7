/*
 * Edits the user's nickname. The text field is pre-filled from the session nickname with the
 * cursor at the end, a text watcher bound to this activity follows edits, and the keyboard opens
 * after a short delay. The title bar's save text triggers a listener bound to this activity.
 * saveNickName hides the keyboard, trims the input, and then either shows a toast for an empty
 * result or sends a ModifyNickNameRequest whose callback also receives the new name.
 */
package com.chinaums.qmf3g.activity.my;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.qmf3g.util.DialogUtils;
import com.chinaums.qmf3g.activity.functions.common.util.TextUtil;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.ModifyNickNameAction.ModifyNickNameRequest;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.util.DensityUtil;
import com.chinaums.qmf3g.util.KeyboardUtils;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.xm.xmsmk.R;

public class ActivityModifyNickName extends BasicActivity implements
		TitleBarInitializer {
	EditText nickNameEdit;
	TextView saveMenuText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_modify_nick_name, this);
		initViews();
	}

	private void initViews() {
		nickNameEdit = (EditText) findViewById(R.id.et_nickName);
		// A null or empty session nickname becomes "", so neither setText nor the length used for
		// setSelection sees null.
		String nickName = TextUtil.isEmptyOrNull(UserSession.qmfUser.nickname) ? ""
				: UserSession.qmfUser.nickname;
		nickNameEdit.setText(nickName);
		// Places the cursor after the last character, e.g. at 4 for a four-character name.
		nickNameEdit.setSelection(nickName.length());
		nickNameEdit.addTextChangedListener(new NickNameTextWatcher(this));
		// The keyboard is shown after a 300 ms delay.
		KeyboardUtils.showKeyboardDelayed(this, nickNameEdit, 300L);
	}

	protected void saveNickName() {
		KeyboardUtils.hideKeyboard(this, nickNameEdit);
		// Whitespace is trimmed first, so "  Tom  " is sent as "Tom" and an input of only spaces
		// counts as empty.
		String newNickname = nickNameEdit.getText().toString().trim();
		if (TextUtils.isEmpty(newNickname)) {
			DialogUtils.showToast(this, getString(R.string.nickname_cannot_be_empty));
		} else {
			ModifyNickNameRequest mmntture = new ModifyNickNameRequest();
			mmntture.newNickname = newNickname;
			RequestTag requestTag = getSynchronizedTag();
			// The trimmed name is also passed to the callback, so the callback holds the exact
			// value that was sent.
			RequestLauncher.doLoading(mmntture, requestTag,
					new ModifyNickNameCallback(this, this, requestTag, false, newNickname));
		}
	}

	@Override
	public void initTitleBar(ActivityTitleBar actTitleBar) {
		float screenDensity = DensityUtil.getDensity(getApplicationContext());
		//头部

		ImageView ivBack = actTitleBar.getIv_back();
		ivBack.setImageResource(R.drawable.icon_back_arrows_orange);
		// The back icon gets its own listener, which is handed this activity.
		ivBack.setOnClickListener( new NickNameSaveClickListener(this));
		
		TextView titleView =  actTitleBar.getTv_backText();
		titleView.setTextColor(Color.BLACK);
		titleView.setText(R.string.modify_the_nickname);

		View separator = actTitleBar.getV_separator();
		LayoutParams llp = separator.getLayoutParams();
		// Uses the same 3 dp separator rounding as the other screens: density 2.0 gives 6 px.
		llp.height = (int) (3.0f * screenDensity + 0.5);
		separator.setBackgroundResource(R.drawable.divider_bg_topbottom_normal);

		// 右侧保存
		saveMenuText = actTitleBar.getTv_menuText();
		saveMenuText.setTextColor(getResources().getColor(R.color.orange));
		saveMenuText.setText(getString(R.string.repay_waring_save));
		saveMenuText.setOnClickListener(new ModifyNickNameClickListener(this));

	}
}
