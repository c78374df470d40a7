/*
 * Card bag screen: lists the user's bound cards and offers a dialog for adding new ones. loadData
 * sends the query, and CardQueryCallback reports back through showReloadView and bindData.
 * bindData fills the list that is shared with CardBagAdapter. Tapping a listed card opens a detail
 * screen under REQUEST_UNBIND_CARD. Choosing an add entry first checks login and real-name status,
 * then starts an add screen under REQUEST_ADD_CARD. An OK result from either request reloads the
 * list, and onResume reloads or empties the screen when the login state changes.
 */
package com.chinaums.qmf3g.fragment.homepage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.chinaums.qmf3g.adapter.CardBagAdapter;
import com.chinaums.qmf3g.activity.functions.ActivityAddBankCard;
import com.chinaums.qmf3g.activity.functions.ActivityAddCard;
import com.chinaums.qmf3g.activity.functions.biz.OpenBasicFragment;
import com.chinaums.qmf3g.activity.login.ActivityLogin_xiamen;
import com.chinaums.qmf3g.activity.my.ActivityBankCardDetail;
import com.chinaums.qmf3g.activity.my.ActivityHealthCard;
import com.chinaums.qmf3g.activity.my.ActivityLibraryCard;
import com.chinaums.qmf3g.activity.my.ActivityMedicareCard;
import com.chinaums.qmf3g.activity.my.ActivitySocialSecurityCard;
import com.chinaums.qmf3g.activity.setting.ActivityRealNameCertification;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.model.BankCode;
import com.chinaums.qmf3g.model.MyBankCardItemBean;
import com.chinaums.qmf3g.model.bank.BindAllCard;
import com.chinaums.qmf3g.net.action.ElectronVipCardDetailAction;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.view.NoDoubleClickButton;
import com.xm.xmsmk.R;

import java.util.ArrayList;
import java.util.List;

