/*
 * Lets the user view and edit the repayment-reminder settings of one bound card, received as the
 * "cardInfo" intent extra. onCreate runs initViews to find views and attach listeners, then
 * fillViews to copy the card's stored bill day, due day, reminder lead days, switches and amount
 * into them. Day rows open a DayPickerPopup that writes into a text view. The confirm button
 * checks the amount against maxAmount before submitSetting builds a CreditRepaySettingRequest from
 * the view texts. Back navigation runs isSettingChanged, which compares the views with bindCard,
 * and offers a save-or-discard dialog only when something differs.
 */
package com.chinaums.qmf3g.activity.functions;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.qmf3g.activity.functions.secondpay.util.DayPickerPopup;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.model.BankCode;
import com.chinaums.qmf3g.model.bank.BindBankCard;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.CreditRepaySettingAction.CreditRepaySettingRequest;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.util.DensityUtil;
import com.chinaums.qmf3g.util.DialogUtils;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.xm.xmsmk.R;

import java.text.DecimalFormat;
import java.util.Arrays;

public class ActivityRepayWaring extends BasicActivity implements View.OnClickListener, TitleBarInitializer {
	private Button confirmButton;
	private ImageView bankIcon;
	private TextView bankNameView;
	private TextView bankTypeView;
	private TextView bankTailView;
	private TextView repayDayView;
	private TextView billDayView;
	private CheckBox repaySwitch;
	private CheckBox billWaringSwitch;
	private TextView waringDataView;

	LinearLayout billDaySelect;
	LinearLayout repayDaySelect;
	LinearLayout waringDataSelect;

	EditText invoiceAmountEdit;
	DayPickerPopup datePicker;
	BindBankCard bindCard;
	
	/**
	 * Read from the "index" extra in onCreate; the settings flow here does not depend on it.
	 */
	int cardIndex = 0;
	/**
	 * Upper bound in yuan for the amount accepted by the confirm button; it is also appended to
	 * the over-limit toast.
	 */
	Double maxAmount = 50000d;
	
	/**
	 * Twenty-eight day labels for the bill-day and due-day pickers; the reminder lead-day picker
	 * uses only the first fifteen.
	 */
	String dayOptions[] = { "1日", "2日", "3日", "4日", "5日", "6日", "7日", "8日", "9日",
			"10日", "11日", "12日", "13日", "14日", "15日", "16日", "17日",
			"18日", "19日", "20日", "21日", "22日", "23日", "24日", "25日", "26日",
			"27日", "28日" };
	/**
	 * Mirrors the repay switch: it decides whether the lead-day row is visible and whether the
	 * request sends isDueDateNotice "1" together with a lead day, or "0" with remindDay "0".
	 */
	private boolean remindEnabled = false;

	/**
	 * Copies bindCard into the views. It must run after initViews, because every view field it
	 * writes is still null before that.
	 */
	private void fillViews() {
		// Bank names longer than four characters are cut to their first four, so the header keeps
		// a fixed width.
		if (bindCard.bankName.length() > 4) {
			bankNameView.setText(bindCard.bankName.subSequence(0, 4));
		} else {
			bankNameView.setText(bindCard.bankName);
		}

		if (bindCard.debitCreditFlag.equals("1")) {
			bankTypeView.setText(getResources().getString(R.string.credit_card));
		} else {
			bankTypeView.setText(getResources().getString(R.string.debit_card));
		}

		// Switches start unchecked, so only a stored "1" needs to change them; any other value
		// leaves the default.
		if (bindCard.isSettleDateNotice.equals("1")) {
			billWaringSwitch.setChecked(true);
		}
		// 是否需要还款提醒
		if (bindCard.isDueDateNotice.equals("1")) {
			repaySwitch.setChecked(true);
			remindEnabled = true;
			waringDataSelect.setVisibility(View.VISIBLE);
			findViewById(R.id.aboveWaringDataSelectLine).setVisibility(
					View.VISIBLE);
		}

		// Shows only the last four characters of the card number after the tail prompt.
		bankTailView
				.setText(getResources().getString(
						R.string.thirdpay_cardtail_prompt)
						+ bindCard.bankCardNo.substring(bindCard.bankCardNo
								.length() - 4));

		String s = getResources().getString(R.string.repay_waring_date);

		// Each day text is built as prefix + value + suffix. submitSetting and isSettingChanged
		// strip two leading characters and one trailing character to recover the value, so the
		// prompt strings must keep those lengths. When dueDate is empty, none of the three texts
		// is written.
		if (!TextUtils.isEmpty(bindCard.dueDate)) {
			waringDataView.setText(getResources().getString(
					R.string.repay_waring_ti_qian)
					+ bindCard.remindDay + s);
			repayDayView.setText(getResources().getString(
					R.string.repay_waring_month)
					+ bindCard.dueDate + s);
			billDayView.setText(getResources().getString(
					R.string.repay_waring_month)
					+ bindCard.settleDate + s);
		}
		// The negated comparison also sends a non-number (NaN) to the hint branch, along with
		// empty and negative amounts.
		if (TextUtils.isEmpty(bindCard.invoiceAmount)
				|| !(Double.valueOf(bindCard.invoiceAmount) >= 0)) {
			invoiceAmountEdit.setHint(getResources().getString(
					R.string.repay_waring_settings_hint));
		} else {
			// Forces two decimals on the converted stored amount; for example, 1250.5 is shown as
			// "1250.50".
			DecimalFormat df1 = new DecimalFormat("#####0.00");
			invoiceAmountEdit.setText(df1.format(Double
					.valueOf(QmfCommonUtils.formatAmount(
							bindCard.invoiceAmount, 1))));
		}
	}

