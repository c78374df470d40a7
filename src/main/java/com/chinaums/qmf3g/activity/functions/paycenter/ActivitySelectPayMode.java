/*
 * Lists pay options for ActivityPayDialog: an account balance row, the bound cards loaded from the
 * pay center, and a footer with an add-card entry. onCreate reads payChoices from the "data"
 * bundle and builds the views, with an adapter backed by the cards list. onResume reloads the
 * cards each time the screen comes to the front. Picking the balance row returns payMethod "01"
 * with RESULT_OK, and a RESULT_OK from request 101 is forwarded unchanged to the caller.
 */
package com.chinaums.qmf3g.activity.functions.paycenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.qmf3g.activity.functions.common.ui.MyListView;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.model.bank.BindBankCard;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.PayCenterSupportCardListAction.PayCenterSupportCardListRequest;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.xm.xmsmk.R;

import java.util.ArrayList;

public class ActivitySelectPayMode extends BasicActivity implements View.OnClickListener {
	
	private TextView titleView;
	private ImageView backView;
	private Button addCardButton;	
	private MyListView cardListView;
	private BindCardAdapter adapter;	
	/**
	 * Shared with the adapter; showCards refills this same list instead of replacing it, so the
	 * adapter keeps seeing its contents.
	 */
	private ArrayList<BindBankCard> cards = new ArrayList<BindBankCard>();
	private Bundle dataBundle;
	
	private TextView accountBalanceView;
	private ArrayList<String> payChoices;

	private View footerView;
	
	private String selectedCardNo = "";
	
	private void parseIntent() {
		dataBundle = getIntent().getBundleExtra("data");
		// payChoices is null when the bundle lacks the key; refreshCards then asks for any card
		// type.
		payChoices = dataBundle.getStringArrayList("payChoices");
	}

	private void initViews() {
		
		titleView = (TextView) findViewById(R.id.uptl_title);
		titleView.setText(R.string.thirdpay_select_paymode_title);
		backView = (ImageView) findViewById(R.id.uptl_return);		
		backView.setVisibility(View.VISIBLE);		
		addCardButton = (Button) findViewById(R.id.uptl_addcard_img);
		// The add-card button shows an image background instead of text.
		addCardButton.setText("");
		addCardButton.setVisibility(View.VISIBLE);
		addCardButton.setBackgroundResource(R.drawable.thirdpay_addcard_img);
		cardListView = (MyListView) findViewById(R.id.thirdpay_card_listview);
		backView.setOnClickListener(this);
		addCardButton.setOnClickListener(this);

		LinearLayout accountLayout = (LinearLayout) findViewById(R.id.thirdpay_account_layout);
		View accountSpaceView = accountLayout.findViewById(R.id.bindCard_left_space);
		accountSpaceView.setVisibility(View.VISIBLE);
		accountBalanceView = (TextView) accountLayout.findViewById(R.id.bindCard_name_and_cardtype);
		accountBalanceView.setText("账户余额");
		accountLayout.setOnClickListener(this);
		footerView = LayoutInflater.from(this).inflate(R.layout.thirdpay_bindcard_footview, null);
		LinearLayout addcardLayout = (LinearLayout) footerView.findViewById(R.id.thirdpay_addcard_layout);
		TextView addCardSpace = (TextView) addcardLayout.findViewById(R.id.layout_item_text_left_space);
		addCardSpace.setVisibility(View.GONE);
		TextView addCardText = (TextView) addcardLayout.findViewById(R.id.layout_item_text_left);
		addCardText.setText(getResources().getString(R.string.mycard_add_card_title_prompt));
		ImageView addCardArrow = (ImageView) addcardLayout.findViewById(R.id.layout_item_text_right_arrow);
		addCardArrow.setVisibility(View.VISIBLE);
		LinearLayout swipecardLayout = (LinearLayout) footerView.findViewById(R.id.thirdpay_swipecard_layout);
		View swipecardLineView = footerView.findViewById(R.id.thirdpay_addcard_line);
		swipecardLineView.setVisibility(View.GONE);
		// The swipe-card entry and its divider are hidden, leaving only the add-card row visible
		// in the footer.
		swipecardLayout.setVisibility(View.GONE);
		cardListView.addFooterView(footerView);

		addcardLayout.setOnClickListener(this);
		swipecardLayout.setOnClickListener(this);

		adapter = new BindCardAdapter(this, this, cards);
		cardListView.setAdapter(adapter);
	}
	
	/**
	 * Loads the bound cards that pay: the card type follows payChoices as in ActivityPayDialog
	 * ("25-1" credit, "25-2" debit, "25" either).
	 */
	void refreshCards() {
		PayCenterSupportCardListRequest request = new PayCenterSupportCardListRequest();
		// "2" asks for any card type. "25-1" gives "1" and is checked before "25-2", so
		// ["25-2","25-1"] still requests "1".
		request.cardType = "2";
		if (payChoices != null && payChoices.contains("25-1")) {
			request.cardType = "1";
		} else if (payChoices != null && payChoices.contains("25-2")) {
			request.cardType = "0";
		}
		// The same tag goes to the request and to PayModeCardsCallback.
		RequestTag tag = getSynchronizedTag();
		RequestLauncher.doLoading(request, tag, new PayModeCardsCallback(this, tag));
	}

	/** Shows the loaded cards. */
	final void showCards(ArrayList<BindBankCard> loaded) {
		// Clearing first means a null result empties the list rather than keeping the previous
		// cards.
		cards.clear();
		if (loaded != null) {
			cards.addAll(loaded);
		}
		// The adapter is notified even when nothing was added, so the list redraws empty.
		adapter.notifyDataSetChanged();
	}

	private void refreshBalance() {
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful request 101 is forwarded; its data intent becomes this screen's
		// result, which ActivityPayDialog receives under request 100.
		if(requestCode == 101 && resultCode == RESULT_OK){
			setResult(RESULT_OK, data);
			finish();
		}
		
	}

    @SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.uptl_return:
			this.finish();
			break;
		case R.id.thirdpay_account_layout:
			
			Intent intent = new Intent();
			// Returns only the method code, without any card fields.
			intent.putExtra("payMethod", "01");
			setResult(RESULT_OK, intent);
			this.finish();
			break;
		}		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_paymode);
		parseIntent();		
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, so the list is reloaded after any screen opened
		// from here closes.
		refreshCards();
		refreshBalance();
	}
}
