/*
 * Shows a scrollable screen where the user picks one linked account as the main account. onCreate
 * reads an AccountEntity from the intent and takes its online user links. buildLayout then draws a
 * title bar, a divider, a prompt and one clickable block per non-null link, and setupListeners
 * wires the title bar's two buttons. Each block hands its own link to an AccountItemClickListener.
 * requestAsync runs an AccountRequestTask on a new thread, and handleMessage leaves all message
 * handling to BaseActivity.
 */
package com.fenbetor.ylzpayment.sdk.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenbetor.ylzpayment.sdk.bean.account.AccountEntity;
import com.fenbetor.ylzpayment.sdk.bean.account.OnlineUserLink;
import com.fenbetor.ylzpayment.sdk.util.DensityUtil;
import com.fenbetor.ylzpayment.sdk.util.ErrorMessages;
import com.fenbetor.ylzpayment.sdk.view.TitleBarView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class AccountSelectActivity extends BaseActivity {

	/**
	 * Created in buildLayout, so it is null until that method has run; setupListeners depends on
	 * that order.
	 */
	TitleBarView titleBar;

	LinearLayout contentLayout;

	AccountEntity accountEntity;

	/**
	 * Taken from accountEntity in onCreate. It is null when the intent carries no AccountEntity,
	 * and then no account rows are drawn.
	 */
	List<OnlineUserLink> onlineUserLinks;

	private void buildLayout() {
		LayoutParams params = new LayoutParams(0, 0);
		ScrollView scrollView = new ScrollView(this);
		params.width = LayoutParams.MATCH_PARENT;
		params.height = LayoutParams.MATCH_PARENT;
		scrollView.setBackgroundColor(Color.parseColor("#ffffff"));
		scrollView.setLayoutParams(params);

		contentLayout = new LinearLayout(this);
		params.width = LayoutParams.MATCH_PARENT;
		params.height = LayoutParams.MATCH_PARENT;
		params.gravity = Gravity.RIGHT;
		contentLayout.setLayoutParams(params);
		contentLayout.setBackgroundColor(Color.parseColor("#ffffff"));
		contentLayout.setOrientation(LinearLayout.VERTICAL);

		HashMap<String, Object> map = new HashMap<String, Object>();
		// The title bar is configured through string keys. The right title is only spaces, so it
		// shows no visible text, yet setupListeners still attaches a listener to it.
		map.put("title", "选择账户");
		map.put("titleColor", "#222222");
		map.put("rightTitle", "    ");
		map.put("rightTitleColor", "#2583eb");
		map.put("backgroundColor", "#ffffff");
		titleBar = new TitleBarView(this, map);

		View line_v = new View(this);
		LayoutParams lParams = new LayoutParams(0, 0);
		lParams.width = LayoutParams.MATCH_PARENT;
		lParams.height = 1;
		line_v.setBackgroundColor(Color.parseColor("#b9b9b9"));
		line_v.setLayoutParams(lParams);

		TextView tipTV = new TextView(this);
		LayoutParams tParams = new LayoutParams(0, 0);
		tParams.width = LayoutParams.MATCH_PARENT;
		tParams.height = LayoutParams.WRAP_CONTENT;
		tParams.gravity = Gravity.CENTER_VERTICAL;
		tipTV.setPadding(DensityUtil.dipToPx(this, 12), DensityUtil.dipToPx(this, 12), DensityUtil.dipToPx(this, 12), DensityUtil.dipToPx(this, 12));
		tipTV.setTextSize(15);
		tipTV.setLayoutParams(tParams);
		tipTV.setTextColor(Color.parseColor("#353535"));
		tipTV.setBackgroundColor(Color.parseColor("#f0f0f0"));
		tipTV.setText("请选择一个帐号作为主帐号");

		// The order of these calls sets the vertical order: title bar, a one-pixel divider, the
		// prompt, and then one row per account.
		contentLayout.addView(titleBar);
		contentLayout.addView(line_v);
		contentLayout.addView(tipTV);

		// A null or empty list leaves only the header. Null entries are skipped, but the loop
		// index still counts them.
		if (onlineUserLinks != null && onlineUserLinks.size() > 0) {
			for (int i = 0; i < onlineUserLinks.size(); i++) {
				OnlineUserLink onlineUserLink = onlineUserLinks.get(i);
				if (onlineUserLink == null) {
					continue;
				}
				LinearLayout acountLayout = new LinearLayout(this);
				LayoutParams aParams = new LayoutParams(0, 0);
				aParams.width = LayoutParams.MATCH_PARENT;
				aParams.height = LayoutParams.WRAP_CONTENT;
				acountLayout.setLayoutParams(aParams);
				acountLayout.setOrientation(LinearLayout.VERTICAL);

				TextView userNameTV = new TextView(this);
				LayoutParams uParams = new LayoutParams(0, 0);
				uParams.width = LayoutParams.WRAP_CONTENT;
				uParams.height = LayoutParams.WRAP_CONTENT;
				uParams.topMargin = DensityUtil.dipToPx(this, 10);
				uParams.leftMargin = DensityUtil.dipToPx(this, 12);
				uParams.rightMargin = DensityUtil.dipToPx(this, 12);
				userNameTV.setTextSize(17);
				userNameTV.setLayoutParams(uParams);
				userNameTV.setTextColor(Color.parseColor("#353535"));
				// An empty or null name leaves the view without text.
				if (!TextUtils.isEmpty(onlineUserLink.getUserName())) {
					userNameTV.setText(onlineUserLink.getUserName());
				}

				TextView cardTV = new TextView(this);
				LayoutParams cParams = new LayoutParams(0, 0);
				cParams.width = LayoutParams.WRAP_CONTENT;
				cParams.height = LayoutParams.WRAP_CONTENT;
				cParams.topMargin = DensityUtil.dipToPx(this, 8);
				cParams.leftMargin = DensityUtil.dipToPx(this, 12);
				cParams.rightMargin = DensityUtil.dipToPx(this, 12);
				cardTV.setTextSize(15);
				cardTV.setLayoutParams(cParams);
				cardTV.setTextColor(Color.parseColor("#595959"));
				if (!TextUtils.isEmpty(onlineUserLink.getCardNo())) {
					// The first five characters of the card number are dropped before formatting;
					// for example, an 18-character number passes its last 13 characters to
					// formatCardNo.
					cardTV.setText(ErrorMessages.formatCardNo(onlineUserLink.getCardNo().substring(5)));
				}

				// No text is set on this view in this method.
				TextView tipTextView = new TextView(this);
				LayoutParams tipParams = new LayoutParams(0, 0);
				tipParams.width = LayoutParams.WRAP_CONTENT;
				tipParams.height = LayoutParams.WRAP_CONTENT;
				tipParams.topMargin = DensityUtil.dipToPx(this, 2);
				tipParams.leftMargin = DensityUtil.dipToPx(this, 12);
				tipParams.rightMargin = DensityUtil.dipToPx(this, 12);
				tipTextView.setTextSize(15);
				tipTextView.setLayoutParams(tipParams);
				tipTextView.setTextColor(Color.parseColor("#000000"));

				View line_V = new View(this);
				tipParams.width = LayoutParams.MATCH_PARENT;
				tipParams.height = 1;
				tipParams.leftMargin = DensityUtil.dipToPx(this, 12);
				tipParams.rightMargin = DensityUtil.dipToPx(this, 12);
				line_V.setLayoutParams(tipParams);
				line_V.setBackgroundColor(Color.parseColor("#b9b9b9"));

				acountLayout.addView(userNameTV);
				acountLayout.addView(cardTV);
				acountLayout.addView(tipTextView);
				acountLayout.addView(line_V);

				// The tag is the position in onlineUserLinks, counting any skipped null entries,
				// while the listener receives the link object itself.
				acountLayout.setTag(i);
				acountLayout.setOnClickListener(new AccountItemClickListener(this, onlineUserLink));
				contentLayout.addView(acountLayout);
			}
		}
		// The scroll view is the root, so the header and rows scroll together once the list is
		// taller than the screen.
		scrollView.addView(contentLayout);
		setContentView(scrollView);
	}

	private void setupListeners() {
		if (titleBar != null) {
			titleBar.setOnBackClickListener(new BackClickListener(this));
			titleBar.setOnRightClickListener(new RightClickListener(this));
		}
	}

	/**
	 * The task receives the arguments in a different order from this signature, with returnUrl
	 * last. Each call starts a separate thread, so two calls run two tasks.
	 */
	public void requestAsync(String returnUrl, String appId, String userNo, String nonceStr) {
		new Thread(new AccountRequestTask(this, appId, userNo, nonceStr, returnUrl)).start();
	}

	@Override
	public boolean handleMessage(Message msg) {
		return super.handleMessage(msg);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Calling super first lets BaseActivity create its dialogs before the layout is built.
		super.onCreate(savedInstanceState);
		Serializable serializable = getIntent().getSerializableExtra("accountEntity");
		// A missing extra, or one of another type, leaves both accountEntity and the list null.
		if (serializable != null && serializable instanceof AccountEntity) {
			accountEntity = (AccountEntity) serializable;
			onlineUserLinks = accountEntity.getOnlineUserLinkDto();
		}
		// buildLayout must come before setupListeners because it is what creates titleBar.
		buildLayout();
		setupListeners();
	}
}
