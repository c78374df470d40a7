/*
 * Builds and runs a full-screen, non-cancelable dialog, laid out entirely in code, that takes a
 * bank card number, phone number, bank choice, a payment password typed twice and an SMS code.
 * Which sections show depends on the "rightErrorCode" entry of the map passed to setResultMap:
 * setStep(1) shows the card section, the password section or both, and setStep(2) shows the SMS
 * row. Worker threads are handed this dialog, and messages posted through sendMessage reach
 * handleMessage on the handler's thread. handleMessage then changes step, runs the send-code
 * countdown, fills the bank picker or ends the flow through handleResult. Results leave through an
 * OnResultListener or a MapResultCallback, depending on the constructor used.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.text.InputType;
import android.view.Gravity;
import android.view.Window;

import com.fenbetor.ylzpayment.sdk.bean.bank.BankItem;
import com.fenbetor.ylzpayment.sdk.bean.bank.BankResult;
import com.fenbetor.ylzpayment.sdk.bean.bank.BankTypeEntityItem;
import com.fenbetor.ylzpayment.sdk.cache.BankCache;
import com.fenbetor.ylzpayment.sdk.callback.OnResultListener;
import com.fenbetor.ylzpayment.sdk.drawable.background.BackgroundDrawable;
import com.fenbetor.ylzpayment.sdk.drawable.background.GradientBackground;
import com.fenbetor.ylzpayment.sdk.drawable.button.ButtonBackground;
import com.fenbetor.ylzpayment.sdk.pay.PayManager;
import com.fenbetor.ylzpayment.sdk.util.AssetImageStream;
import com.fenbetor.ylzpayment.sdk.util.ColorConfig;
import com.fenbetor.ylzpayment.sdk.util.Constants;
import com.fenbetor.ylzpayment.sdk.util.DensityUtil;
import com.fenbetor.ylzpayment.sdk.util.ErrorMessages;
import com.fenbetor.ylzpayment.sdk.view.BankPicker;
import com.fenbetor.ylzpayment.sdk.view.FormInputView;
import com.fenbetor.ylzpayment.sdk.view.InfoPanel;
import com.fenbetor.ylzpayment.sdk.view.edittext.ClearEditText;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class BankCardDialog
  extends BaseDialog
  implements Handler.Callback, MapResultCallback
{
  /**
   * Its click handler is attached in initListeners. startCountdown and message 97 switch its
   * clickability off and back on.
   */
  Button sendCodeButton;
  LinearLayout tipLayout;
  LinearLayout certTipLayout;
  LinearLayout passwordTipLayout;
  LinearLayout rightArrowLayout;
  private BaseDialog parentDialog;
  /**
   * Map set by setResultMap. Its "rightErrorCode" value drives isCertNeeded, isBindingRequired and
   * isPasswordNeeded, and all three return false while it is null.
   */
  Map<String, String> resultData;
  /**
   * Request map stored by showWithParent and serialized in handleResult when the result is null.
   */
  private Map requestData;
  BankListDialog sessionHelper;
  /**
   * Chosen bank details. onResult replaces the whole map, while message 102 creates it if needed
   * and adds the recognized bank code.
   */
  Map<String, String> bankInfo;
  public String statusMessage;
  ScrollView scrollView;
  LinearLayout contentLayout;
  InfoPanel titleBar;
  LinearLayout amountLayout;
  LinearLayout cardInputLayout;
  LinearLayout passwordLayout;
  LinearLayout smsLayout;
  ImageView amountIcon;
  TextView amountLabel;
  TextView amountValue;
  TextView amountUnit;
  FormInputView cardNoInput;
  BankPicker bankSelector;
  FormInputView hiddenInput;
  FormInputView spareInput;
  FormInputView phoneInput;
  FormInputView passwordInput;
  FormInputView confirmPasswordInput;
  Button confirmButton;
  TextView linkText;
  View divider;
  TextView smsLabel;
  EditText smsCodeInput;
  /**
   * Set only by the two-argument constructor, so it stays null when the dialog is made with a
   * MapResultCallback.
   */
  OnResultListener resultListener;
  /**
   * Subtracted from the screen width in initWindow. At 0 the dialog spans the full width, for
   * example 1080 - 0 = 1080 px.
   */
  private int widthOffset = 0;
  /**
   * Current step, 1 or 2. Message 2 raises it to 2, and goBackOrCancel lowers it back to 1.
   */
  int step = 1;
  /**
   * Parameters passed to the map listener in notifyAndHide. The "button" key is removed after each
   * call.
   */
  HashMap<String, String> requestParams = new HashMap();
  /**
   * Built with this dialog as its Callback during construction. Messages therefore run
   * handleMessage on the looper of the thread that constructed the dialog, normally the UI thread.
   */
  private Handler handler = new Handler(this);
  /**
   * Replaced on every startCountdown call, because a java.util.Timer that has been cancelled
   * rejects new tasks.
   */
  Timer countdownTimer = new Timer();
  /**
   * Set by the three-argument constructor. It receives requestParams in notifyAndHide.
   */
  private MapResultCallback listener;
  
  /**
   * Delegates with a null map listener and theme 0. The result listener is stored only after the
   * views and click listeners have been built.
   */
  public BankCardDialog(Context context, OnResultListener resultListener)
  {
    this(context, null, 0);
    this.resultListener = resultListener;
  }
  
  /**
   * Order matters here. initWindow builds the view tree, and initListeners then null-checks those
   * view fields, so calling it first would leave every listener unattached.
   */
  public BankCardDialog(Context context, MapResultCallback listener, int theme)
  {
    super(context, theme);
    this.listener = listener;
    initWindow();
    initListeners();
  }
  
  /**
   * requestWindowFeature has to run before setContentView, or Android throws. setCancelable(false)
   * keeps the back key from dismissing the dialog, leaving it to BankCardBackKeyListener.
   */
  private void initWindow()
  {
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    
    setFeatureDrawableAlpha(0, 0);
    
    setContentView(buildContentView());
    
    setCanceledOnTouchOutside(false);
    setCancelable(false);
    
    GradientDrawable mGroupDrawable = new GradientDrawable();
    mGroupDrawable.setColor(Color.parseColor(""));
    getWindow().setBackgroundDrawable(mGroupDrawable);
    
    // The window's attribute object is edited in place: width becomes the screen width minus
    // widthOffset, and height becomes the full screen height.
    WindowManager.LayoutParams params = getWindow()
      .getAttributes();
    
    DisplayMetrics outMetrics = new DisplayMetrics();
    getWindow().getWindowManager().getDefaultDisplay()
      .getMetrics(outMetrics);
    params.width = (outMetrics.widthPixels - this.widthOffset);
    params.height = outMetrics.heightPixels;
    
    setOnKeyListener(new BankCardBackKeyListener(this));
  }
  
  /**
   * Wires the title bar cancel, the send-code button, the certification tip and the link row. Each
   * is skipped if its view is null.
   */
  private void initListeners()
  {
    if (this.titleBar != null) {
      this.titleBar.setOnCancelClickListener(new BankCardCancelClickListener(this));
    }
    if (this.sendCodeButton != null) {
      this.sendCodeButton.setOnClickListener(new NextClickListener(this));
    }
    if (this.certTipLayout != null) {
      this.certTipLayout.setOnClickListener(new CertTipClickListener(
        this));
    }
    if (this.rightArrowLayout != null)
    {
      this.rightArrowLayout.setOnClickListener(new RightArrowClickListener(
        this));
    }
  }
  
  /**
   * Checks the phone field first, then the card field. Only the first empty field produces a
   * toast. For example, with both fields empty only the phone message appears and the method
   * returns false.
   */
  final boolean checkInputNotEmpty()
  {
    boolean result = true;
    if (("".equals(this.phoneInput.getInputText().toString())) || (this.phoneInput.getInputText() == null))
    {
      result = false;
      showToast("\u624b\u673a\u53f7\u4e0d\u80fd\u4e3a\u7a7a");
    }
    else if (("".equals(this.cardNoInput.getInputText().toString())) || (this.cardNoInput.getInputText() == null))
    {
      result = false;
      showToast("\u94f6\u884c\u5361\u53f7\u4e0d\u80fd\u4e3a\u7a7a");
    }
    return result;
  }
  
  /**
   * Format checks through ErrorMessages, in the same phone-then-card order. It stops at the first
   * invalid field, shows that field's toast and returns false.
   */
  final boolean validatePhoneAndCard()
  {
    boolean result = true;
    if (!ErrorMessages.isValidPhone(this.phoneInput.getInputText().toString()))
    {
      result = false;
      showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u624b\u673a\u53f7");
    }
    else if (!ErrorMessages.isValidBankCard(this.cardNoInput.getInputText().toString()))
    {
      result = false;
      showToast("");
    }
    return result;
  }
  
  /**
   * Only checks for null or empty text. The input filter already caps the SMS code at 7
   * characters, so length and content are not checked here.
   */
  final boolean validateSmsCode()
  {
    boolean result = true;
    if ((this.smsCodeInput.getText() == null) || ("".equals(this.smsCodeInput.getText().toString())))
    {
      result = false;
      showToast("\u77ed\u4fe1\u9a8c\u8bc1\u7801\u4e0d\u80fd\u4e3a\u7a7a");
    }
    return result;
  }
  
  /**
   * First applies the ErrorMessages pay-password rule to the first field, then requires an exact
   * match with the confirm field. For example, "123456" and "123465" pass the first check and fail
   * the second, which shows the mismatch toast.
   */
  final boolean validatePassword()
  {
    boolean result = true;
    if (!ErrorMessages.isPayPassword(this.passwordInput.getInputText()))
    {
      result = false;
      showToast("");
    }
    else if (!this.passwordInput.getInputText().equals(this.confirmPasswordInput.getInputText()))
    {
      result = false;
      showToast("\u4e24\u6b21\u8f93\u5165\u7684\u5bc6\u7801\u4e0d\u6b63\u786e");
    }
    return result;
  }
  
  /**
   * Shows the loading overlay, then runs OrderFormThread off the UI thread. In this class,
   * handleMessage case 4 is the place that dismisses the overlay.
   */
  final void requestSmsCode()
  {
    loadingDialog.showLoading("");
    OrderFormThread paramsThread = new OrderFormThread(this);
    paramsThread.start();
  }
  
  /**
   * Same pattern as requestSmsCode: show the loading overlay, then start SmsSendThread with this
   * dialog so it can post results back.
   */
  final void submitCardInfo()
  {
    loadingDialog.showLoading("");
    SmsSendThread queryThread = new SmsSendThread(this);
    queryThread.start();
  }
  
  /**
   * Shows the loading overlay and starts BindBankCardTask. handleMessage case 4 chooses this path
   * when isBindingRequired is true.
   */
  final void goToNextStep()
  {
    loadingDialog.showLoading("");
    new BindBankCardTask(this).start();
  }
  
  /**
   * Starts RetryTask behind the loading overlay. It is reached from message 5, and from message 4
   * when no card binding is required.
   */
  private void retryRequest()
  {
    loadingDialog.showLoading("");
    RetryTask againThread = new RetryTask(this);
    againThread.start();
  }
  
  /**
   * Builds the nesting mainLayout > scrollView > contentLayout. The content children are added in
   * display order: amount row, gap, card section, password section, SMS row, tips, link row and
   * confirm button. Sizes are given in dp and converted through DensityUtil.
   */
  private View buildContentView()
  {
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, 0);
    
    LinearLayout mainLayout = new LinearLayout(getContext());
    lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
    lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
    mainLayout.setLayoutParams(lp);
    
    this.scrollView = new ScrollView(getContext());
    lp = new LinearLayout.LayoutParams(0, 0);
    lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
    lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
    this.scrollView.setBackgroundDrawable(new BackgroundDrawable(getContext()));
    this.scrollView.setLayoutParams(lp);
    
    // These params are the object already given to the scroll view, not a new instance, so both
    // views hold the same LayoutParams.
    this.contentLayout = new LinearLayout(getContext());
    lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
    lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
    this.contentLayout.setLayoutParams(lp);
    this.contentLayout.setBackgroundDrawable(new BackgroundDrawable(getContext()));
    this.contentLayout.setOrientation(LinearLayout.VERTICAL);
    
    // Created before any views so that it can be attached to the confirm button once that is
    // built.
    BankCardSubmitClickListener submitListener = new BankCardSubmitClickListener(this);
    
    HashMap<String,Object> titleOptions = new HashMap();
    titleOptions.put("title", "");
    this.titleBar = new InfoPanel(getContext(), titleOptions);
    this.contentLayout.addView(this.titleBar);
    
    this.amountLayout = new LinearLayout(getContext());
    lp = new LinearLayout.LayoutParams(0, 0);
    lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
    lp.height = DensityUtil.dip2px(getContext(), 50.0F);
    this.amountLayout.setLayoutParams(lp);
    this.amountLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    this.amountLayout.setBackgroundColor(Color.parseColor(""));
    this.amountLayout.setOrientation(LinearLayout.HORIZONTAL);
    // Starts hidden. Neither setStep nor handleMessage changes its visibility.
    this.amountLayout.setVisibility(View.GONE);
    
    this.amountIcon = new ImageView(getContext());
    lp = new LinearLayout.LayoutParams(0, 0);
    lp.width = DensityUtil.dip2px(getContext(), 20.0F);
    lp.height = DensityUtil.dip2px(getContext(), 20.0F);
    lp.leftMargin = DensityUtil.dip2px(getContext(), 28.0F);
    this.amountIcon.setLayoutParams(lp);
    
    // The icon bitmap is decoded synchronously from the SDK's asset root while the view is being
    // built.
    this.amountIcon.setImageBitmap(BitmapFactory.decodeStream(new AssetImageStream()
      .open(Constants.ASSET_ROOT + "/res/sdk_app_recharge.png")));
    
    this.amountLabel = new TextView(getContext());
    lp = new LinearLayout.LayoutParams(0, 0);
    lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
    lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
    lp.leftMargin = DensityUtil.dip2px(getContext(), 10.0F);
    this.amountLabel.setLayoutParams(lp);
    this.amountLabel.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    this.amountLabel.setTextColor(Color.parseColor(""));
    this.amountLabel.setText("");
    
    this.amountValue = new TextView(getContext());
    lp = new LinearLayout.LayoutParams(0, 0);
    lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
    lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
    this.amountValue.setLayoutParams(lp);
    this.amountValue.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    this.amountValue.setTextColor(Color.parseColor(""));
    this.amountValue.setTextSize(17.0F);
    this.amountValue.setText("19.90");
    
    this.amountUnit = new TextView(getContext());
    lp = new LinearLayout.LayoutParams(0, 0);
    lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
    lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
    this.amountUnit.setLayoutParams(lp);
    this.amountUnit.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    this.amountUnit.setTextColor(Color.parseColor(""));
    this.amountUnit.setText("");
    
    this.amountLayout.addView(this.amountIcon);
    this.amountLayout.addView(this.amountLabel);
    this.amountLayout.addView(this.amountValue);
    this.amountLayout.addView(this.amountUnit);
    
    View divisionLine = new View(getContext());
    lp = new LinearLayout.LayoutParams(0, 0);
    lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
    lp.height = DensityUtil.dip2px(getContext(), 10.0F);
    divisionLine.setLayoutParams(lp);
    divisionLine.setBackgroundColor(Color.parseColor(""));
    
    this.cardInputLayout = new LinearLayout(getContext());
    lp = new LinearLayout.LayoutParams(0, 0);
    lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
    lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
    this.cardInputLayout.setLayoutParams(lp);
    this.cardInputLayout.setOrientation(LinearLayout.VERTICAL);
    
    HashMap<String,Object> cardNoOptions = new HashMap();
    cardNoOptions.put("label", "");
    cardNoOptions.put("hint", "\u8bf7\u8f93\u5165\u94f6\u884c\u5361\u53f7");
    // Digits only. Its focus listener, CardNoFocusListener, receives this dialog. queryOrderStatus
    // is the card-length-gated lookup whose results arrive as messages 101 and 102.
    this.cardNoInput = new FormInputView(getContext(), cardNoOptions, null, true);
    this.cardNoInput.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
    this.cardNoInput.getEditText().setOnFocusChangeListener(new CardNoFocusListener(this));
    
    HashMap<String,Object> bankSelectOptions = new HashMap();
    bankSelectOptions.put("label", "");
    bankSelectOptions.put("hint", "");
    this.bankSelector = new BankPicker(getContext(), bankSelectOptions, null);
    this.bankSelector.getTextView().setClickable(true);
    // Hidden until message 101 (bank not recognized, manual choice) or message 102 (bank
    // recognized) makes it visible.
    this.bankSelector.setVisibility(View.GONE);
    
    this.divider = new View(getContext());
    lp = new LinearLayout.LayoutParams(0, 0);
    lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
    lp.height = 1;
    this.divider.setLayoutParams(lp);
    this.divider.setBackgroundColor(Color.parseColor(""));
    
    HashMap<String,Object> hiddenOptions = new HashMap();
    hiddenOptions.put("label", "");
    hiddenOptions.put("hint", "");
    this.hiddenInput = new FormInputView(getContext(), hiddenOptions, null);
    // This field and spareInput stay GONE together with their dividers, and no step in this class
    // shows them.
    this.hiddenInput.setVisibility(View.GONE);
    
    View hiddenDivider = new View(getContext());
    lp = new LinearLayout.LayoutParams(0, 0);
    lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
    lp.height = 1;
    hiddenDivider.setLayoutParams(lp);
    hiddenDivider.setBackgroundColor(Color.parseColor(""));
    hiddenDivider.setVisibility(View.GONE);
    
    HashMap<String,Object> spareOptions = new HashMap();
    spareOptions.put("label", "");
    spareOptions.put("hint", "");
    this.spareInput = new FormInputView(getContext(), spareOptions, null);
    this.spareInput.setVisibility(View.GONE);
    
    View spareDivider = new View(getContext());
    lp = new LinearLayout.LayoutParams(0, 0);
    lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
    lp.height = 1;
    spareDivider.setLayoutParams(lp);
    spareDivider.setBackgroundColor(Color.parseColor(""));
    spareDivider.setVisibility(View.GONE);
    
    HashMap<String,Object> phoneOptions = new HashMap();
    phoneOptions.put("label", "");
    phoneOptions.put("hint", "\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
    this.phoneInput = new FormInputView(getContext(), phoneOptions, null, true);
    this.phoneInput.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
    // The length filter caps the phone number at 11 characters before validatePhoneAndCard checks
    // its format.
    this.phoneInput.getEditText().setFilters(new InputFilter[] {new InputFilter.LengthFilter(11) });
    
    View phoneDivider = new View(getContext());
    lp = new LinearLayout.LayoutParams(0, 0);
    lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
    lp.height = 1;
    phoneDivider.setLayoutParams(lp);
    phoneDivider.setBackgroundColor(Color.parseColor(""));
    
    // The section order is card number, divider, bank picker, then the two hidden fields and the
    // phone field, each pair separated by 1-px dividers.
    this.cardInputLayout.addView(this.cardNoInput);
    this.cardInputLayout.addView(this.divider);
    this.cardInputLayout.addView(this.bankSelector);
    this.cardInputLayout.addView(hiddenDivider);
    this.cardInputLayout.addView(this.hiddenInput);
    this.cardInputLayout.addView(spareDivider);
    this.cardInputLayout.addView(this.spareInput);
    this.cardInputLayout.addView(phoneDivider);
    this.cardInputLayout.addView(this.phoneInput);
    
    this.passwordLayout = new LinearLayout(getContext());
    lp = new LinearLayout.LayoutParams(0, 0);
    lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
    lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
    this.passwordLayout.setLayoutParams(lp);
    this.passwordLayout.setOrientation(LinearLayout.VERTICAL);
    
    HashMap<String,Object> passwordOptions = new HashMap();
    passwordOptions.put("label", "");
    passwordOptions.put("hint", "");
    passwordOptions.put("", "true");
    this.passwordInput = new FormInputView(getContext(), passwordOptions, null, true);
    // Both password fields accept at most 6 digits. The numeric-password input type masks them as
    // they are typed.
    this.passwordInput.getEditText().setFilters(new InputFilter[] {new InputFilter.LengthFilter(6) });
    this.passwordInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    
    View passwordDivider = new View(getContext());
    lp = new LinearLayout.LayoutParams(0, 0);
    lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
    lp.height = 1;
    passwordDivider.setLayoutParams(lp);
    passwordDivider.setBackgroundColor(Color.parseColor(""));
    
    HashMap<String,Object> confirmOptions = new HashMap();
    confirmOptions.put("label", "");
    confirmOptions.put("hint", "");
    confirmOptions.put("", "true");
    this.confirmPasswordInput = new FormInputView(getContext(), confirmOptions, null, true);
    this.confirmPasswordInput.getEditText().setFilters(new InputFilter[] {new InputFilter.LengthFilter(6) });
    this.confirmPasswordInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    
    View confirmDivider = new View(getContext());
    lp = new LinearLayout.LayoutParams(0, 0);
    lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
    lp.height = 1;
    confirmDivider.setLayoutParams(lp);
    confirmDivider.setBackgroundColor(Color.parseColor(""));
    
    this.passwordLayout.addView(passwordDivider);
    this.passwordLayout.addView(this.passwordInput);
    this.passwordLayout.addView(confirmDivider);
    this.passwordLayout.addView(this.confirmPasswordInput);
    
    this.smsLayout = new LinearLayout(getContext());
    lp = new LinearLayout.LayoutParams(0, 0);
    lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
    lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
    lp.topMargin = DensityUtil.dip2px(getContext(), 15.0F);
    lp.leftMargin = DensityUtil.dip2px(getContext(), 10.0F);
    lp.rightMargin = DensityUtil.dip2px(getContext(), 10.0F);
    this.smsLayout.setLayoutParams(lp);
    this.smsLayout.setOrientation(LinearLayout.HORIZONTAL);
    
    LinearLayout inputLayout = new LinearLayout(getContext());
    lp = new LinearLayout.LayoutParams(0, 0);
    lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
    lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
    // The weight lets this box share the horizontal row with the fixed 100-dp send-code button.
    lp.weight = 1.0F;
    inputLayout.setLayoutParams(lp);
    inputLayout.setBackgroundDrawable(new GradientBackground(getContext()));
    inputLayout.setOrientation(LinearLayout.VERTICAL);
    
    LinearLayout smsCodeInputLayout = new LinearLayout(getContext());
    lp = new LinearLayout.LayoutParams(0, 0);
    lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
    lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
    smsCodeInputLayout.setLayoutParams(lp);
    smsCodeInputLayout.setOrientation(LinearLayout.HORIZONTAL);
    
    this.smsLabel = new TextView(getContext());
    lp = new LinearLayout.LayoutParams(0, 0);
    lp.width = DensityUtil.dip2px(getContext(), 70.0F);
    lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
    this.smsLabel.setLayoutParams(lp);
    this.smsLabel.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    this.smsLabel.setTextColor(Color.parseColor(""));
    this.smsLabel.setTextSize(15.0F);
    this.smsLabel.setText("");
    
    // ClearEditText with its background removed, so that the rounded GradientBackground of the
    // surrounding layout draws the field's frame.
    this.smsCodeInput = new ClearEditText(getContext());
    lp = new LinearLayout.LayoutParams(0, 0);
    lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
    lp.height = DensityUtil.dip2px(getContext(), 50.0F);
    lp.rightMargin = DensityUtil.dip2px(getContext(), 10.0F);
    this.smsCodeInput.setLayoutParams(lp);
    this.smsCodeInput.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    this.smsCodeInput.setTextColor(Color.parseColor(""));
    this.smsCodeInput.setPadding(DensityUtil.dip2px(getContext(), 5.0F), 0, 0, 0);
    this.smsCodeInput.setBackgroundDrawable(null);
    this.smsCodeInput.setTextSize(15.0F);
    this.smsCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
    // Caps the SMS code at 7 digits. validateSmsCode only rejects empty input.
    this.smsCodeInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(7) });
    this.smsCodeInput.setHint("");
    this.smsCodeInput.setHintTextColor(Color.parseColor(""));
    
    smsCodeInputLayout.addView(this.smsLabel);
    smsCodeInputLayout.addView(this.smsCodeInput);
    inputLayout.addView(smsCodeInputLayout);
    
    // Its label is rewritten by messages 96 and 97 while the countdown started in startCountdown
    // is running.
    this.sendCodeButton = new Button(getContext());
    lp = new LinearLayout.LayoutParams(0, 0);
    lp.width = DensityUtil.dip2px(getContext(), 100.0F);
    lp.height = DensityUtil.dip2px(getContext(), 50.0F);
    lp.leftMargin = DensityUtil.dip2px(getContext(), 10.0F);
    this.sendCodeButton.setLayoutParams(lp);
    this.sendCodeButton.setBackgroundDrawable(new ButtonBackground(getContext()));
    this.sendCodeButton.setText("");
    this.sendCodeButton.setTextColor(Color.parseColor(""));
    
    this.smsLayout.addView(inputLayout);
    this.smsLayout.addView(this.sendCodeButton);
    
    this.rightArrowLayout = new LinearLayout(getContext());
    lp = new LinearLayout.LayoutParams(0, 0);
    lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
    lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
    lp.topMargin = DensityUtil.dip2px(getContext(), 10.0F);
    this.rightArrowLayout.setLayoutParams(lp);
    this.rightArrowLayout.setOrientation(LinearLayout.HORIZONTAL);
    
    ImageView rightArrowView = new ImageView(getContext());
    lp = new LinearLayout.LayoutParams(0, 0);
    lp.width = DensityUtil.dip2px(getContext(), 20.0F);
    lp.height = DensityUtil.dip2px(getContext(), 20.0F);
    lp.leftMargin = DensityUtil.dip2px(getContext(), 27.0F);
    rightArrowView.setLayoutParams(lp);
    
    rightArrowView.setImageBitmap(BitmapFactory.decodeStream(new AssetImageStream()
      .open(Constants.ASSET_ROOT + "/res/sdk_right.png")));
    
    TextView rightArrowLabel = new TextView(getContext());
    lp = new LinearLayout.LayoutParams(0, 0);
    lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
    lp.height = DensityUtil.dip2px(getContext(), 20.0F);
    lp.leftMargin = DensityUtil.dip2px(getContext(), 5.0F);
    rightArrowLabel.setLayoutParams(lp);
    rightArrowLabel.setGravity(Gravity.LEFT);
    rightArrowLabel.setTextColor(Color.parseColor(""));
    rightArrowLabel.setTextSize(15.0F);
    rightArrowLabel.setText("");
    
    this.linkText = new TextView(getContext());
    lp = new LinearLayout.LayoutParams(0, 0);
    lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
    lp.height = DensityUtil.dip2px(getContext(), 20.0F);
    this.linkText.setLayoutParams(lp);
    this.linkText.setGravity(Gravity.LEFT);
    this.linkText.setTextColor(Color.parseColor(""));
    this.linkText.setTextSize(15.0F);
    this.linkText.setText("");
    
    this.rightArrowLayout.addView(rightArrowView);
    this.rightArrowLayout.addView(rightArrowLabel);
    this.rightArrowLayout.addView(this.linkText);
    
    this.tipLayout = new LinearLayout(getContext());
    lp = new LinearLayout.LayoutParams(0, 0);
    lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
    lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
    lp.topMargin = DensityUtil.dip2px(getContext(), 10.0F);
    lp.leftMargin = DensityUtil.dip2px(getContext(), 27.0F);
    lp.rightMargin = DensityUtil.dip2px(getContext(), 27.0F);
    this.tipLayout.setLayoutParams(lp);
    this.tipLayout.setOrientation(LinearLayout.VERTICAL);
    
    LinearLayout helpTipLayout = new LinearLayout(getContext());
    lp = new LinearLayout.LayoutParams(0, 0);
    lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
    lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
    helpTipLayout.setLayoutParams(lp);
    helpTipLayout.setGravity(Gravity.CENTER_VERTICAL);
    helpTipLayout.setOrientation(LinearLayout.HORIZONTAL);
    
    ImageView helpIcon = new ImageView(getContext());
    lp = new LinearLayout.LayoutParams(0, 0);
    lp.width = DensityUtil.dip2px(getContext(), 15.0F);
    lp.height = DensityUtil.dip2px(getContext(), 15.0F);
    helpIcon.setLayoutParams(lp);
    
    helpIcon.setImageBitmap(BitmapFactory.decodeStream(new AssetImageStream()
      .open(Constants.ASSET_ROOT + "/res/sdk_help.png")));
    
    TextView helpTitle = new TextView(getContext());
    lp = new LinearLayout.LayoutParams(0, 0);
    lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
    lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
    lp.leftMargin = DensityUtil.dip2px(getContext(), 5.0F);
    helpTitle.setLayoutParams(lp);
    helpTitle.setTextColor(Color.parseColor(ColorConfig.HELP_TEXT_COLOR));
    helpTitle.setTextSize(16.0F);
    helpTitle.setText("");
    
    TextView helpDesc = new TextView(getContext());
    lp = new LinearLayout.LayoutParams(0, 0);
    lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
    lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
    helpDesc.setLayoutParams(lp);
    helpDesc.setGravity(Gravity.BOTTOM);
    helpDesc.setTextColor(Color.parseColor(ColorConfig.HELP_TEXT_COLOR));
    helpDesc.setTextSize(12.0F);
    helpDesc.setText("");
    
    helpTipLayout.addView(helpIcon);
    helpTipLayout.addView(helpTitle);
    
    this.certTipLayout = new LinearLayout(getContext());
    lp = new LinearLayout.LayoutParams(0, 0);
    lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
    lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
    this.certTipLayout.setLayoutParams(lp);
    this.certTipLayout.setGravity(Gravity.CENTER_VERTICAL);
    this.certTipLayout.setOrientation(LinearLayout.HORIZONTAL);
    
    TextView tipAction = new TextView(getContext());
    lp = new LinearLayout.LayoutParams(0, 0);
    lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
    lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
    tipAction.setLayoutParams(lp);
    tipAction.setTextColor(Color.parseColor(ColorConfig.TIP_TEXT_COLOR));
    // The whole certification sentence is a single TextView, with Constants.AUTH_PAY_AMOUNT
    // inserted into the middle of the text.
    tipAction.setText("\u25cf \u7528\u6237\u9700\u8981\u4f7f\u7528\u672c\u4eba(\u5e10\u6237\u540d\u548c\u8eab\u4efd\u8bc1\u53f7\u90fd\u662f\u672c\u4eba\u7684)\u7684\u94f6\u884c\u5361\u652f\u4ed8" + Constants.AUTH_PAY_AMOUNT + "\u5143,\u63d0\u5347\u81ea\u5df1\u7684\u8eab\u4efd\u8ba4\u8bc1\u7b49\u7ea7!(\u70b9\u51fb\u67e5\u770b\u8ba4\u8bc1\u7b49\u7ea7\u8bf4\u660e)");
    
    TextView tipHighlight = new TextView(getContext());
    lp = new LinearLayout.LayoutParams(0, 0);
    lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
    lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
    tipHighlight.setLayoutParams(lp);
    tipHighlight.setTextColor(Color.parseColor(ColorConfig.HIGHLIGHT_TEXT_COLOR));
    tipHighlight.setText(Constants.AUTH_PAY_AMOUNT + "");
    
    TextView tipText = new TextView(getContext());
    lp = new LinearLayout.LayoutParams(0, 0);
    lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
    lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
    tipText.setLayoutParams(lp);
    tipText.setTextColor(Color.parseColor(ColorConfig.TIP_TEXT_COLOR));
    tipText.setText(",\u63d0\u5347\u81ea\u5df1\u7684\u8eab\u4efd\u8ba4\u8bc1\u7b49\u7ea7!(\u70b9\u51fb\u67e5\u770b\u8ba4\u8bc1\u7b49\u7ea7\u8bf4\u660e)");
    
    this.certTipLayout.addView(tipAction);
    
    // Shown by setStep(1) only when isCertNeeded is true, next to the password section.
    this.passwordTipLayout = new LinearLayout(getContext());
    lp = new LinearLayout.LayoutParams(0, 0);
    lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
    lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
    this.passwordTipLayout.setLayoutParams(lp);
    this.passwordTipLayout.setGravity(Gravity.CENTER_VERTICAL);
    this.passwordTipLayout.setOrientation(LinearLayout.HORIZONTAL);
    
    TextView passwordTipView = new TextView(getContext());
    lp = new LinearLayout.LayoutParams(0, 0);
    lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
    lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
    passwordTipView.setLayoutParams(lp);
    passwordTipView.setTextColor(Color.parseColor(ColorConfig.TIP_TEXT_COLOR));
    passwordTipView.setText("\u25cf \u8bbe\u7f6e\u652f\u4ed8\u5bc6\u7801,\u7528\u4e8e\u6d88\u8d39");
    this.passwordTipLayout.addView(passwordTipView);
    
    this.tipLayout.addView(helpTipLayout);
    this.tipLayout.addView(this.certTipLayout);
    this.tipLayout.addView(this.passwordTipLayout);
    
    this.confirmButton = new Button(getContext());
    lp = new LinearLayout.LayoutParams(0, 0);
    lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
    lp.height = DensityUtil.dip2px(getContext(), 50.0F);
    lp.leftMargin = DensityUtil.dip2px(getContext(), 10.0F);
    lp.rightMargin = DensityUtil.dip2px(getContext(), 10.0F);
    lp.topMargin = DensityUtil.dip2px(getContext(), 10.0F);
    this.confirmButton.setLayoutParams(lp);
    this.confirmButton.setBackgroundDrawable(new ButtonBackground(getContext()));
    this.confirmButton.setText("");
    this.confirmButton.setTextColor(Color.parseColor(""));
    this.confirmButton.setTextSize(18.0F);
    this.confirmButton.setPadding(0, 0, 0, 0);
    // The confirm button's action is handled by BankCardSubmitClickListener, which holds a
    // reference to this dialog.
    this.confirmButton.setOnClickListener(submitListener);
    
    this.contentLayout.addView(this.amountLayout);
    this.contentLayout.addView(divisionLine);
    this.contentLayout.addView(this.cardInputLayout);
    this.contentLayout.addView(this.passwordLayout);
    this.contentLayout.addView(this.smsLayout);
    this.contentLayout.addView(this.tipLayout);
    this.contentLayout.addView(this.rightArrowLayout);
    this.contentLayout.addView(this.confirmButton);
    
    this.scrollView.addView(this.contentLayout);
    mainLayout.addView(this.scrollView);
    return mainLayout;
  }
  
  /**
   * Runs only when a map listener exists. It adds a "from" entry and forwards requestParams only
   * when the "button" entry equals the literal compared here. It then removes "button", so the
   * next call forwards only if that entry is set again. The dialog hides in every case.
   */
  public void notifyAndHide()
  {
    if (this.listener != null)
    {
      this.requestParams.put("from", "");
      if ("".equals(this.requestParams.get("button"))) {
        this.listener.onResult(this.requestParams);
      }
      this.requestParams.remove("button");
    }
    hide();
  }
  
  // Step 1 shows the card and/or password forms depending on the right error code, step 2 the SMS code form.
  public void setStep(int newStep)
  {
    // Every section is hidden first so the visibility rules below apply to a clean state. For
    // example, if the code equals RIGHT_CODE_BIND_CARD, isCertNeeded is false and
    // isBindingRequired is true, so only the card section, link row and certification tip appear.
    // Values other than 1 and 2 change nothing.
    if (newStep == 1)
    {
      setCardInputVisible(false);
      setPasswordLayoutVisible(false);
      setSmsLayoutVisible(false);
      this.rightArrowLayout.setVisibility(View.GONE);
      this.certTipLayout.setVisibility(View.GONE);
      this.passwordTipLayout.setVisibility(View.GONE);
      if (isCertNeeded())
      {
        setPasswordLayoutVisible(true);
        this.passwordTipLayout.setVisibility(View.VISIBLE);
      }
      if (isBindingRequired())
      {
        setCardInputVisible(true);
        this.rightArrowLayout.setVisibility(View.VISIBLE);
        this.certTipLayout.setVisibility(View.VISIBLE);
      }
      if (isPasswordNeeded()) {
        this.confirmButton.setText("");
      } else {
        this.confirmButton.setText("");
      }
    }
    else if (newStep == 2)
    {
      // The tip and link rows are left as step 1 set them. Only the three form sections and the
      // button label change here.
      setCardInputVisible(false);
      setPasswordLayoutVisible(false);
      setSmsLayoutVisible(true);
      this.confirmButton.setText("");
    }
  }
  
  /**
   * Wraps the code and payload in a Message and posts it to the handler. Worker threads can call
   * this, and handleMessage then runs on the handler's looper thread.
   */
  public void sendMessage(int what, Object obj)
  {
    Message message = new Message();
    message.what = what;
    message.obj = obj;
    this.handler.sendMessage(message);
  }
  
  /**
   * Starts a background card-type lookup only for numbers of 16 or more characters. A 15-digit
   * entry or null starts nothing. The lookup's outcome comes back as message 101 or 102.
   */
  public void queryOrderStatus(String accountNo)
  {
    if ((accountNo != null) && (accountNo.length() >= 16)) {
      new Thread(new BankCardTypeQuery(this, accountNo)).start();
    }
  }
  
  /**
   * A null result expects resultData to be set, and removes its error code before serializing
   * requestData. With a parent dialog and no retry, the parent closes and the map listener is
   * notified. Without a parent and without retry, resultListener must be non-null to receive code
   * "3". goBackOrCancel is the shown caller that passes null with isRetry true.
   */
  public void handleResult(String result, boolean isRetry)
  {
    if (result == null)
    {
      this.resultData.remove("rightErrorCode");
      new com.google.gson.Gson().toJson(this.requestData);
    }
    if ((this.parentDialog != null) && (!isRetry))
    {
      this.parentDialog.closeDialog();
      notifyAndHide();
    }
    else if (isRetry)
    {
      // A dialog made with the map-callback constructor has no resultListener; it closes as
      // notifyAndHide closes it for that callback.
      if (this.resultListener != null)
      {
        this.resultListener.onPayResult(ErrorMessages.buildResult("1", ""));
      }
      else
      {
        notifyAndHide();
      }
    }
    else
    {
      this.resultListener.onPayResult(ErrorMessages.buildResult("3", ""));
    }
  }
  
  public void setResultMap(Map<String, String> map)
  {
    this.resultData = map;
  }
  
  /**
   * setStep(1) reads resultData, so setResultMap has to be called before this method for the right
   * sections to appear.
   */
  public void showWithParent(Map um, BaseDialog paymentDialog)
  {
    setStep(1);
    this.requestData = um;
    this.parentDialog = paymentDialog;
    show();
  }
  
  public void setCardInputVisible(boolean visible)
  {
    if (visible) {
      this.cardInputLayout.setVisibility(View.VISIBLE);
    } else {
      this.cardInputLayout.setVisibility(View.GONE);
    }
  }
  
  /**
   * Linear scan of the cached bank list that returns the first item whose code matches. It returns
   * null if the cache, its entity or its bank list is missing, or if nothing matches. Each cached
   * item needs a non-null bank code because equals is called on it.
   */
  public String findBankImageUrl(String bankCode)
  {
    BankResult bankResult = BankCache.bankResult;
    if ((bankResult != null) && (bankResult.getEntity() != null) && (bankResult.getEntity().getBank() != null)) {
      for (BankItem item : bankResult.getEntity().getBank()) {
        if (item.getBankCode().equals(bankCode)) {
          return item.getBankImageUrl();
        }
      }
    }
    return null;
  }
  
  /**
   * From step 2 it returns to step 1 and redraws. From step 1 it reports cancellation code 6003
   * through PayManager and then closes through handleResult(null, true).
   */
  public void goBackOrCancel()
  {
    if (step == 2)
    {
      step -= 1;
      setStep(step);
    }
    else
    {
      PayManager.sendResult(false, 6003, "");
      handleResult(null, true);
    }
  }
  
  public void setPasswordLayoutVisible(boolean visible)
  {
    if (visible) {
      this.passwordLayout.setVisibility(View.VISIBLE);
    } else {
      this.passwordLayout.setVisibility(View.GONE);
    }
  }
  
  /**
   * Receives the bank picked from the list. It stores the whole map and shows its "name". A
   * non-empty "imageUrl" is loaded from Constants.IMAGE_HOST plus that path; for example, "x.png"
   * becomes IMAGE_HOST + "x.png". Otherwise the icon is hidden.
   */
  @Override
  public void onResult(Map<String, String> result)
  {
    this.bankInfo = result;
    this.bankSelector.setText(result.get("name"));
    String url = result.get("imageUrl");
    if (!TextUtils.isEmpty(url))
    {
      this.bankSelector.getIconView().setVisibility(View.VISIBLE);
      imageLoader.display(this.bankSelector.getIconView(), Constants.IMAGE_HOST + url);
    }
    else
    {
      this.bankSelector.getIconView().setVisibility(View.GONE);
    }
  }
  
  public void setSmsLayoutVisible(boolean visible)
  {
    if (visible) {
      this.smsLayout.setVisibility(View.VISIBLE);
    } else {
      this.smsLayout.setVisibility(View.GONE);
    }
  }
  
  /**
   * Returns true for every error code except RIGHT_CODE_BIND_CARD, including a missing code. It
   * returns false only when resultData is null or the code equals RIGHT_CODE_BIND_CARD.
   */
  public boolean isCertNeeded()
  {
    boolean isShow = false;
    if (this.resultData != null)
    {
      String code = this.resultData.get("rightErrorCode");
      if (!Constants.RIGHT_CODE_BIND_CARD.equals(code)) {
        isShow = true;
      }
      if (Constants.RIGHT_CODE_SET_PASSWORD.equals(code)) {
        isShow = true;
      }
    }
    return isShow;
  }
  
  /**
   * True when the code equals either RIGHT_CODE_BIND_CARD or RIGHT_CODE_BIND_CARD_AND_PASSWORD. It
   * decides whether the card section shows and which task message 4 starts.
   */
  public boolean isBindingRequired()
  {
    boolean isShow = false;
    if (this.resultData != null) {
      if ((Constants.RIGHT_CODE_BIND_CARD.equals(this.resultData.get("rightErrorCode"))) || (Constants.RIGHT_CODE_BIND_CARD_AND_PASSWORD.equals(this.resultData.get("rightErrorCode")))) {
        isShow = true;
      }
    }
    return isShow;
  }
  
  /**
   * True only for RIGHT_CODE_SET_PASSWORD. In step 1 it chooses between the two confirm-button
   * labels.
   */
  public boolean isPasswordNeeded()
  {
    return (this.resultData != null) && (Constants.RIGHT_CODE_SET_PASSWORD.equals(this.resultData.get("rightErrorCode")));
  }
  
  /**
   * Disables the button, posts an initial label through message 96, and discards the previous
   * timer before scheduling BankCardCountdownTask with no delay and a 1000 ms period. This way a
   * second send never leaves two countdowns running.
   */
  public void startCountdown()
  {
    this.sendCodeButton.setClickable(false);
    sendMessage(96, "");
    this.countdownTimer.cancel();
    this.countdownTimer = new Timer();
    this.countdownTimer.schedule(new BankCardCountdownTask(this), 0L, 1000L);
  }
  
  /**
   * Shows the loading overlay and starts BankCardPayQueryThread, which receives this dialog to
   * report through.
   */
  public void fetchBankInfo()
  {
    loadingDialog.showLoading("");
    new BankCardPayQueryThread(this).start();
  }
  
  @Override
  public boolean handleMessage(Message message)
  {
    // Codes: 2 is SMS sent; 3 and 98 are toasts; 4 and 5 lead to the next request; 101 and 102 are
    // the results of the bank lookup; 96 and 97 are countdown updates; 99 is the final result.
    // Cases 3 and 98 cast obj to String without checking it. Returning false lets the Handler's
    // own handleMessage run after this one.
    Object object = message.obj;
    switch (message.what)
    {
    case 2: 
      this.step = 2;
      setStep(this.step);
      // The countdown starts only after the SMS row is visible, because step 2 is the layout that
      // shows the send-code button's row.
      startCountdown();
      break;
    case 3: 
    case 98: 
      showToast((String)message.obj);
      break;
    case 4: 
      // The overlay from the preceding request is dismissed before the next request shows its own.
      // Binding cards go to BindBankCardTask, and everything else goes to RetryTask.
      loadingDialog.dismissLoading();
      if (!isBindingRequired()) {
        retryRequest();
      } else {
        goToNextStep();
      }
      break;
    case 5: 
      retryRequest();
      break;
    case 101: 
      if ((object != null) && ((object instanceof String))) {
        showToast((String)object);
      }
      // The bank was not recognized, so the picker is shown empty with a hint, and tapping it
      // opens the manual chooser through BankSelectClickListener.
      this.bankSelector.getIconView().setVisibility(View.GONE);
      this.bankSelector.setVisibility(View.VISIBLE);
      this.bankSelector.getTextView().setText("");
      this.bankSelector.getTextView().setHint("\u8bf7\u9009\u62e9\u94f6\u884c\u5361");
      
      this.bankSelector.getTextView().setOnClickListener(new BankSelectClickListener(this));
      break;
    case 102: 
      if ((object != null) && ((object instanceof BankTypeEntityItem)))
      {
        BankTypeEntityItem bankEntity = (BankTypeEntityItem)object;
        
        String url = findBankImageUrl(bankEntity.getBankCode());
        if (!TextUtils.isEmpty(url))
        {
          imageLoader.display(this.bankSelector.getIconView(), Constants.IMAGE_HOST + url);
          this.bankSelector.getIconView().setVisibility(View.VISIBLE);
        }
        else
        {
          this.bankSelector.getIconView().setVisibility(View.GONE);
        }
        this.bankSelector.setVisibility(View.VISIBLE);
        // The click handler is removed so the user cannot override a bank that was found
        // automatically. The icon comes from findBankImageUrl and is hidden when no URL is cached.
        this.bankSelector.getTextView().setOnClickListener(null);
        
        this.bankSelector.setText(bankEntity.getBankName());
        if (this.bankInfo == null) {
          this.bankInfo = new HashMap();
        }
        // The recognized bank code is added to bankInfo, which is created first if no manual
        // choice has filled it yet.
        this.bankInfo.put("", bankEntity.getBankCode());
      }
      break;
    case 96: 
      this.sendCodeButton.setText(message.obj.toString());
      break;
    case 97: 
      this.sendCodeButton.setClickable(true);
      this.sendCodeButton.setText(message.obj.toString());
      break;
    case 99: 
      // The final outcome string is passed on with isRetry false, so handleResult either closes
      // the parent dialog or reports through resultListener.
      handleResult((String)message.obj, false);
    }
    return false;
  }
}