	@SuppressLint("NewApi")
	private void initViews() {
		confirmButton = (Button) findViewById(R.id.btnConfirm);
		bankIcon = (ImageView) findViewById(R.id.bank_icon);
		bankNameView = (TextView) findViewById(R.id.bank_name);
		bankTypeView = (TextView) findViewById(R.id.bank_type);
		bankTailView = (TextView) findViewById(R.id.bank_tail_number);
		waringDataView = (TextView) findViewById(R.id.waringData);
		repayDayView = (TextView) findViewById(R.id.repayDay);
		billDayView = (TextView) findViewById(R.id.billDay);
		invoiceAmountEdit = (EditText) findViewById(R.id.edtNotRepay);

		// bindCard must already be set, because the icon colour comes from its bank code.
		bankIcon.setBackgroundResource(BankCode.getBank(bindCard.bankCode).colorResId);

		billDaySelect = (LinearLayout) findViewById(R.id.billDaySelect);
		repayDaySelect = (LinearLayout) findViewById(R.id.repayDaySelect);
		waringDataSelect = (LinearLayout) findViewById(R.id.waringDataSelect);

		billDaySelect.setOnClickListener(this);
		repayDaySelect.setOnClickListener(this);
		waringDataSelect.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		bankIcon = (ImageView) findViewById(R.id.bank_icon);
		repaySwitch = (CheckBox) findViewById(R.id.repaySwitch);
		billWaringSwitch = (CheckBox) findViewById(R.id.billWaringSwitch);

		repaySwitch.setOnClickListener(this);

		// Long press is turned off and a custom selection callback is set, so text cannot be
		// changed through the selection toolbar; AmountTextWatcher handles typed input.
		invoiceAmountEdit.setLongClickable(false);
		invoiceAmountEdit
				.setCustomSelectionActionModeCallback(new SelectionCallback(
						ActivityRepayWaring.this));
		invoiceAmountEdit
				.addTextChangedListener(new AmountTextWatcher(
						ActivityRepayWaring.this));
	}

