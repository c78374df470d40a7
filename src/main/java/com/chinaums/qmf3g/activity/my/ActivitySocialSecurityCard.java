/*
 * Shows a social security card's detail page on top of the shared card-detail base class. When the
 * base class calls initSubViews, the card face is filled in, the organisation text is hidden and a
 * person query is posted to a fixed URI. When the base class hands over a timestamp, the pay
 * password is encrypted and an unbind request is sent using the card's own bank code. Tapping the
 * card-use row opens the base class's delete-card dialog, and each request has its own tag and a
 * callback bound to this activity.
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
import com.chinaums.qmf3g.net.action.XmSocialPersonMsgQAction.XmPersonQRequest;
import com.chinaums.qmf3g.net.action.XmUnBindCardAction.XmUnBindCardRequest;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.xm.xmsmk.R;

import java.util.ArrayList;
import java.util.List;

public class ActivitySocialSecurityCard extends BasicCardBagDetailActivity {
		
	private TextView titleView;
	
	/**
	 * Posts a person query keyed by the user's certificate number. Unlike the medicare screen,
	 * this request names its own URI and HTTP method. Results go to SocialSecurityBalanceCallback.
	 */
	private void bindViews() {
		
		
		RequestTag requestTag = getSynchronizedTag();
		XmPersonQRequest requestData = new XmPersonQRequest();
		requestData.requestUri = "/adp-xmyb-query/social-query";
		requestData.httpMethod = "POST";
		requestData.cardNo = UserSession.qmfUser.certNo;
		RequestLauncher.doLoading(requestData, requestTag, new SocialSecurityBalanceCallback(this, this, requestTag, false));

	
	}
	
	@Override
	protected void initSubViews() {
		cardBgLayout.setBackgroundResource(R.drawable.dacard3);
		cardIcon.setImageResource(R.drawable.social_security);
		cardNameText.setText(getResources().getString(R.string.social_card));
		cardNumberText.setText(QmfCommonUtils.maskBankCard(card.getCardNumber()));
		// Hidden for this card type, so the organisation text is not shown.
		cardOrgText.setVisibility(View.GONE);
		cardUseIcon.setImageResource(R.drawable.unbind);
		cardUseText.setText(getResources().getString(R.string.unbind_socialCard));
		
		bindViews();
	}
	
	@Override
	protected void onTimeStampReceived(String timeStamp) {
		// The account number is the encrypt factor and is set before the ciphertext is taken with
		// the timestamp. The field is then cleared so the plain input is not kept.
		payPasswordEdit.setEncryptFactor(UserSession.qmfUser.accountNo);
		String accountPIN = payPasswordEdit.getCiphertext(timeStamp);
		payPasswordEdit.clearText();
		
		RequestTag requestTag = getSynchronizedTag();
		XmUnBindCardRequest requestData = new XmUnBindCardRequest();
		requestData.userName = UserSession.xiamenUser.userName;
		requestData.cardType = "8";
		requestData.bankCardNo = card.getCardNumber();
		requestData.accountPIN = accountPIN;
		// The bank code comes from the card object here, while cardType stays fixed.
		requestData.bankCode = card.getBankCode();
		
		RequestLauncher.doLoading(requestData, requestTag, new SocialSecurityUnbindCallback(this, this, requestTag, false));
	}
	
	@Override
	protected List<MoreTextFunction> buildFunctions() {
		// Empty list: this card has no extra function rows.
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
		titleView.setText(R.string.social_card);
	}

	@Override
	public void onClick(View v) {
		// Only the card-use row is handled; other view ids fall through the switch and do nothing.
		switch (v.getId()) {
		case R.id.ll_card_use:
			showDeleteCardDialog(getResources().getText(R.string.social_card));			
			break;
		}
	}
}
