/*
 * Runs a repayment for one credit card, which arrives as the "card" extra. onCreate fills the
 * header with the card's logo, bank name and last four digits. payment runs checkMoney on the
 * entered amount, and only an amount that passes every check opens the detail fragment. The
 * detail, payment-mode and password fragments share one container and are created once per tag and
 * cached. buildRepaymentsInfo returns one shared info object whose amount is refreshed on each
 * call, and a card-delete event closes the screen.
 */
package com.chinaums.qmf3g.activity.functions.credit;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.opensdk.util.EventBusHelper;
import com.chinaums.qmf3g.activity.functions.SelectionCallback;
import com.chinaums.qmf3g.base.BaseFragment;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.fragment.bankcard.BankCardListFragment;
import com.chinaums.qmf3g.fragment.bankcard.CreditCardPwdFragment;
import com.chinaums.qmf3g.fragment.bankcard.CreditCardRepaymentDetailFragment;
import com.chinaums.qmf3g.model.credit.CreditCardDeleteSuccessEvent;
import com.chinaums.qmf3g.model.credit.CreditCardRepaymentsInfo;
import com.chinaums.qmf3g.model.credit.MyCreditCardItemBean;
import com.chinaums.qmf3g.util.DensityUtil;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.xm.xmsmk.R;

import java.util.HashMap;

public class ActivityCreditCardRepayments extends BasicActivity implements TitleBarInitializer {

	public MyCreditCardItemBean cardInfo;
	private ImageView bankLogo;
	private TextView bankNameView;
	private TextView cardCodeView;
	EditText moneyInput;
	/**
	 * Upper bound of 9,999,999,999.99 for checkMoney. It is also appended to the over-limit toast.
	 */
	double maxAmount = 9.99999999999E09;
	private CreditCardRepaymentsInfo repaymentsInfo;
	/**
	 * Falling below this only triggers a toast. The later range check is what blocks the detail
	 * fragment.
	 */
	private double minAmount = 0.0;
	FragmentManager fragmentManager;
	private BaseFragment currentFragment;
	/**
	 * Holds one fragment per tag, and each later showFragment call with that tag reuses it.
	 */
	private HashMap<String, BaseFragment> fragmentCache = new HashMap<String, BaseFragment>();

	private void bindViews() {
		bankLogo = (ImageView) findViewById(R.id.iv_icon);
		bankNameView = (TextView) findViewById(R.id.tv_name);
		cardCodeView = (TextView) findViewById(R.id.tv_code);

		moneyInput = (EditText) findViewById(R.id.pay_money);
		// Long-press is disabled, and a custom selection action-mode callback governs the
		// text-selection toolbar for this field.
		moneyInput.setLongClickable(false);
		moneyInput.setCustomSelectionActionModeCallback(new SelectionCallback(this));
		moneyInput.addTextChangedListener(new AmountTextWatcher(this));
		fragmentManager = getSupportFragmentManager();
		fragmentManager.addOnBackStackChangedListener(new BackStackFinishListener(this));
	}

	private void initCardInfo() {
		repaymentsInfo = new CreditCardRepaymentsInfo(); // 一次还款信息
		cardInfo = (MyCreditCardItemBean) getIntent().getSerializableExtra("card");
		// The "card" extra must be present, since getLogoId and getCardNumber are called on it
		// without a null check.
		bankLogo.setImageResource(cardInfo.getLogoId());
		bankNameView.setText(cardInfo.getBankName());
		String cardNo = cardInfo.getCardNumber();
		int len = cardNo.length();
		// Shows the last four digits, so "6222021234567890" gives "尾号7890". A number shorter than
		// four characters makes substring throw StringIndexOutOfBoundsException.
		String end = String.format("尾号%s", cardNo.substring(len - 4));
		cardCodeView.setText(end);
	}