	/**
	 * Builds the request from what the views show, not from bindCard. The substring calls remove
	 * the two-character prefix and the one-character suffix; for example, a ten-character text
	 * whose middle is "15" yields "15".
	 */
	final void submitSetting() {
		CreditRepaySettingRequest request = new CreditRepaySettingRequest();
		request.bankName = bindCard.bankName;
		request.cardNo = bindCard.bankCardNo;

		// This assumes the day text has at least three characters. Before fillViews writes it, the
		// layout's own text must already follow the same shape.
		request.settleDate = billDayView.getText().toString().trim()
				.substring(2, billDayView.getText().toString().trim().length() - 1);
		request.dueDate = repayDayView.getText().toString().trim()
				.substring(2, repayDayView.getText().toString().trim().length() - 1);
		if (TextUtils.isEmpty(invoiceAmountEdit.getText().toString()
				.trim())) {
			request.invoiceAmount = "";
		} else {
			request.invoiceAmount = QmfCommonUtils.formatAmount(invoiceAmountEdit.getText()
					.toString().trim(), 0);
		}

		if (billWaringSwitch.isChecked()) {
			request.isSettleDateNotice = "1";
		} else {
			request.isSettleDateNotice = "0";
		}
		// The lead day is read only while the reminder is on; otherwise "0" is sent, and
		// isSettingChanged treats a stored "0" as no lead day.
		if (remindEnabled) {
			request.isDueDateNotice = "1";
			request.remindDay = waringDataView.getText().toString().trim()
					.substring(2, waringDataView.getText().toString().trim().length() - 1);

		} else {
			request.isDueDateNotice = "0";
			request.remindDay = "0";
		}
		request.phoneNumber = UserSession.qmfUser.mobile;

		// bindCard is updated before the request is launched. A later isSettingChanged therefore
		// compares against the submitted values, whatever the response.
		bindCard.dueDate = request.dueDate;
		bindCard.invoiceAmount = request.invoiceAmount;
		bindCard.isSettleDateNotice = request.isSettleDateNotice;
		bindCard.isDueDateNotice = request.isDueDateNotice;
		bindCard.remindDay = request.remindDay;
		bindCard.settleDate = request.settleDate;

		RequestTag tag = getSynchronizedTag();
		RequestLauncher.doLoading(request, tag, new RepaySettingCallback(ActivityRepayWaring.this, ActivityRepayWaring.this, tag, false));
	}

	/**
	 * Returns true at the first difference found, in this order: bill or due day, amount, bill
	 * switch, reminder switch, lead day. Day comparisons are skipped while the stored value is
	 * empty.
	 */
	private boolean isSettingChanged() {
		boolean result;

		// 没有点击付款设置还款日的情况
		if ((!TextUtils.isEmpty(bindCard.settleDate) && !bindCard.settleDate
				.equals(billDayView.getText().toString().trim()
						.substring(2, billDayView.getText().toString().trim().length() - 1)))
				|| (!TextUtils.isEmpty(bindCard.dueDate) && !bindCard.dueDate
						.equals(repayDayView.getText().toString().trim()
								.substring(2, repayDayView.getText().toString().trim().length() - 1)))) {
			result = true;
		} else
		// 账单设置没有点击
		if (((!TextUtils.isEmpty(invoiceAmountEdit.getText().toString()
				.trim())) || !TextUtils.isEmpty(bindCard.invoiceAmount))
				&& ((!TextUtils.isEmpty(invoiceAmountEdit.getText().toString()
						.trim())
						&& !bindCard.invoiceAmount
								.equals(QmfCommonUtils.formatAmount(invoiceAmountEdit.getText().toString()
										.trim(), 0)) || (TextUtils
						.isEmpty(invoiceAmountEdit.getText().toString().trim())
						&& !TextUtils.isEmpty(bindCard.invoiceAmount))))) {
			// The amount counts as changed in two cases: the input is non-empty and differs from
			// the stored value after yuan-to-fen conversion, or the input is empty while a stored
			// amount exists. Both empty means unchanged.
			result = true;
		} else
		// 账单开关有没有点击
		if ((billWaringSwitch.isChecked() ? !bindCard.isSettleDateNotice
				.equals("1")
				: (!TextUtils.isEmpty(bindCard.isSettleDateNotice)) && !bindCard.isSettleDateNotice
						.equals("0"))) {
			// A checked switch must match a stored "1". An unchecked switch differs only when the
			// stored flag is non-empty and not "0", so an empty stored flag equals "off".
			result = true;
		} else
		// 设置还款提醒开关的情况
		if (remindEnabled ? !bindCard.isDueDateNotice.equals("1")
				: (!TextUtils.isEmpty(bindCard.isDueDateNotice))
						&& !bindCard.isDueDateNotice.equals("0")) {
			result = true;
		} else
		// 设置提前提醒的天数再判断
		if ((!TextUtils.isEmpty(bindCard.remindDay))
				&& !bindCard.remindDay.equals("0")
				&& !bindCard.remindDay.equals(waringDataView.getText()
						.toString().trim().substring(2, waringDataView.getText()
								.toString().trim().length() - 1))) {
			// A stored lead day that is empty or "0" never counts as a change, even if the view
			// shows a different value.
			result = true;
		} else {// 没有进行任何操作情况
			result = false;
		}

		return result;
	}

