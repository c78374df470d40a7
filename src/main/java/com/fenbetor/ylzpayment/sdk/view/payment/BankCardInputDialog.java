/*
 * Builds and runs a screen-sized dialog that cannot be cancelled, in which the payer enters card
 * number, name, ID number and phone, sees the amount, and gets a bank set for the card. The whole
 * view tree is built in code by buildContentView during construction, and the listener classes in
 * this package call back into the dialog's package-private fields and methods. postMessage hands
 * messages from any thread to a Handler, so handleMessage updates the bank picker on the dialog's
 * own thread. A bank arrives either as a BankTypeEntityItem message or through onResult, and both
 * paths end in resultParams. Closing hides the dialog and may pass extras to the caller's
 * callback.
 */
package com.fenbetor.ylzpayment.sdk.view.payment;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import android.text.InputType;
import android.view.Gravity;

import com.fenbetor.ylzpayment.sdk.bean.bank.BankItem;
import com.fenbetor.ylzpayment.sdk.bean.bank.BankResult;
import com.fenbetor.ylzpayment.sdk.bean.bank.BankTypeEntityItem;
import com.fenbetor.ylzpayment.sdk.cache.BankCache;
import com.fenbetor.ylzpayment.sdk.drawable.button.ButtonBackground;
import com.fenbetor.ylzpayment.sdk.drawable.background.BackgroundDrawable;
import com.fenbetor.ylzpayment.sdk.util.AssetImageStream;
import com.fenbetor.ylzpayment.sdk.util.Constants;
import com.fenbetor.ylzpayment.sdk.util.DensityUtil;
import com.fenbetor.ylzpayment.sdk.util.IdCardUtil;
import com.fenbetor.ylzpayment.sdk.util.ErrorMessages;
import com.fenbetor.ylzpayment.sdk.view.BankPicker;
import com.fenbetor.ylzpayment.sdk.view.FormInputView;
import com.fenbetor.ylzpayment.sdk.view.InfoPanel;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * 输入银行卡及持卡人信息并选择银行的对话框
 */
public class BankCardInputDialog extends BaseDialog implements Handler.Callback, MapResultCallback {
    ScrollView scrollView;
    LinearLayout contentLayout;
    /**
     * Title panel at the top of the form; bindListeners wires its cancel action to closeDialog.
     */
    InfoPanel bankInfoPanel;
    LinearLayout amountRow;
    ImageView amountIcon;
    TextView amountLabel;
    /**
     * Shows the amount; showWithFee overwrites its initial text with the formatted totalFee.
     */
    TextView amountText;
    TextView yuanLabel;
    FormInputView cardNumberInput;
    /**
     * Hidden at build time and made visible only by handleMessage cases 101 and 102; its text is
     * what validateBankForm checks for a chosen bank.
     */
    BankPicker bankPicker;
    FormInputView nameInput;
    FormInputView idNumberInput;
    FormInputView phoneInput;
    Button nextButton;
    TextView agreementLink;
    View divider;
    /**
     * Order data set through setOrderParams; used as the fee source when showWithFee gets null,
     * and handed to the bank list on each picker tap.
     */
    Map<String, String> orderParams;
    /**
     * Created lazily by BankPickClickListener and then reused; dismissAll clears its selection and
     * dismisses it.
     */
    BankListDialog bankListDialog;
    /**
     * Bank chosen for the card: replaced whole by onResult, or created if missing and given an
     * "id" entry by handleMessage case 102.
     */
    Map<String, String> resultParams;
    /**
     * Pixels taken off the screen width in setupWindow; at 0 the window spans the full width.
     */
    private int widthMargin = 0;
    /**
     * Data given to the callback on close; closeDialog adds "from" = "i" to it and acts on its
     * "button" entry.
     */
    HashMap<String,String> extras = new HashMap<>();
    /**
     * Passes 0 as the theme argument on to BaseDialog.
     */
    public BankCardInputDialog(Context value,MapResultCallback callback2) {
        this(value, callback2, 0);
    }

    /**
     * Field initializers such as handler and extras run before this body, and bindListeners needs
     * the view tree, so setupWindow must run first.
     */
    public BankCardInputDialog(Context context,MapResultCallback value, int value1) {
        super(context, value1);
        callback = value;
        setupWindow();
        bindListeners();
    }

