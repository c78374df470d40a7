/*
 * Shared base for card detail screens. onCreate sets the common layout, then binds the card passed
 * as the "card" extra, the common views, the subclass views from initSubViews and a menu built
 * from buildFunctions. Deleting a card runs through a password dialog: once six digits are typed,
 * PayPasswordWatcher posts to messageHandler, which requests a server timestamp. TimeStampCallback
 * then hands that timestamp to the subclass through onTimeStampReceived. The timeStampReady flag
 * is shared with TimeStampCallback and keeps at most one timestamp request pending.
 */
package com.chinaums.qmf3g.activity.my;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.chinaums.qmf3g.adapter.MenuTextIconAdapter;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.model.Function;
import com.chinaums.qmf3g.model.MoreTextFunction;
import com.chinaums.qmf3g.model.MyBankCardItemBean;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.GetTimeStampAction.GetTimeStampRequest;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.util.DialogUtils;
import com.melvitix.powerenter.PEEditText;
import com.xm.xmsmk.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BasicCardBagDetailActivity extends BasicActivity implements 
	View.OnClickListener, AdapterView.OnItemClickListener, TitleBarInitializer {
	/**
	 * Read from the intent in bindViews, so it is null until onCreate has run.
	 */
	protected MyBankCardItemBean card;
	
	/* 卡背景区域布局 */
	protected LinearLayout cardBgLayout;
	/* 卡图标 */
	protected ImageView cardIcon;
	/* 卡名称 */
	protected TextView cardNameText;
	/* 卡类型 */
	protected TextView cardTypeText;
	/* 卡号 */
	protected TextView cardNumberText;
	/* 卡余额 */
	protected TextView cardBalanceText;
	/* 卡组织 */
	protected TextView cardOrgText;

	/* 卡用途部分 */
	protected LinearLayout cardUseLayout;
	protected ImageView cardUseIcon;
	protected TextView cardUseText;
	
	/* 其他信息部分 */
	protected LinearLayout cardOtherLayout;
	protected ListView cardOtherList;
	/* ListView控件附属位置的控件组 */
	protected LinearLayout cardOtherExtraLayout;
	
	protected PEEditText payPasswordEdit;
	
	private MenuTextIconAdapter mineAdapter;
	private ListView mineList;
	private float density;
	/**
	 * Menu row height in dp, multiplied by density for the adapter; for example, 50 at density 3.0
	 * gives 150 px.
	 */
	private float itemHeightDp = 50f;
	/**
	 * Cleared when a timestamp request starts and set again by TimeStampCallback on success, error
	 * or timeout. While it is false, requestTimeStamp does nothing.
	 */
	boolean timeStampReady = true;
	/**
	 * Created along with the activity on the main thread, so messages sent by the password watcher
	 * are handled on that thread.
	 */
	Handler messageHandler = new CardBagDetailHandler(this);

	private void bindViews() {
		card = (MyBankCardItemBean) getIntent().getSerializableExtra("card");
		
		density = getDensity();
		
		cardBgLayout = (LinearLayout) findViewById(R.id.ll_card_bg);
		cardIcon = (ImageView) findViewById(R.id.iv_card_icon);
		cardNameText = (TextView) findViewById(R.id.tv_card_name);
		cardTypeText = (TextView) findViewById(R.id.tv_card_type);
		cardNumberText = (TextView) findViewById(R.id.tv_card_num);
		cardBalanceText = (TextView) findViewById(R.id.tv_card_balance);
		cardOrgText = (TextView) findViewById(R.id.tv_card_organization);
		cardUseLayout = (LinearLayout) findViewById(R.id.ll_card_use);
		cardUseIcon = (ImageView) findViewById(R.id.iv_card_use);
		cardUseText = (TextView) findViewById(R.id.tv_card_use);
		cardOtherLayout = (LinearLayout) findViewById(R.id.ll_card_other);
		cardOtherList = (ListView) findViewById(R.id.lv_card_other);
		cardOtherExtraLayout = (LinearLayout) findViewById(R.id.ll_card_other1);
		
		//绑定子类不通用视图
		initSubViews();
		
		// Set up after initSubViews, so subclasses already see every common view bound, but not
		// yet this listener or the menu.
		cardUseLayout.setOnClickListener(this);
		
		mineList = (ListView) findViewById(R.id.lv_mine1);
		List<MoreTextFunction> items = buildFunctions();
		mineAdapter = new MenuTextIconAdapter(this, items, R.layout.item_mine_info, itemHeightDp * density);
		mineList.setAdapter(mineAdapter);
		mineList.setOnItemClickListener(this);
		
	}
	
	/**
	 * 初始化不通用部分界面，由子类实现
	 */
	protected abstract void initSubViews();

	final void requestTimeStamp() {
		// Ignores a second request while one is pending, for example from a repeated message 0.
		if (timeStampReady ) {
			timeStampReady = false;
			GetTimeStampRequest req = new GetTimeStampRequest();
			RequestTag reqTag = getSynchronizedTag();
			RequestLauncher.doLoading(req, reqTag, new TimeStampCallback(this, this, reqTag, false));
		}
	}

	protected void showDeleteCardDialog(final CharSequence func) {
		// 设置 dialog 显示界面并获得密码输入框控件
		final Dialog dialog = DialogUtils.createPassportDialog(this);
		dialog.setContentView(R.layout.dialog_pay);
		payPasswordEdit = (PEEditText) dialog
				.findViewById(R.id.pay_password);
		// Cleared before the watcher is attached, so clearing sends no placeholder messages.
		payPasswordEdit.clearText();
		TextView pwd1 = (TextView) dialog.findViewById(R.id.pwd1);
		TextView pwd2 = (TextView) dialog.findViewById(R.id.pwd2);
		TextView pwd3 = (TextView) dialog.findViewById(R.id.pwd3);
		TextView pwd4 = (TextView) dialog.findViewById(R.id.pwd4);
		TextView pwd5 = (TextView) dialog.findViewById(R.id.pwd5);
		TextView pwd6 = (TextView) dialog.findViewById(R.id.pwd6);
		// The order matters: index i holds the placeholder for digit i+1, which PayPasswordWatcher
		// relies on when it shows or hides views by text length.
		ArrayList<TextView> allPwdTextViews = new ArrayList<TextView>();
		allPwdTextViews.add(pwd1);
		allPwdTextViews.add(pwd2);
		allPwdTextViews.add(pwd3);
		allPwdTextViews.add(pwd4);
		allPwdTextViews.add(pwd5);
		allPwdTextViews.add(pwd6);
		// The subtitle uses the last four characters of the card number, so 6222021234 gives 1234.
		// A number shorter than four characters makes substring throw.
		DialogUtils.showSecondPayDialog(this, dialog, payPasswordEdit, 9,
				"删除" + func, func + " 尾号 " + card.getCardNumber().substring(card.getCardNumber().length() - 4, card.getCardNumber().length()),
				"请输入支付密码身份验证", "", 60, new NoOpSecondPayHandler(this));
		payPasswordEdit.requestFocus();
		payPasswordEdit.openKeyboard();
		// A new dialog and a new watcher are made on every call, so the digit counts start at zero
		// each time.
		payPasswordEdit
				.addTextChangedListener(new PayPasswordWatcher(this, allPwdTextViews, dialog));
	}

	/**
	 * Called by TimeStampCallback with the server time in milliseconds, as a decimal string.
	 */
	protected abstract void onTimeStampReceived(String timestamp);

	/**
	 * Supplies the menu rows; it is called once from bindViews, after initSubViews.
	 */
	protected abstract List<MoreTextFunction> buildFunctions();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_base_card_bag_details, this);
		bindViews();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Function func = (Function) parent.getAdapter().getItem(position);
		// Rows without a target activity are ignored.
		if (func != null && func.activity != null) {
			Intent intent = new Intent(BasicCardBagDetailActivity.this, func.activity);
			startActivity(intent);
		}
	}
	
}