	@Override
	public void initTitleBar(ActivityTitleBar v) {
		final float f = DensityUtil.getDensity(getApplicationContext());

		// back
		ImageView iv_back = v.getIv_back();
		iv_back.setImageResource(R.drawable.icon_back_arrows_orange);
		iv_back.setOnClickListener(this);

		// title
		TextView tv_titleText = v.getTv_titleText();
		tv_titleText
				.setText(getResources().getString(R.string.title_add_repay_waring));
		tv_titleText.setTextColor(Color.BLACK);

		// 分隔条高度
		View v_separator = v.getV_separator();
		// Separator height is 3dp rounded to pixels; for example, density 2.0 gives (int) 6.5 = 6
		// px.
		v_separator.getLayoutParams().height = (int) (3.0f * f + 0.5);
		v_separator
				.setBackgroundResource(R.drawable.divider_bg_topbottom_normal);

	}

	@Override
	public void onBackPressed() {

		// When nothing differs, the normal back behaviour runs with no dialog.
		if (isSettingChanged()) {
			DialogUtils
					.createWarningDialogWithButtons(this,
							getResources()
									.getString(R.string.repay_waring_save_prompt),
							false,
							getResources().getString(
									R.string.repay_waring_save),
							getResources().getString(
									R.string.repay_waring_give_up),
							new Runnable() {
								public void run() {
									finish();
								}
							}, new Runnable() {
								public void run() {
									submitSetting();
								}
							}).show();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		// A new popup is built on each tap. initSelection is given the current text view so the
		// picker can start from the shown value.
		case R.id.billDaySelect:
			datePicker = new DayPickerPopup(ActivityRepayWaring.this,
					dayOptions, billDayView, ((ImageView) findViewById(R.id.bg)),
					"请选择账单日");
			datePicker.initSelection(billDayView);
			datePicker.show(confirmButton);

			break;
		case R.id.repayDaySelect:
			datePicker = new DayPickerPopup(
					ActivityRepayWaring.this,
					dayOptions,
					repayDayView,
					((ImageView) findViewById(R.id.bg)),
					getResources().getString(
							R.string.repay_waring_select_repayment_date));
			datePicker.initSelection(repayDayView);
			datePicker.show(confirmButton);
			break;
		case R.id.repaySwitch:
			// Only the flag and the visibility of the lead-day row and its divider change here;
			// the repay switch toggles its own checked state.
			if (remindEnabled) {
				remindEnabled = false;
				findViewById(R.id.aboveWaringDataSelectLine).setVisibility(
						View.GONE);
				waringDataSelect.setVisibility(View.GONE);
			} else {
				remindEnabled = true;
				findViewById(R.id.aboveWaringDataSelectLine).setVisibility(
						View.VISIBLE);
				waringDataSelect.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.waringDataSelect:
			// copyOfRange(0, 15) keeps indices 0 to 14, so the lead day can be at most the
			// fifteenth label.
			datePicker = new DayPickerPopup(
					ActivityRepayWaring.this,
					Arrays.copyOfRange(dayOptions, 0, 15),
					waringDataView,
					((ImageView) findViewById(R.id.bg)),
					getResources().getString(
							R.string.repay_waring_select_remind_date));
			datePicker.initSelection(waringDataView);
			datePicker.show(confirmButton);
			break;
		case R.id.btnConfirm:
			// An empty amount skips all checks and is sent as an empty string.
			if (TextUtils.isEmpty(invoiceAmountEdit.getText().toString())) {
				submitSetting();
			} else {
				// Inputs such as "0." or ".5" are replaced by "0" and rejected with a toast;
				// nothing is submitted.
				if (invoiceAmountEdit.getText().toString().trim().equals("0.")
						|| invoiceAmountEdit.getText().toString().trim()
								.charAt(0) == '.') {
					invoiceAmountEdit.setText("0");
					showToast(getResources().getString(
							R.string.repay_waring_input_money_wrong_prompt));
				}

				else {
					// For example, "60000" is above 50000, so a toast shows the limit; "50000"
					// itself is accepted.
					if (Double.valueOf(invoiceAmountEdit.getText().toString()
							.trim()) > maxAmount) {
						showToast(getResources().getString(
								R.string.repay_waring_input_money_prompt)
								+ maxAmount);
					} else {
						submitSetting();
					}
				}
			}

			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentLayout(R.layout.add_waring_layout, this);
		// The card arrives serialized in the intent, so edits to bindCard change only this
		// activity's copy.
		bindCard = (BindBankCard) getIntent().getSerializableExtra("cardInfo");
		cardIndex = getIntent().getIntExtra("index", 0);

		// initViews must come first, because fillViews writes to the views it finds.
		initViews();
		fillViews();
	}
}