	/**
	 * The checks run in order and the first failure ends with a toast: empty input, then "0." or a
	 * leading dot (which also resets the field to "0"), then zero, then anything above maxAmount.
	 * For example, "12." passes these checks, is rewritten to "12.00", passes the range check and
	 * opens "repayments_detail".
	 */
	private void checkMoney() {
		if (TextUtils.isEmpty(moneyInput.getText().toString().trim())) {// 判断输入的金额为空
			showToast(getResources().getString(R.string.second_pay_money_empty_prompt));
		} else if (moneyInput.getText().toString().trim().equals("0.")
				|| moneyInput.getText().toString().trim().charAt(0) == '.') {
			moneyInput.setText("0");
			showToast(getResources().getString(R.string.repay_waring_input_money_wrong_prompt));
		} else {
			if (Double.valueOf(moneyInput.getText().toString().trim()) == 0) { // 判断输入的金额是否为0.0
				showToast(getResources().getString(R.string.second_pay_money_wrong_prompt));
			} else if (Double.valueOf(moneyInput.getText().toString().trim()) > maxAmount) { // 判断输入的金额是否大于最大金额
				showToast(getResources().getString(R.string.repay_waring_input_money_prompt)
						+ maxAmount);
			} else {
				if (Double.valueOf(moneyInput.getText().toString().trim()) < minAmount) { // 判断输入的金额是否小于最小金额
					showToast("您输入的金额小于" + minAmount);
				}
				if (moneyInput.getText().toString().endsWith(".")) {
					moneyInput.setText(moneyInput.getText().toString() + "00");
				}
				// Repeats the range test on the possibly rewritten text. Only 0 < amount <=
				// maxAmount reaches showFragment.
				if (!(Double.parseDouble(moneyInput.getText().toString().trim()) > 0 && Double
						.parseDouble(moneyInput.getText().toString().trim()) <= maxAmount)) {
					showToast("请输入金额");
				} else {
					showFragment("repayments_detail");
				}
			}
		}
	}

	public void hideFragmentContainer() {
		findViewById(R.id.paycenter_fragment_container).setVisibility(View.GONE);

	}

	public void showFragment(String tag) {
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// Creates the fragment on first use and caches it. An unknown tag caches null, because
		// createFragment returns null for it.
		if (fragmentCache.get(tag) == null) {
			currentFragment = createFragment(tag);
			fragmentCache.put(tag, currentFragment);
		} else {
			currentFragment = fragmentCache.get(tag);
		}
		// The detail fragment replaces the container without a back-stack entry. The payment-mode
		// and password fragments are added to the back stack, so Back returns to the previous
		// fragment.
		if (tag.endsWith("repayments_detail")) {
			fragmentTransaction.replace(R.id.paycenter_fragment_container,
					fragmentCache.get(tag), tag).commit();
		} else {
			fragmentTransaction.replace(R.id.paycenter_fragment_container, currentFragment, tag)
					.addToBackStack(null).commit();
		}
		// The cached password fragment is cleared each time it is shown, so a reused instance
		// never shows earlier input.
		if (tag.endsWith("input_pwd")) {
			((CreditCardPwdFragment) fragmentCache.get(tag)).clearPassword();
		}
		findViewById(R.id.paycenter_fragment_container).setVisibility(View.VISIBLE);
	}

	public BaseFragment createFragment(String tag) {
		BaseFragment baseFragment = null;
		switch (tag) {
		case "repayments_detail":
			baseFragment = new CreditCardRepaymentDetailFragment();
			break;
		case "select_pay_mode":
			baseFragment = new BankCardListFragment();
			break;
		case "input_pwd":
			baseFragment = new CreditCardPwdFragment();
			break;
		}
		return baseFragment;
	}

	/**
	 * Returns the same object created in initCardInfo every time, with moneyStr overwritten by the
	 * trimmed input.
	 */
	public CreditCardRepaymentsInfo buildRepaymentsInfo() {
		repaymentsInfo.moneyStr = moneyInput.getText().toString().trim();
		return repaymentsInfo;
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
	}

	public void jumpDetail(View view) {
		Intent intent = new Intent(getApplicationContext(), ActivityCreditInfo.class);
		intent.putExtra("card", cardInfo);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_credit_card_repayments, this);
		EventBusHelper.register(this);
		bindViews();
		initCardInfo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBusHelper.unregister(this);
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(CreditCardDeleteSuccessEvent event) {
		finish();
	}

	public void payment(View view) {
		// Disables the view before validation and schedules ClickableResetRunnable for 2000 ms
		// later. Taps on the view while it is not clickable do not run checkMoney again.
		view.setClickable(false);
		checkMoney();
		view.postDelayed(new ClickableResetRunnable(this, view), 2000);
	}
}
