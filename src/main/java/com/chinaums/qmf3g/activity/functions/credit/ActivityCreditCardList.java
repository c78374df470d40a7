/*
 * Lists the user's bound credit cards and leads to adding a card or repaying one. onCreate builds
 * the cardItems list, hands that same list to CreditCardAdapter and calls loadCards.
 * BankCardListCallback then delivers the result to refreshCards, which rebuilds the list in place
 * and notifies the adapter. Tapping a card opens ActivityCreditCardRepayments with request code 1,
 * and the add button opens ActivityCreditCardAdd with code 2. onActivityResult then either drops
 * the tapped row or reloads. A card-delete event from EventBus clears the list and reloads it.
 */
package com.chinaums.qmf3g.activity.functions.credit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.chinaums.opensdk.download.model.BizPack;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.opensdk.util.EventBusHelper;
import com.chinaums.opensdk.util.ToastUtil;
import com.chinaums.qmf3g.activity.bill.ActivityOrderManage;
import com.chinaums.qmf3g.adapter.bankcard.CreditCardAdapter;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.manager.BizRequestController;
import com.chinaums.qmf3g.model.BankCode;
import com.chinaums.qmf3g.model.bank.BindBankCard;
import com.chinaums.qmf3g.model.credit.CreditCardDeleteSuccessEvent;
import com.chinaums.qmf3g.model.credit.MyCreditCardItemBean;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.ElectronVipCardDetailAction;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.util.DensityUtil;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.xm.xmsmk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityCreditCardList extends BasicActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, TitleBarInitializer {
	private ListView cardListView;
	private ListView menuListView;
	private List<MyCreditCardItemBean> cardItems;
	private CreditCardAdapter cardAdapter;
	/**
	 * Recorded in onItemClick and used by onActivityResult to remove that row. The card list has
	 * no header view, so the position equals the index in cardItems.
	 */
	private int selectedPosition;

	private View popMask;
	private LinearLayout.LayoutParams popLayoutParams;
	private ImageView moreButton;
	private BizRequestController activityHelper;
	private boolean loading = false;

	private void initViews() {
		cardListView = (ListView) findViewById(R.id.lv_cards);
		popLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, getScreenHeight() - getStatudHeight() * 3);
		popMask = findViewById(R.id.fr_pop);
		menuListView = (ListView) findViewById(R.id.lv_menu);
		initMenu();
	}

	/**
	 * Must run after onCreate has created cardItems and cardAdapter. The list is cleared and
	 * refilled rather than replaced because the adapter holds this same instance. A null or empty
	 * input leaves the list empty and still refreshes the view.
	 */
	final void refreshCards(List<BindBankCard> bankCards) {
		if (cardItems != null && cardItems.size() > 0)
			cardItems.clear();
		if (bankCards != null && bankCards.size() > 0) {
			for (BindBankCard bankCard : bankCards) {
				MyCreditCardItemBean bean = new MyCreditCardItemBean();
				bean.setBankName(bankCard.bankName);
				bean.dueDate = bankCard.dueDate;
				bean.isDueDateNotice = bankCard.isDueDateNotice;
				bean.setCardType("1".equals(bankCard.debitCreditFlag) ? "信用卡" : "借记卡");
				bean.setCardNumber(bankCard.bankCardNo);
				bean.bankCode = bankCard.bankCode;
				// getBank is called twice per card, once for the colour and once for the logo.
				// Color.parseColor throws IllegalArgumentException for a string that is not a
				// colour, which aborts the whole refresh.
				bean.setPrimaryColor(Color.parseColor(BankCode.getBank(bankCard.bankCode).primaryColor));
				bean.setLogoId(BankCode.getBank(bankCard.bankCode).colorResId);
				bean.bankCard = bankCard;
				// Only entries with debitCreditFlag "1" are kept, and a card with any other flag
				// is built and then dropped. So two credit cards and one debit card give two rows.
				if ("1".equals(bankCard.debitCreditFlag)) {
					cardItems.add(bean);
				}
			}
		}
		cardAdapter.notifyDataSetChanged();
	}

	private void initMenu() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("img", R.drawable.icon_record);
		map.put("title", "还款记录");
		list.add(map);
		map = new HashMap<String, Object>();
		map.put("img", R.drawable.icon_help);
		map.put("title", "使用帮助");
		list.add(map);
		SimpleAdapter adapter = new SimpleAdapter(this, list, R.layout.item_pop_menu_2,
				new String[] { "img", "title" }, new int[] { R.id.iv_menuIcon, R.id.textview });
		// The header is added before setAdapter, which ListView on older Android versions
		// requires. It also shifts the rows, so the first menu entry reaches
		// CardListItemClickListener as position 1.
		View v = LayoutInflater.from(this).inflate(R.layout.item_pop_menu_top, null, false);
		menuListView.addHeaderView(v);
		menuListView.setAdapter(adapter);
		menuListView.setOnItemClickListener(new CardListItemClickListener(this));
	}

	private void bindListeners() {
		cardListView.setOnItemClickListener(this);
		popMask.setOnClickListener(this);
	}

	private void loadCards() {
		ElectronVipCardDetailAction.BankCardRelatedRequest req = new ElectronVipCardDetailAction.BankCardRelatedRequest();
		req.cardType = "2";
		RequestTag tag = getSynchronizedTag();
		// The response goes to BankCardListCallback. Since refreshCards keeps only flag-"1" cards,
		// debit cards never reach the list whatever the request returns.
		RequestLauncher.doLoading(req, tag, new BankCardListCallback(this, this));
	}

	final void showPopMask() {
		popMask.setVisibility(View.VISIBLE);
	}

	final void openOrderManage() {
		Intent intent = new Intent(this, ActivityOrderManage.class);
		startActivity(intent);
	}

	final void openLocalAdvice() {
		try {
			DynamicResourceManager manager = DynamicResourceManager.getInstance();
			BizPack bizPack = manager.getBiz("BIZ_NATIONAL_LOCAL_ADVICE");
			// Any exception from the lookup or the start is logged and turned into a retry toast,
			// so the screen stays open.
			activityHelper.startIfIdle(bizPack);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showToast(this, "打开失败，请重试");
		}
	}

	public void add(View view) {
		Intent intent = new Intent(this, ActivityCreditCardAdd.class);
		// Request code 2 makes onActivityResult reload the list when the add screen returns
		// RESULT_OK.
		this.startActivityForResult(intent, 2);
	}

	@Override
	public void initTitleBar(ActivityTitleBar titleBar) {
		float scale = DensityUtil.getDensity(getApplicationContext());
		ImageView iv_back = titleBar.getIv_back();
		iv_back.setImageResource(R.drawable.icon_back_arrows_orange);
		TextView tv_backText = titleBar.getTv_backText();
		tv_backText.setTextColor(Color.BLACK);
		tv_backText.setText(R.string.credit_card_payment);
		View v_separator = titleBar.getV_separator();
		ViewGroup.LayoutParams lp = v_separator.getLayoutParams();
		lp.height = (int) (3 * scale + 0.5);
		v_separator.setBackgroundResource(R.drawable.divider_bg_topbottom_normal);
		moreButton = titleBar.getIv_menu();
		moreButton.setVisibility(View.VISIBLE);
		moreButton.setImageResource(R.drawable.icon_more);
		// Unlike the other credit screens, this title bar also shows the more icon, and its click
		// handling is delegated to CardListClickListener.
		moreButton.setOnClickListener(new CardListClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			if (resultCode == Activity.RESULT_OK) {
				// Removes the row locally instead of reloading. This depends on selectedPosition
				// still holding the value from the onItemClick that started this result.
				cardItems.remove(selectedPosition);
				cardAdapter.notifyDataSetChanged();
				if (cardItems != null && cardItems.size() == 0) {
				}
			}
			break;
		case 2:
			if (resultCode == Activity.RESULT_OK) {
				loadCards();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Tapping the mask hides the popup, and btn_reload starts a fresh load.
		switch (v.getId()) {
		case R.id.fr_pop:
			popMask.setVisibility(View.GONE);
			break;
		case R.id.btn_reload:
			loadCards();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registered before super.onCreate and unregistered in onDestroy, so delete events can
		// arrive at any point while the activity exists.
		EventBusHelper.register(this);
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_credit_card_list, this);
		initViews();
		// Created before loadCards so that the callback always has a list and an adapter to fill.
		cardItems = new ArrayList<MyCreditCardItemBean>();
		cardAdapter = new CreditCardAdapter(getApplicationContext(), cardItems);
		cardListView.setAdapter(cardAdapter);
		activityHelper = new BizRequestController(this, this.getClass().getName());
		loadCards();
		bindListeners();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (activityHelper != null)
			activityHelper.release();
		EventBusHelper.unregister(this);
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(CreditCardDeleteSuccessEvent event) {
		// Clearing first empties the screen at once, and loadCards then fetches the list again.
		// ActivityCreditCardRepayments finishes itself on the same event.
		if (cardItems != null && cardItems.size() > 0)
			cardItems.clear();
		cardAdapter.notifyDataSetChanged();
		loadCards();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getApplicationContext(), ActivityCreditCardRepayments.class);
		// The bean travels as a Serializable extra under "card", the key that
		// ActivityCreditCardRepayments reads back.
		MyCreditCardItemBean bean = (MyCreditCardItemBean) parent.getAdapter().getItem(position);
		intent.putExtra("card", bean);
		selectedPosition = position;
		startActivityForResult(intent, 1);
	}

}
