/*
 * Shows one saved credit card passed in the "card" intent extra and lets the user change its
 * repayment and reminder days, switch reminders on or off, or unbind the card. onCreate builds the
 * views first and then calls loadCardInfo, so every later handler can rely on cardItem and
 * cardNumber being set. The two date dialogs hand picker values to RepayDatePickListener and
 * ReminderDatePickListener, which write dueDate and remindDay back into this activity. Only the
 * reminder pick calls submitRepaySettings, which sends both days together with the switch state.
 * Unbinding goes through delete and DeleteCardCallback.
 */
package com.chinaums.qmf3g.activity.functions.credit;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.qmf3g.activity.functions.secondpay.util.CustomDatePicker;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.model.credit.MyCreditCardItemBean;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.CreditRepaySettingAction.CreditRepaySettingRequest;
import com.chinaums.qmf3g.net.action.UnbindlingBankCardAction.UnbindlingBankCardRequest;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.util.DensityUtil;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.chinaums.qmf3g.view.SwitchView;
import com.xm.xmsmk.R;

public class ActivityCreditInfo extends BasicActivity implements TitleBarInitializer {
    private ImageView iconView;
    private TextView bankNameView;
    private TextView cardCodeView;
    /**
     * Package-private so the listener classes in this package can read and write them directly;
     * dueDate and remindDay hold day numbers as strings.
     */
    TextView repaymentDateView;
    TextView reminderDateView;
    SwitchView remindSwitch;
    View repayWarningLayout, warningDateLayout;
    String dueDate, remindDay;

    private String cardNumber;
    private MyCreditCardItemBean cardItem;

    private void initViews() {
        iconView = (ImageView) findViewById(R.id.iv_icon);
        bankNameView = (TextView) findViewById(R.id.tv_name);
        cardCodeView = (TextView) findViewById(R.id.tv_code);
        repaymentDateView = (TextView) findViewById(R.id.tv_repayment_date);
        reminderDateView = (TextView) findViewById(R.id.tv_waring_date);
        remindSwitch = (SwitchView) findViewById(R.id.switch_remind);
        repayWarningLayout = findViewById(R.id.layout_repay_waring);
        warningDateLayout = findViewById(R.id.layout_waring_date);
        // The listener shows or hides the two reminder rows as the switch changes; it sends
        // nothing to the server.
        remindSwitch.setOnStateChangedListener(new CreditInfoSwitchListener(this));
    }

    private void loadCardInfo() {
        // The caller must put a MyCreditCardItemBean under the key "card"; every line below reads
        // from it.
        cardItem = (MyCreditCardItemBean) getIntent().getSerializableExtra("card");
        // 卡机图标、银行名称
        iconView.setImageResource(cardItem.getLogoId());
        bankNameView.setText(cardItem.getBankName());

        //银行卡后5位
        cardNumber = cardItem.getCardNumber();
        String name = QmfCommonUtils.maskName(UserSession.qmfUser.realName);
        // Shows the masked real name and the last five characters of the card number, so a
        // 16-digit number shows digits 12 to 16. The number must be at least five characters long
        // or substring throws.
        cardCodeView.setText(name + " | " + cardNumber.substring(cardNumber.length() - 5));

        //还款日
        dueDate = cardItem.dueDate;
        repaymentDateView.setText("每月" + dueDate + "日");

        //还款提醒
        boolean remindOpen = TextUtils.equals("1", cardItem.isDueDateNotice);
        // Only the exact string "1" turns the switch on; null or any other value leaves it off.
        remindSwitch.setState(remindOpen);
    }

    final void submitRepaySettings() {
        CreditRepaySettingRequest request = new CreditRepaySettingRequest();
        request.bankName = cardItem.getBankName();
        request.cardNo = cardItem.getCardNumber();
        // This page edits no settlement date or bill amount, so both go as empty strings.
        request.settleDate = "";
        request.dueDate = dueDate; // 还款日
        request.invoiceAmount = "";
        int state = remindSwitch.getState();
        // Only switch state 4 counts as on; any other state sends both notice flags as "0" and the
        // reminder day as "0".
        boolean remindOn = state == 4;
        if (remindOn) {
            request.isSettleDateNotice = "1";
        } else {
            request.isSettleDateNotice = "0";
        }
        if (remindOn) {
            request.isDueDateNotice = "1";
            request.remindDay = remindDay; // 提醒日
        } else {
            request.isDueDateNotice = "0";
            request.remindDay = "0";
        }
        request.phoneNumber = UserSession.qmfUser.mobile;
        RequestTag tag = getSynchronizedTag();
        RequestLauncher.doLoading(request, tag, new CreditRepayCallback(this, this, tag, false));
    }

    /**
     * 删除银行卡
     */
    public void delete(View view) {
        // Unbinds by the full card number stored in loadCardInfo; DeleteCardCallback closes this
        // page only when the reply carries no error.
        UnbindlingBankCardRequest request = new UnbindlingBankCardRequest();
        request.cardNo = cardNumber;
        RequestLauncher.doLoading(request, getSynchronizedTag(), new DeleteCardCallback(this, this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_credit_info, this);
        initViews();
        loadCardInfo();
    }

    @Override
    public void initTitleBar(ActivityTitleBar customActivityTitle) {
        float density = DensityUtil.getDensity(getApplicationContext());
        customActivityTitle.getIv_back().setImageResource(R.drawable.icon_back_arrows_orange);
        TextView textView = customActivityTitle.getTv_backText();
        textView.setTextColor(0xFF000000);
        textView.setText(R.string.credit_card_payment);

        View v_seperator = customActivityTitle.getV_separator();
        ViewGroup.LayoutParams layoutParams = v_seperator.getLayoutParams();
        // Converts 3 dp to pixels, and adding 0.5 before the int cast rounds to the nearest pixel:
        // density 2.0 gives 6.5, so 6 px; density 2.75 gives 8.75, so 8 px.
        layoutParams.height = (int) (3 * density + 0.5);
        v_seperator.setBackgroundResource(R.drawable.divider_bg_topbottom_normal);
    }

    /**
     * 显示还款日选择窗口
     */
    public void showRepayDatePickDialog(View view) {
        // 弹出日期选择器
        CustomDatePicker datePick = new CustomDatePicker(this);
        // Year and day columns are hidden; the listener reads the picker's getValue as the
        // repayment day.
        datePick.setYearVisible(false);
        datePick.setDayVisible(false);
        // Confirming only updates dueDate and its label; the new day reaches the server with the
        // next submitRepaySettings call. Cancel dismisses the dialog with no change.
        new AlertDialog.Builder(this).setTitle("选择有效期")
                .setView(datePick).setCancelable(true)
                .setPositiveButton("确定", new RepayDatePickListener(this, datePick))
                .setNegativeButton("取消", null).show();
    }

    /**
     * 显示提醒日选择窗口
     */
    public void showWaingDatePickDialog(View view) {
        // 弹出日期选择器
        CustomDatePicker datePick = new CustomDatePicker(this);
        datePick.setYearVisible(false);
        datePick.setDayVisible(false);
        // Confirming stores remindDay and at once calls submitRepaySettings, which also sends the
        // current dueDate.
        new AlertDialog.Builder(this).setTitle("选择有效期")
                .setView(datePick).setCancelable(true)
                .setPositiveButton("确定", new ReminderDatePickListener(this, datePick))
                .setNegativeButton("取消", null).show();
    }
}