    private void setupWindow() {
        // Window features must be requested before setContentView adds content, so this line has
        // to stay ahead of it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setFeatureDrawableAlpha(0, 0);
        View contentView = buildContentView();
        setContentView(contentView);
        // Neither an outside touch nor the standard cancel path closes the dialog; key events go
        // to BankCardInputBackKeyListener instead.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // A fully transparent window background, so only the BackgroundDrawable of the scroll view
        // and content layout is seen.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#00000000"));
        getWindow().setBackgroundDrawable(gradientDrawable);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // For a 1080 x 1920 pixel display with widthMargin 0 this gives a 1080 by 1920 window.
        params.width = metrics.widthPixels - widthMargin;
        params.height = metrics.heightPixels;
        this.setOnKeyListener(new BankCardInputBackKeyListener(this));
    }

    /**
     * The null check is there because this relies on bankInfoPanel, which exists only once
     * buildContentView has run.
     */
    private void bindListeners() {
        if (bankInfoPanel != null) {
            bankInfoPanel.setOnCancelClickListener(new CloseClickListener(this));
        }
    }

    /**
     * Checks five fields in the order name, ID number, phone, card number, bank; the first empty
     * one shows its own toast and returns false, so at most one message appears per call.
     */
    final boolean validateBankForm() {
        if ((!"".equals(nameInput.getText().toString())) && (nameInput.getText() != null)) {
            if ((!"".equals(idNumberInput.getText().toString())) && (idNumberInput.getText() != null)) {
                if ((!"".equals(phoneInput.getText().toString())) && (phoneInput.getText() != null)) {
                    if ((!"".equals(cardNumberInput.getText().toString())) && (cardNumberInput.getText() != null)) {
                        // The bank text stays empty until case 102 or onResult sets a bank name.
                        if ((!"".equals(bankPicker.getText().toString())) && (bankPicker.getText() != null)) {
                            return true;
                        } else {
                            showToast("银行卡类型不能为空");
                            return false;
                        }
                    } else {
                        showToast("银行卡号不能为空");
                        return false;
                    }
                } else {
                    showToast("手机号不能为空");
                    return false;
                }
            } else {
                showToast("身份证号不能为空");
                return false;
            }
        } else {
            showToast("姓名不能为空");
            return false;
        }
    }

    /**
     * Checks content rather than presence: ID number first, then phone, then card number, stopping
     * at the first failure with a toast.
     */
    final boolean validateIdentityAndPhone() {
        try {
            // IdCardUtil.validate returns an empty string for an accepted number and an error text
            // otherwise, which is shown as is; a ParseException gets a generic message instead.
            String str = IdCardUtil.validate(idNumberInput.getText().toString());
            if (!"".equals(str)) {
                showToast(str);
                return false;
            }
        } catch (ParseException localParseException) {
            showToast("身份证验证异常");
            return false;
        }
        if (!ErrorMessages.isValidPhone(phoneInput.getText().toString())) {
            showToast("请输入正确手机号");
            return false;
        }
        if (!ErrorMessages.isValidBankCard(cardNumberInput.getText().toString())) {
            showToast("请输入正确银行卡号");
            return false;
        }
        return true;
    }

    /**
     * Shows the loading indicator, then starts VerificationTask with this dialog; dismissAll is
     * one place that dismisses the indicator.
     */
    final void startVerification() {
        loadingDialog.showLoading("请稍后");
        VerificationTask verificationService = new VerificationTask(this);
        verificationService.start();
    }

