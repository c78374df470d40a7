/*
 * Shows a medical-insurance card's detail page on top of a shared card-detail base class, and
 * drives two network calls through RequestLauncher. When the base class calls initSubViews, the
 * card face is filled in from the card object and a balance query is sent at once. When the base
 * class hands over a timestamp, the typed pay password is encrypted and an unbind request is sent.
 * Tapping the card-use row opens the base class's delete-card dialog, and each request gets its
 * own tag from getSynchronizedTag and its own callback bound to this activity.
 */
package com.chinaums.qmf3g.activity.my;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.model.Function;
import com.chinaums.qmf3g.model.MoreTextFunction;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.XmMedicateAccountBalanceQAction.XmBalanceQueryRequest;
import com.chinaums.qmf3g.net.action.XmUnBindCardAction.XmUnBindCardRequest;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.xm.xmsmk.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityMedicareCard extends BasicCardBagDetailActivity {	
	
	private TextView titleView; 
	
	/**
	 * Sends a balance query keyed by the logged-in user's certificate number, not by the card
	 * number. The result goes to MedicareBalanceQueryCallback rather than back to this method.
	 */
	private void bindViews() {
		RequestTag requestTag = getSynchronizedTag();
		XmBalanceQueryRequest requestData = new XmBalanceQueryRequest();
		requestData.cardNo = UserSession.qmfUser.certNo;
		RequestLauncher.doLoading(requestData, requestTag, new MedicareBalanceQueryCallback(this, this, requestTag, false));
	}
	
	@Override
	protected void initSubViews() {
		cardBgLayout.setBackgroundResource(R.drawable.dacard_medicare);
		cardIcon.setImageResource(R.drawable.medicare_icon);
		cardNameText.setText(getResources().getString(R.string.medical_insurance_card));
		cardNumberText.setText(QmfCommonUtils.maskBankCard(card.getCardNumber()));
		cardUseIcon.setImageResource(R.drawable.unbind);
		cardUseText.setText(getResources().getString(R.string.unbind_medicareCard));
		
		// Runs last, so the query starts each time initSubViews is called and only after the card
		// views have been set.
		bindViews();
	}

	@Override
	protected void onTimeStampReceived(String timeStamp) {
		// The account number is set as the encrypt factor before getCiphertext combines the typed
		// input with the timestamp.
		payPasswordEdit.setEncryptFactor(UserSession.qmfUser.accountNo);
		String accountPIN = payPasswordEdit.getCiphertext(timeStamp);
		// Cleared right after the ciphertext is taken, so the plain input does not stay in the
		// field while the request runs.
		payPasswordEdit.clearText();
		
		RequestTag requestTag = getSynchronizedTag();
		XmUnBindCardRequest requestData = new XmUnBindCardRequest();
		requestData.userName = UserSession.xiamenUser.userName;
		// cardType and bankCode are fixed values here, while the card number comes from the card
		// shown on this page.
		requestData.cardType = "8";
		requestData.bankCardNo = card.getCardNumber();
		requestData.accountPIN = accountPIN;
		requestData.bankCode = "9903";
		
		RequestLauncher.doLoading(requestData, requestTag, new MedicareUnbindCallback(this, this, requestTag, false));
	}
	
	@Override
	protected List<MoreTextFunction> buildFunctions() {
		// No extra function rows for this card. onItemClick below acts only on Function items that
		// have a target class.
		List<MoreTextFunction> functions = new ArrayList<MoreTextFunction>();
		return functions;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Function function = (Function)parent.getAdapter().getItem(position);
		if (function != null) {
			if (function.activity != null) {
				Intent intent = new Intent(this, function.activity);
				startActivity(intent);
			}
		}
	}
	
	@Override
	public void initTitleBar(ActivityTitleBar actTitleBar) {
		actTitleBar.getIv_back().setImageResource(R.drawable.icon_back);
		titleView = actTitleBar.getTv_titleText();
		titleView.setTextColor(Color.BLACK);
		titleView.setText(R.string.medical_insurance_card);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_card_use:
			showDeleteCardDialog(getResources().getText(R.string.medical_insurance_card));			
			break;
		}
	}
}