public class FragmentCardBag extends OpenBasicFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Intent extra key read by ActivityAddCard; onItemClick puts "01", "02", "04" or "05" under
	 * it.
	 */
	public static final String CARD_TYPE = "cardType";
	/** 是否登录 */
	private boolean islogin = false;

	private ListView lv_cards;
	private List<MyBankCardItemBean> list;
	private CardBagAdapter adapter;

	/**
	 * Labels for the add-card grid, indexed by grid position; only the first five lead anywhere.
	 */
	private final String[] strArr = { "社保卡", "医保卡", "银行卡", "借阅证", "健康卡", "e通卡", "路桥卡", "加油卡", "旅游年卡" };

	private static final int REQUEST_LOGIN = 1;
	/**
	 * Request code 2 is also hard-coded in CardIntentHandler, so the result of a certification
	 * started from the prompt takes this branch too.
	 */
	private static final int REQUEST_ADD_CARD = 2;
	private static final int REQUEST_UNBIND_CARD = 3;
	/**
	 * Built on the first add-card click and shown again on later clicks.
	 */
	private AlertDialog mDialog;

	/**
	 * The three panels below are shown one at a time by showReloadView.
	 */
	private View mLl_card_have;
	private View mLl_card_kong;
	private View mLl_reload;
	private Button mBtn_reload;

	private void loadData() {
		// 选择卡类型
		ElectronVipCardDetailAction.CardRelatedRequest requset = new ElectronVipCardDetailAction.CardRelatedRequest();
		requset.cardType = "2";
		// The response comes back to CardQueryCallback, which updates the panels and calls
		// bindData.
		RequestLauncher.doLoading(requset, mActivity.getSynchronizedTag(), new CardQueryCallback(this, mActivity));
	}

	/**
	 * Rebuilds list from server cards. Needs initView to have created list and adapter, and every
	 * item to have a non-null bankCode. A code starting with "99" gets an empty type label. Any
	 * other code gets "信用卡" when debitCreditFlag is "1" and "借记卡" otherwise. For example, a code
	 * "9903" has an empty label.
	 */
	final void bindData(final List<BindAllCard> cardsInfo) {

		if (list != null && list.size() > 0) {
			list.clear();
		}

		if (null != cardsInfo && cardsInfo.size() > 0) {
			for (final BindAllCard item : cardsInfo) {
				final MyBankCardItemBean bean = new MyBankCardItemBean();
				bean.setBankName(item.bankName);
				bean.setCardType(item.bankCode.startsWith("99") ? "" : ("1".equals(item.debitCreditFlag) ? "信用卡"
						: "借记卡"));
				bean.setCardNumber(item.bankCardNo);
				// Colours and resources come from the BankCode entry for the card's code; the
				// lookup is repeated for each field.
				bean.setPrimaryColor(Color.parseColor(BankCode.getBank(item.bankCode).primaryColor));
				bean.setLogoId(BankCode.getBank(item.bankCode).colorResId);
				bean.setBankCode(item.bankCode);
				bean.setItemBgId(BankCode.getBank(item.bankCode).itemResId);
				bean.setDetailBgId(BankCode.getBank(item.bankCode).detailBgResId);
				list.add(bean);
			}
		}
		// The adapter is notified even when no cards arrived, so an emptied list is redrawn as
		// empty.
		adapter.notifyDataSetChanged();
	}

	final void showReloadView(final int which) {
		// 1卡包为空，2卡包有卡，3网络打断，加载失败
		mLl_card_have.setVisibility(which == 2 ? View.VISIBLE : View.GONE);
		mLl_card_kong.setVisibility(which == 1 ? View.VISIBLE : View.GONE);
		mLl_reload.setVisibility(which == 3 ? View.VISIBLE : View.GONE);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_cardbag;
	}

	@Override
	protected void initView(View view) {
		mLl_card_kong = view.findViewById(R.id.ll_card_kong);
		mLl_card_have = view.findViewById(R.id.ll_card_have);
		mLl_reload = view.findViewById(R.id.ll_reload);
		mBtn_reload = (Button) view.findViewById(R.id.btn_reload);
		mBtn_reload.setOnClickListener(this);
		((NoDoubleClickButton) view.findViewById(R.id.btn_add_card)).setOnClickListener(this);
		((NoDoubleClickButton) view.findViewById(R.id.btn_add_card1)).setOnClickListener(this);

		lv_cards = (ListView) view.findViewById(R.id.lv_cards);
		list = new ArrayList<>();
		adapter = new CardBagAdapter(mActivity, list);
		lv_cards.setAdapter(adapter);
		lv_cards.setOnItemClickListener(this);
		if (UserSession.enabled) {
			// 用户已登陆才需要请求
			loadData();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// REQUEST_LOGIN needs no handling here because onResume notices the login change and
		// reloads.
		switch (requestCode) {
		case REQUEST_LOGIN:
			break;
		case REQUEST_ADD_CARD:
			if (resultCode == Activity.RESULT_OK) {
				loadData();
			}
			break;
		case REQUEST_UNBIND_CARD:
			if (resultCode == Activity.RESULT_OK) {
				loadData();
			}
			break;
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_reload:
			// The failure panel is hidden before the retry; the callback then shows whichever
			// panel fits the result.
			mLl_reload.setVisibility(View.GONE);
			loadData();
			break;
		case R.id.tv_add_cancel:
			mDialog.dismiss();
			break;
		case R.id.btn_add_card:
		case R.id.btn_add_card1:// 添加卡
			// A new dialog view is inflated on each click but only goes into mDialog when mDialog
			// is still null.
			View dialogView = View.inflate(mActivity, R.layout.dialog_add_card, null);
			((TextView) dialogView.findViewById(R.id.tv_add_cancel)).setOnClickListener(this);
			GridView gv_add_card = (GridView) dialogView.findViewById(R.id.gv_add_card);
			gv_add_card.setAdapter(new AddCardGridAdapter(this, mActivity, strArr));
			gv_add_card.setOnItemClickListener(this);

			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			if (mDialog == null) {
				mDialog = builder.setView(dialogView).setCancelable(false).create();
			}
			mDialog.show();

			break;
		}
	}

	/**
	 * 点击卡包时的条目
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// This listener serves both the card list and the add-card grid, so the parent decides
		// which branch runs.
		if (parent == lv_cards) {
			Intent intent = new Intent();
			// The row view's content description selects the screen: 9903 to 9906 open
			// card-specific screens and any other value opens the bank-card detail screen.
			switch ((String) view.getContentDescription()) {
			case "9903":// 医保卡
				intent.setClass(mActivity, ActivityMedicareCard.class);
				intent.putExtra("card", (MyBankCardItemBean) parent.getAdapter().getItem(position));
				startActivityForResult(intent, REQUEST_UNBIND_CARD);
				break;
			case "9904":// 社保卡
				intent.setClass(mActivity, ActivitySocialSecurityCard.class);
				intent.putExtra("card", (MyBankCardItemBean) parent.getAdapter().getItem(position));
				startActivityForResult(intent, REQUEST_UNBIND_CARD);
				break;
			case "9905":// 健康卡
				intent.setClass(mActivity, ActivityHealthCard.class);
				intent.putExtra("card", (MyBankCardItemBean) parent.getAdapter().getItem(position));
				startActivityForResult(intent, REQUEST_UNBIND_CARD);
				break;
			case "9906":// 借阅证
				intent.setClass(mActivity, ActivityLibraryCard.class);
				intent.putExtra("card", (MyBankCardItemBean) parent.getAdapter().getItem(position));
				startActivityForResult(intent, REQUEST_UNBIND_CARD);
				break;
			default:// 银联卡
				intent.setClass(mActivity, ActivityBankCardDetail.class);
				intent.putExtra("card", (MyBankCardItemBean) parent.getAdapter().getItem(position));
				startActivityForResult(intent, REQUEST_UNBIND_CARD);
			}
		} else {

			// Greyed entries past position 4 return here and leave the dialog open.
			if (position <= 4) {
				// 弹出要绑定卡片对话框后先消失
				mDialog.dismiss();
			} else {
				return;
			}

			// The login result is ignored in onActivityResult; onResume triggers the reload after
			// login.
			if (!UserSession.enabled) {
				showToast(R.string.logged_off_tip);
				startActivityForResult(new Intent(mActivity, ActivityLogin_xiamen.class), REQUEST_LOGIN);
				return;
			}

			// An unverified user gets a confirm dialog whose CardIntentHandler opens real-name
			// certification.
			if (!QmfCommonUtils.isIdentityVerified()) {
				// 去验证
				final Intent intent = new Intent(mActivity, ActivityRealNameCertification.class);
				QmfCommonUtils.showCopyDialog(mActivity, getResources().getString(R.string.prompt), "您的账户还没有实名认证，确定要实名认证吗？",
						new CardIntentHandler(this, intent));

				return;
			}

			Intent intent = new Intent();
			// Each type code is the position plus one, zero-padded, so position 0 sends "01".
			// Position 2 opens the bank-card screen instead, so "03" is never sent.
			switch (position) {
			case 0:
				intent.setClass(mActivity, ActivityAddCard.class);
				intent.putExtra(CARD_TYPE, "01");
				startActivityForResult(intent, REQUEST_ADD_CARD);
				break;
			case 1:
				intent.setClass(mActivity, ActivityAddCard.class);
				intent.putExtra(CARD_TYPE, "02");
				startActivityForResult(intent, REQUEST_ADD_CARD);
				break;
			case 2:
				// 跳转添加银联卡
				intent.setClass(mActivity, ActivityAddBankCard.class);
				startActivityForResult(intent, REQUEST_ADD_CARD);
				break;
			case 3:
				intent.setClass(mActivity, ActivityAddCard.class);
				intent.putExtra(CARD_TYPE, "04");
				startActivityForResult(intent, REQUEST_ADD_CARD);
				break;
			case 4:
				intent.setClass(mActivity, ActivityAddCard.class);
				intent.putExtra(CARD_TYPE, "05");
				startActivityForResult(intent, REQUEST_ADD_CARD);
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Left empty; reloads come from onResume, activity results and the retry button.
	 */
	@Override
	protected void refreshData() {
	}

	@Override
	public void onResume() {
		super.onResume();
		// 登录状态发生变化时重新加载
		if ((UserSession.enabled && !islogin) || (!UserSession.enabled && islogin)) {
			islogin = !islogin;
			if (islogin) {
				loadData();
			} else {
				showReloadView(1);
			}
		}
	}

}