    /**
     * Builds the view tree in code: an outer LinearLayout holding a ScrollView that holds one
     * vertical content layout with every row.
     */
    private View buildContentView() {
        View nested;
        LinearLayout outerView;
        LayoutParams params;
        LayoutParams params2;

        outerView = new LinearLayout(getContext());
        params = new LayoutParams(0, 0);
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.MATCH_PARENT;
        outerView.setLayoutParams(params);

        this.scrollView = new ScrollView(getContext());
        // The same params2 object is given to both the scroll view and the content layout, so a
        // change to it affects both.
        params2 = new LayoutParams(0, 0);
        params2.width = LayoutParams.MATCH_PARENT;
        params2.height = LayoutParams.MATCH_PARENT;
        this.scrollView.setBackgroundDrawable(new BackgroundDrawable(this.getContext()));
        this.scrollView.setLayoutParams(params2);
        this.contentLayout = new LinearLayout(this.getContext());
        params2.width = LayoutParams.MATCH_PARENT;
        params2.height = LayoutParams.MATCH_PARENT;
        this.contentLayout.setLayoutParams(params2);
        this.contentLayout.setBackgroundDrawable(new BackgroundDrawable(this.getContext()));
        this.contentLayout.setOrientation(LinearLayout.VERTICAL);
        // One NextStepClickListener for the next button, created before the rows.
        NextStepClickListener onClickListener = new NextStepClickListener(this);
        HashMap<String, Object> infoMap1 = new HashMap<String, Object>();
        infoMap1.put("title", "支付银行信息");
        this.bankInfoPanel = new InfoPanel(this.getContext(), infoMap1);
        this.contentLayout.addView(this.bankInfoPanel);
        this.amountRow = new LinearLayout(this.getContext());
        LayoutParams amountParams = new LayoutParams(0, 0);
        amountParams.width = LayoutParams.MATCH_PARENT;
        // Heights and margins go through DensityUtil.dip2px so they scale with screen density; the
        // 1-pixel lines further down do not.
        amountParams.height = DensityUtil.dip2px(this.getContext(), 50f);
        this.amountRow.setLayoutParams(amountParams);
        this.amountRow.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        this.amountRow.setBackgroundColor(Color.parseColor("#ffffff"));
        this.amountRow.setOrientation(LinearLayout.HORIZONTAL);
        this.amountIcon = new ImageView(this.getContext());
        LayoutParams iconParams = new LayoutParams(0, 0);
        iconParams.width = DensityUtil.dip2px(this.getContext(), 20f);
        iconParams.height = DensityUtil.dip2px(this.getContext(), 20f);
        iconParams.leftMargin = DensityUtil.dip2px(this.getContext(), 28f);
        this.amountIcon.setLayoutParams(iconParams);
        // Decodes the icon from an asset path built on Constants.ASSET_ROOT each time the view is
        // built.
        this.amountIcon.setImageBitmap(BitmapFactory.decodeStream(new AssetImageStream().open(Constants.ASSET_ROOT + "/res/sdk_app_recharge.png")));
        this.amountLabel = new TextView(this.getContext());
        LayoutParams labelParams = new LayoutParams(0, 0);
        labelParams.width = LayoutParams.WRAP_CONTENT;
        labelParams.height = LayoutParams.MATCH_PARENT;
        labelParams.leftMargin = DensityUtil.dip2px(this.getContext(), 10f);
        this.amountLabel.setLayoutParams(labelParams);
        this.amountLabel.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        this.amountLabel.setTextColor(Color.parseColor("#000000"));
        this.amountLabel.setText("支付金额");
        this.amountText = new TextView(this.getContext());
        LayoutParams valueParams = new LayoutParams(0, 0);
        valueParams.width = LayoutParams.WRAP_CONTENT;
        valueParams.height = LayoutParams.MATCH_PARENT;
        this.amountText.setLayoutParams(valueParams);
        this.amountText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        this.amountText.setTextColor(Color.parseColor("#ff9c00"));
        this.amountText.setTextSize(17f);
        // Initial text only; showWithFee replaces it when order data is available.
        this.amountText.setText("19.90");
        this.yuanLabel = new TextView(this.getContext());
        LayoutParams suffixParams = new LayoutParams(0, 0);
        suffixParams.width = LayoutParams.WRAP_CONTENT;
        suffixParams.height = LayoutParams.MATCH_PARENT;
        this.yuanLabel.setLayoutParams(suffixParams);
        this.yuanLabel.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        this.yuanLabel.setTextColor(Color.parseColor("#000000"));
        this.yuanLabel.setText("元");
        this.amountRow.addView(this.amountIcon);
        this.amountRow.addView(this.amountLabel);
        this.amountRow.addView(this.amountText);
        this.amountRow.addView(this.yuanLabel);
        nested = new View(this.getContext());
        LayoutParams spacerParams = new LayoutParams(0, 0);
        spacerParams.width = LayoutParams.MATCH_PARENT;
        spacerParams.height = DensityUtil.dip2px(this.getContext(), 10f);
        nested.setLayoutParams(spacerParams);
        // Alpha 00 makes this 10 dp spacer transparent, so it acts only as a gap.
        nested.setBackgroundColor(Color.parseColor("#00bfbfbf"));
        HashMap<String, Object> inputMap1 = new HashMap<String, Object>();
        inputMap1.put("label", "银行卡号");
        inputMap1.put("hint", "请输入银行卡号");
        // The card number takes digits only; focus changes on its edit text go to
        // CardNumberFocusListener.
        this.cardNumberInput = new FormInputView(this.getContext(), inputMap1, null, true);
        this.cardNumberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        this.cardNumberInput.getEditText().setOnFocusChangeListener(new CardNumberFocusListener(this));
        HashMap<String, Object> pickerMap = new HashMap<String, Object>();
        pickerMap.put("label", "银        行");
        pickerMap.put("hint", "请选择银行");
        this.bankPicker = new BankPicker(this.getContext(), pickerMap, null);
        this.bankPicker.getTextView().setClickable(true);
        // Stays hidden until handleMessage either applies an identified bank or offers manual
        // choice.
        this.bankPicker.setVisibility(View.GONE);
        this.divider = new View(this.getContext());
        LayoutParams dividerParams = new LayoutParams(0, 0);
        dividerParams.width = LayoutParams.MATCH_PARENT;
        // 1 pixel, not dp, so it stays a hairline on any density.
        dividerParams.height = 1;
        this.divider.setLayoutParams(dividerParams);
        this.divider.setBackgroundColor(Color.parseColor("#bfbfbf"));
        HashMap<String, Object> nameMap = new HashMap<String, Object>();
        nameMap.put("label", "姓        名");
        nameMap.put("hint", "请输入姓名");
        this.nameInput = new FormInputView(this.getContext(), nameMap, null, true);
        View line2 = new View(this.getContext());
        LayoutParams lineParams = new LayoutParams(0, 0);
        lineParams.width = LayoutParams.MATCH_PARENT;
        lineParams.height = 1;
        line2.setLayoutParams(lineParams);
        line2.setBackgroundColor(Color.parseColor("#bfbfbf"));

        HashMap<String, Object> referenceMap = new HashMap<String, Object>();
        referenceMap.put("label", "身份证号");
        referenceMap.put("hint", "请输入身份证号");
        this.idNumberInput = new FormInputView(this.getContext(), referenceMap, null, true);
        // Caps input at 18 characters; validateIdentityAndPhone checks the content later.
        this.idNumberInput.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        View line3 = new View(this.getContext());
        LayoutParams line3Params = new LayoutParams(0, 0);
        line3Params.width = LayoutParams.MATCH_PARENT;
        line3Params.height = 1;
        line3.setLayoutParams(line3Params);
        line3.setBackgroundColor(Color.parseColor("#bfbfbf"));

        HashMap<String, Object> cvvMap = new HashMap<String, Object>();
        cvvMap.put("label", "手  机  号");
        cvvMap.put("hint", "请输入手机号");
        this.phoneInput = new FormInputView(this.getContext(), cvvMap, null, true);
        this.phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Digits only, capped at 11 characters.
        this.phoneInput.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        // Agreement row holding an icon, a plain text and the agreement title in a link colour.
        LinearLayout linearLayout5 = new LinearLayout(this.getContext());
        LayoutParams noticeParams = new LayoutParams(0, 0);
        noticeParams.width = LayoutParams.MATCH_PARENT;
        noticeParams.height = LayoutParams.WRAP_CONTENT;
        noticeParams.topMargin = DensityUtil.dip2px(this.getContext(), 10f);
        linearLayout5.setLayoutParams(noticeParams);
        linearLayout5.setOrientation(LinearLayout.HORIZONTAL);
        ImageView imageRight = new ImageView(this.getContext());
        LayoutParams imageRightParams = new LayoutParams(0, 0);
        imageRightParams.width = DensityUtil.dip2px(this.getContext(), 20f);
        imageRightParams.height = DensityUtil.dip2px(this.getContext(), 20f);
        imageRightParams.leftMargin = DensityUtil.dip2px(this.getContext(), 27f);
        imageRight.setLayoutParams(imageRightParams);
        imageRight.setImageBitmap(BitmapFactory.decodeStream(new AssetImageStream().open(Constants.ASSET_ROOT + "/res/sdk_right.png")));
        TextView textView6 = new TextView(this.getContext());
        LayoutParams textView6Params = new LayoutParams(0, 0);
        textView6Params.width = LayoutParams.WRAP_CONTENT;
        textView6Params.height = DensityUtil.dip2px(this.getContext(), 20f);
        textView6Params.leftMargin = DensityUtil.dip2px(this.getContext(), 5f);
        textView6.setLayoutParams(textView6Params);
        textView6.setGravity(Gravity.LEFT);
        textView6.setTextColor(Color.parseColor("#000000"));
        textView6.setTextSize(15f);
        textView6.setText("同意");
        this.agreementLink = new TextView(this.getContext());
        LayoutParams agreementParams = new LayoutParams(0, 0);
        agreementParams.width = LayoutParams.WRAP_CONTENT;
        agreementParams.height = DensityUtil.dip2px(this.getContext(), 20f);
        this.agreementLink.setLayoutParams(agreementParams);
        this.agreementLink.setGravity(Gravity.LEFT);
        this.agreementLink.setTextColor(Color.parseColor("#17b4eb"));
        this.agreementLink.setTextSize(15f);
        this.agreementLink.setText("《服务协议》");
        linearLayout5.addView(imageRight);
        linearLayout5.addView(textView6);
        linearLayout5.addView(this.agreementLink);
        // Full-width 50 dp button with 10 dp side and top margins; its click goes to the
        // NextStepClickListener made above.
        this.nextButton = new Button(this.getContext());
        LayoutParams nextButtonParams = new LayoutParams(0, 0);
        nextButtonParams.width = LayoutParams.MATCH_PARENT;
        nextButtonParams.height = DensityUtil.dip2px(this.getContext(), 50f);
        nextButtonParams.leftMargin = DensityUtil.dip2px(this.getContext(), 10f);
        nextButtonParams.rightMargin = DensityUtil.dip2px(this.getContext(), 10f);
        nextButtonParams.topMargin = DensityUtil.dip2px(this.getContext(), 10f);
        this.nextButton.setLayoutParams(nextButtonParams);
        this.nextButton.setBackgroundDrawable(new ButtonBackground(this.getContext()));
        this.nextButton.setText("下一步");
        this.nextButton.setTextColor(Color.parseColor("#ffffff"));
        this.nextButton.setTextSize(18f);
        this.nextButton.setPadding(0, 0, 0, 0);
        this.nextButton.setOnClickListener(onClickListener);
        View bottomLine = new View(this.getContext());
        LayoutParams bottomParams = new LayoutParams(0, 0);
        bottomParams.width = LayoutParams.MATCH_PARENT;
        bottomParams.height = 1;
        bottomLine.setLayoutParams(bottomParams);
        bottomLine.setBackgroundColor(Color.parseColor("#bfbfbf"));
        // Rows are added in on-screen order; the title panel went in first, and each separator
        // sits between two inputs.
        this.contentLayout.addView(this.amountRow);
        this.contentLayout.addView(nested);
        this.contentLayout.addView(this.cardNumberInput);
        this.contentLayout.addView(this.divider);
        this.contentLayout.addView(this.bankPicker);
        this.contentLayout.addView(line2);
        this.contentLayout.addView(this.nameInput);
        this.contentLayout.addView(line3);
        this.contentLayout.addView(this.idNumberInput);
        this.contentLayout.addView(bottomLine);
        this.contentLayout.addView(this.phoneInput);
        this.contentLayout.addView(linearLayout5);
        this.contentLayout.addView(this.nextButton);
        this.scrollView.addView(this.contentLayout);
        outerView.addView(this.scrollView);
        return outerView;
    }

