/*
 * Lets the user pick a payment mode from the host activity's wrapperCardList, shown through
 * PaymodeAdapter. Tapping a bound card, the balance row, or a type 3 or 4 row stores the choice in
 * the activity's selectedCard and lastCardNo, refreshes the list and triggers the activity's back
 * handling. Tapping the add-card row opens real-name certification or the add-card screen.
 * Disabled rows are ignored.
 */
package com.chinaums.qmf3g.fragment.orderdetail;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.chinaums.qmf3g.activity.functions.ActivityAddBankCard;
import com.chinaums.qmf3g.activity.newpaycenter.ActivityNewPaycenter;
import com.chinaums.qmf3g.activity.setting.ActivityRealNameCertification;
import com.chinaums.qmf3g.base.BaseFragment;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.model.bank.WrapperBindBankCard;
import com.xm.xmsmk.R;

public class SelectPaymodeFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	private ListView listView;
	private PaymodeAdapter adapter;
	ActivityNewPaycenter activity7;

	@Override
	protected void initView(View contentView) {
		// The host must be an ActivityNewPaycenter, or this cast throws.
		activity7 = (ActivityNewPaycenter) activity;
		contentView.findViewById(R.id.icon_back).setOnClickListener(new BackClickListener(this));
		listView = (ListView) contentView.findViewById(R.id.lv_card_list);
		// The adapter and onItemClick use the same list, so a click position finds the item that
		// row shows.
		adapter = new PaymodeAdapter(this,activity7.wrapperCardList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_select_paymode;
	}
	/**
	 * 卡列表的点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long arg3){
		// getView disables rows whose isSupportOrder is not 0; this check drops taps on them.
		if (view.isEnabled() == false) {
			return;
		}
		
		WrapperBindBankCard wrapperBindCard = activity7.wrapperCardList.get(position);
		// 点击绑定的快捷银行卡或账户余额
		if (wrapperBindCard.itemType == 0 || wrapperBindCard.itemType == 1) {
			activity7.selectedCard = wrapperBindCard;
			// The stored string must match what bindCheckMark tests, or no row shows as selected.
			activity7.lastCardNo = wrapperBindCard.itemType == 0 ? activity7.maskCardNumber(wrapperBindCard.cardInfo) : getString(R.string.paycenter_account_balance);
			adapter.notifyDataSetChanged();
			activity7.onBackPressed();
		}
		else if(wrapperBindCard.itemType == 2){	// 点击添加银行卡
			// Adding a card needs identity verification first; neither branch changes the current
			// selection.
			if (!QmfCommonUtils.isIdentityVerified()) {
				startActivity(new Intent(activity7,ActivityRealNameCertification.class));   //实名认证
			} else {
				startActivity(new Intent(activity7,ActivityAddBankCard.class));
			}
		}
		else if(wrapperBindCard.itemType == 3){
			activity7.selectedCard = wrapperBindCard;
			activity7.lastCardNo = getString(R.string.box_pay);
			activity7.onBackPressed();
			adapter.notifyDataSetChanged();
		}else if(wrapperBindCard.itemType == 4){	// 卡号支付
			activity7.selectedCard = wrapperBindCard;
			activity7.lastCardNo = getString(R.string.cardnumber_pay);
			adapter.notifyDataSetChanged();
			activity7.onBackPressed();
		}
	}

}
