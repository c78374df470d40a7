/*
 * Shows a loan record from a loan query response on ActivityLoansMsgQuery. On success it reads the
 * first detail entry and copies its fields into the screen's text views. Two coded fields,
 * identityType and applyStatus, are turned into fixed Chinese labels through switch statements.
 * Errors go to the DefaultRequestDialog handler.
 */
package com.chinaums.qmf3g.activity.vip;

import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.XmAccumFundLoansQAction;
import com.chinaums.qmf3g.net.base.BaseResponse;

class LoansMsgQueryCallback extends DefaultRequestDialog {
	final ActivityLoansMsgQuery query;

	LoansMsgQueryCallback(ActivityLoansMsgQuery query, ContextThemeWrapper context, RequestTag tag,
			boolean cancelable) {
		super(context, tag, cancelable);
		this.query = query;
	}

	@Override
	public void onError(BaseResponse response, String type, String message) {
		super.onError(response, type, message);
	}

	@Override
	public void onSuccess(BaseResponse response) {
		XmAccumFundLoansQAction.XmPersonQResponse resp = response.fromJsonString(XmAccumFundLoansQAction.XmPersonQResponse.class);
		if (!resp.hasError()) {
			// Only the first entry of resp.detail is displayed.
			XmAccumFundLoansQAction.XmPersonQResponse.Detail info = resp.detail.get(0);
			query.contIdView.setText(info.contId);
			// Codes "1" to "6" each select one label. Any other code has no case and leaves
			// identityTypeView with its previous text.
			switch (info.identityType) {
				case "1" :
					query.identityTypeView.setText("主借款人");
					break;
				case "2" :
					query.identityTypeView.setText("主借款人配偶");
					break;
				case "3" :
					query.identityTypeView.setText("第三方借款人");
					break;
				case "4" :
					query.identityTypeView.setText("无产权人");
					break;
				case "5" :
					query.identityTypeView.setText("第三方配偶");
					break;
				case "6" :
					query.identityTypeView.setText("无产权人配偶");
					break;
			}
			// certifType is shown as returned, unlike identityType, which is mapped first.
			query.certifTypeView.setText(info.certifType);
			query.certifIdView.setText(info.certifId);
			query.certifNameView.setText(info.certifName);
			query.addrView.setText(info.addr);
			query.bankNameView.setText(info.bankName);
			// applyStatus is matched as a two-digit string. "01" to "13" and "99" each map to a
			// label, while "1" or any unlisted code matches no case and leaves applyStatusView
			// unchanged.
			switch (info.applyStatus) {
				case "01" :
					query.applyStatusView.setText("贷款受理");
					break;
				case "02" :
					query.applyStatusView.setText("银行复核");
					break;
				case "03" :
					query.applyStatusView.setText("自动审批后续处理");
					break;
				case "04" :
					query.applyStatusView.setText("自动审批中心抽审");
					break;
				case "05" :
					query.applyStatusView.setText("中心人工审批");
					break;
				case "06" :
					query.applyStatusView.setText("审批分配");
					break;
				case "07" :
					query.applyStatusView.setText("中心复核");
					break;
				case "08" :
					query.applyStatusView.setText("审批完成");
					break;
				case "09" :
					query.applyStatusView.setText("抵押登记");
					break;
				case "10" :
					query.applyStatusView.setText("已申请指标");
					break;
				case "11" :
					query.applyStatusView.setText("已核定指标");
					break;
				case "12" :
					query.applyStatusView.setText("已下达指标");
					break;
				case "13" :
					query.applyStatusView.setText("贷款发放");
					break;
				case "99" :
					query.applyStatusView.setText("终止");
					break;
			}
			query.productView.setText(info.product);
			query.repayTypeView.setText(info.repayType);
			query.repayCntView.setText(info.repayCnt);
			query.accountView.setText(info.account);
			query.loanStatusView.setText(info.loanStatus);
			// loanAmt, loanBalance, corpusAmt and accrualAmt get a ¥ prefix, so a loanAmt of
			// 300000 shows as ¥300000. The overdue figures below are shown as returned.
			query.loanAmtView.setText("¥" + info.loanAmt);
			query.grantDateView.setText(info.grantDate);
			query.loanRateView.setText(info.loanRate);
			query.loanBalanceView.setText("¥" + info.loanBalance);
			query.clearDateView.setText(info.clearDate);
			query.corpusAmtView.setText("¥" + info.corpusAmt);
			query.accrualAmtView.setText("¥" + info.accrualAmt);
			query.curCntView.setText(info.curCnt);
			query.overCntView.setText(info.overCnt);
			query.overdueCorpusView.setText(info.overdueCorpus);
			query.overdueAccrualView.setText(info.overdueAccrual);
			query.overdueCntView.setText(info.overdueCnt);
		}
	}
}