    /**
     * Adds "from" = "i" to extras and passes extras to the callback only when "button" is "Y",
     * then drops "button" so the next close does not report it again unless it is set anew.
     */
    public void closeDialog() {
        if (callback != null) {
            extras.put("from", "i");
            if ("Y".equals(extras.get("button"))){
                callback.onResult(extras);
            }
            extras.remove("button");
        }
        // hide keeps the dialog object and its views, so showWithFee can show it again with the
        // entered data still there.
        hide();
    }

    /**
     * Receiver of extras in closeDialog; when it is null, closing only hides the dialog.
     */
    private MapResultCallback callback;
    // 通过线程向handler发送消息
    private Handler handler = new Handler(this);

    // 发送消息
    public void postMessage(int what, Object obj) {
        // Callable from worker threads: the message is queued and handleMessage runs on the looper
        // thread that built the handler, where view changes are allowed.
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    /**
     * Starts the card BIN lookup in a new thread only once the number has at least 16 characters;
     * null or shorter input does nothing, and each qualifying call starts another thread.
     */
    public void loadBankImage(final String binId) {
        if (binId != null && binId.length() >= 16) {
            new Thread(new CardBinQueryTask(this, binId)).start();
        }
    }

    /**
     * An argument given here wins over the stored orderParams; when both are null the amount keeps
     * its current text, and the dialog is shown either way.
     */
    public void showWithFee(Map<String,String> orderParams) {
        Map<String, String> feeParams = orderParams != null ? orderParams : this.orderParams;
        if (feeParams != null) {
            amountText.setText(ErrorMessages.formatFee(feeParams.get("totalFee")));
        }
        this.show();
    }

    /**
     * Scans BankCache.bankResult linearly and returns the image URL of the first bank whose code
     * equals the given one; returns null when the cache, its entity or its bank list is missing,
     * or when nothing matches.
     */
    public String findBankImageUrl(String code) {
        BankResult list = BankCache.bankResult;
        if (list != null && list.getEntity() != null && list.getEntity().getBank() != null) {
            for (BankItem item : list.getEntity().getBank()) {
                if (item.getBankCode().equals(code)) {
                    return item.getBankImageUrl();
                }
            }
        }
        return null;
    }

    /**
     * Closes the child dialogs only; this dialog itself stays as it is.
     */
    public void dismissAll() {
        if (bankListDialog != null) {
            bankListDialog.clearSelection();
            bankListDialog.dismiss();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Takes effect on the next showWithFee call or picker tap.
     */
    public void setOrderParams(Map<String, String> orderParams) {
        this.orderParams = orderParams;
    }

    /**
     * Runs on the handler's thread for messages sent by postMessage: 2 closes, 3 and 98 show the
     * String in obj as a toast, 101 offers manual bank choice, 102 applies a known bank, and any
     * other code is left unhandled.
     */
    @Override
    public boolean handleMessage(Message msg) {
        final Message message = msg;
        final Object obj = message.obj;
        switch (message.what) {
            case 2: // 关闭
                closeDialog();
                break;
            case 3:
                showToast((String) message.obj);
                break;
            case 98:
                showToast((String) message.obj);
                break;
            // Manual choice: an optional String message is shown, then the picker appears empty,
            // without an icon, with a hint, and tapping its text opens the bank list.
            case 101:
                if (obj != null) {
                    if (obj instanceof String) {
                        showToast((String) obj);
                    }
                }
                bankPicker.getIconView().setVisibility(View.GONE);
                bankPicker.setVisibility(View.VISIBLE);
                bankPicker.getTextView().setText("");
                bankPicker.getTextView().setHint("请选择银行卡");
                bankPicker.getTextView().setOnClickListener(new BankPickClickListener(this));
                break;
            // A bank identified for the card: the icon loads from Constants.IMAGE_HOST plus the
            // cached URL when one is found, and is hidden otherwise.
            case 102:
                if (obj != null) {
                    if (obj instanceof BankTypeEntityItem) {
                        BankTypeEntityItem bankType = (BankTypeEntityItem) obj;
                        String url = this.findBankImageUrl(bankType.getBankCode());
                        if (!TextUtils.isEmpty(url)) {
                            imageLoader.display(bankPicker.getIconView(), Constants.IMAGE_HOST + url);
                            bankPicker.getIconView().setVisibility(View.VISIBLE);
                        } else {
                            bankPicker.getIconView().setVisibility(View.GONE);
                        }
                        bankPicker.setVisibility(View.VISIBLE);
                        // Removing the listener keeps the user from picking a different bank once
                        // it has been identified.
                        bankPicker.getTextView().setOnClickListener((View.OnClickListener) null);
                        bankPicker.setText(bankType.getBankName());
                        // Only "id" is set here, leaving any other entries from an earlier
                        // onResult in place.
                        if (resultParams == null)
                            resultParams = new HashMap<>();
                        resultParams.put("id",bankType.getBankCode());
                    }
                }
                break;
            default:
                return false;
        }
        // Returns false even after handling, which lets Handler.handleMessage run too; on a plain
        // Handler that does nothing further.
        return false;
    }

    /**
     * Callback that BankPickClickListener gives to BankListDialog: shows "name" and, if present,
     * the "imageUrl" icon on the picker, and keeps the whole map as resultParams.
     */
    @Override
    public void onResult(Map<String,String> data) {
        // Replaces the map wholesale, so an "id" set earlier by case 102 is gone unless data
        // carries one.
        resultParams = data;
        bankPicker.setText(data.get("name"));
        String imageUrl = data.get("imageUrl");
        if (!TextUtils.isEmpty(imageUrl)) {
            bankPicker.getIconView().setVisibility(View.VISIBLE);
            imageLoader.display(bankPicker.getIconView(), Constants.IMAGE_HOST + imageUrl);
        } else {
            bankPicker.getIconView().setVisibility(View.GONE);
        }
    }
}
