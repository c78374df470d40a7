/*
 * Offers the medical-insurance menu: three bill-history lists and an online settlement entry.
 * onCreate binds the four clickable rows, requests the bound-card list and stores the user's
 * certificate number. Every click first checks bindCards for a card whose bank code is "9903".
 * Without one, a two-button dialog suggests binding a card. With one, the click opens
 * ActivityHistoryDeal or ActivityOnLineAccount. When a result comes back with the bind-card
 * request code and RESULT_OK, the card list is requested again.
 */
package com.chinaums.qmf3g.activity.vip;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.model.bank.BindAllCard;
import com.chinaums.qmf3g.net.action.ElectronVipCardDetailAction;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.util.DialogUtils;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.xm.xmsmk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 医保缴费
 */
public class ActivityMedicatePay extends BasicActivity implements
		View.OnClickListener, TitleBarInitializer {

	/**
	 * Only checked in onActivityResult, where a matching successful result refreshes the card
	 * list.
	 */
	private final int REQ_CODE_BIND_CARD = 2;

	private LinearLayout onlineAccountLayout;

	/**
	 * cardNo holds the certificate number passed to the history screens. bankCardNo is filled by
	 * findBindCard and passed to the settlement screen.
	 */
	private String cardNo = "";
	private String bankCardNo = "";

	/**
	 * Package-level list that findBindCard scans; nothing in this class adds to it.
	 */
	List<BindAllCard> bindCards = new ArrayList<BindAllCard>();

	private void initViews() {
		onlineAccountLayout = (LinearLayout) findViewById(R.id.ll_online_account);
		onlineAccountLayout.setOnClickListener(this);

		LinearLayout doorLayout = (LinearLayout) findViewById(R.id.tv_history_door);
		LinearLayout drugstoreLayout = (LinearLayout) findViewById(R.id.tv_history_drugstore);
		LinearLayout hosipitalLayout = (LinearLayout) findViewById(R.id.tv_history_hospital);

		doorLayout.setOnClickListener(this);
		drugstoreLayout.setOnClickListener(this);
		hosipitalLayout.setOnClickListener(this);
	}

	private void requestCardInfo() {
		ElectronVipCardDetailAction.CardRelatedRequest request = new ElectronVipCardDetailAction.CardRelatedRequest();
		request.cardType = "2";
		RequestLauncher.doLoading(request, getSynchronizedTag(),
				new BindCardListCallback(this, this));
	}

	/**
	 * Returns true at the first card with bank code "9903" and records its bankCardNo as a side
	 * effect. An empty list returns false and leaves bankCardNo unchanged; TextUtils.equals treats
	 * a null code as no match.
	 */
	private boolean findBindCard() {
		boolean hasBindMediCard = false;
		for (int i = 0; i < bindCards.size(); i++) {
			if (TextUtils.equals(bindCards.get(i).bankCode, "9903")) {
				bankCardNo = bindCards.get(i).bankCardNo;
				hasBindMediCard = true;
				break;
			}
		}
		return hasBindMediCard;
	}

	@Override
	public void initTitleBar(ActivityTitleBar titleBar) {
		titleBar.getIv_back().setImageResource(R.drawable.arrow_back_gray);

		TextView titleTxt = titleBar.getTv_titleText();
		titleBar.getV_bottom_divider().setVisibility(View.VISIBLE);

		titleTxt.setText(R.string.medicate_pay);
		titleTxt.setTextColor(getResources().getColor(R.color.black_4c5858));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQ_CODE_BIND_CARD:
			if (resultCode == RESULT_OK) {
				requestCardInfo();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// The check runs before the switch, so every row, including the online-account row, is
		// blocked until a matching card exists.
		if (!findBindCard()) {
			DialogUtils.showTwoButtonDialog(ActivityMedicatePay.this,
					getString(R.string.suggest_bind_card), null, null,
					new MedicatePayAddCardClickListener(this, intent), null, false);
		} else {
			switch (v.getId()) {
			case R.id.tv_history_door:
				// The three history rows differ only in title text and billType ("1" for
				// outpatient, "0" for drugstore, "2" for inpatient); each passes the certificate
				// number as cardNo.
				intent.putExtra("query", "门诊费用清单");
				intent.putExtra("billType", "1");
				intent.putExtra("cardNo", cardNo);
				intent.setClass(this, ActivityHistoryDeal.class);
				break;
			case R.id.tv_history_drugstore:
				intent.putExtra("query", "药店费用清单");
				intent.putExtra("billType", "0");
				intent.putExtra("cardNo", cardNo);
				intent.setClass(this, ActivityHistoryDeal.class);
				break;
			case R.id.tv_history_hospital:
				intent.putExtra("query", "住院费用清单");
				intent.putExtra("billType", "2");
				intent.putExtra("cardNo", cardNo);
				intent.setClass(this, ActivityHistoryDeal.class);
				break;
			case R.id.ll_online_account:
				// The settlement screen reads this extra under the key "cardNo", so it gets the
				// bank card number rather than the certificate number.
				intent.putExtra("cardNo", bankCardNo);
				intent.setClass(this, ActivityOnLineAccount.class);
				break;
			default:
				break;
			}
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_medicate_pay, this);
		setTitleBarBackground(R.color.white);
		QmfCommonUtils.adjustRootHeight(this);

		initViews();
		requestCardInfo();
		// Assigned after the request is sent; this is fine because cardNo is only read inside
		// click handling.
		cardNo = UserSession.qmfUser.certNo;

	}
}
