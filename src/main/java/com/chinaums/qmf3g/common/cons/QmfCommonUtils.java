/*
 * Static helpers shared by the screens: they convert amounts between fen and yuan, mask personal
 * data for display, check phone numbers, passwords, login names and ID numbers, and decide whether
 * a business entry needs login, real-name verification or a ready account, from the user held in
 * UserSession. The pack gates parse a pack's params JSON with Gson and test its flags, which count
 * as set when "1" or "true". Order helpers map state and operation codes to texts, colours and
 * icons. Each prompt dialog is built by createDialog, which fills the title and content views
 * before the buttons are wired.
 */
package com.chinaums.qmf3g.common.cons;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.support.v4.content.FileProvider;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.qmf3g.activity.functions.secondpay.ActionCallback;
import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.dialog.ConfirmListener;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.model.QmfUserInfoBean;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.GetIdCertificationStateAction;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.google.gson.Gson;
import com.xm.xmsmk.R;

import java.io.File;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * App-wide helpers: amount formatting, masking, input checks, account-state gates and the common
 * prompt dialogs.
 */
public class QmfCommonUtils {

	/** Backend environment name: "PROD", "UAT" or "TEST". */
	public static String environment = "PROD";

	/** Box id reported to the open platform; empty when the device has none. */
	public static String lastValue = "";

	/**
	 * Target screens are named as strings and started through startByName, which resolves them
	 * inside the app's own package.
	 */
	private static final String LOGIN_ACTIVITY = "com.chinaums.qmf3g.activity.login.ActivityLogin_xiamen";
	private static final String REAL_NAME_ACTIVITY = "com.chinaums.qmf3g.activity.setting.ActivityRealNameCertification";
	private static final String ACCOUNT_ACTIVITY = "com.chinaums.qmf3g.activity.setting.ActivityCitizenAccount";

	/**
	 * Eleven digits starting with 1; isValidPhoneNumber trims before matching.
	 */
	private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
	/**
	 * The lookaheads demand at least one digit and one letter; the body allows only printable
	 * ASCII without space, 6 to 20 long.
	 */
	private static final Pattern PASSWORD = Pattern.compile("^(?=.*\\d)(?=.*[A-Za-z])[\\x21-\\x7e]{6,20}$");
	private static final Pattern LOGIN_NAME = Pattern.compile("^[A-Za-z][A-Za-z0-9_]{5,19}$");
	/**
	 * CJK ideographs, word characters and the listed symbols, at least one character.
	 */
	private static final Pattern ALIAS = Pattern.compile("^[\\u4e00-\\u9fa5\\w@!#$&*+=.|]+$");
	/**
	 * One weight for each of the first 17 characters; the weighted sum modulo 11 indexes
	 * ID_CHECK_CODES to give the expected 18th character.
	 */
	private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final String ID_CHECK_CODES = "10X98765432";

	private static final Gson gson = new Gson();

	// ---------------------------------------------------------------- text

	public static boolean isEmptyString(CharSequence s) {
		// toString lets any CharSequence, such as an EditText's text, be checked; whitespace-only
		// text counts as empty.
		return s == null || s.toString().trim().length() == 0;
	}

	public static boolean isListEmpty(Collection<?> list) {
		return list == null || list.isEmpty();
	}

	/**
	 * type 1: fen to yuan with two decimals ("1234" gives "12.34"); type 0: yuan to whole fen
	 * ("12.34" gives "1234"). Blank or unparsable input comes back unchanged.
	 */
	public static String formatAmount(String amount, int type) {
		// Blank input goes back as it came, so null stays null.
		if (isEmptyString(amount)) {
			return amount;
		}
		try {
			// BigDecimal keeps decimal digits exact, unlike double; the trim lets " 12.34 " parse.
			BigDecimal value = new BigDecimal(amount.trim());
			if (type == 1) {
				// "1234" gives 12.34; "5" gives 0.05 as "0.05"; "1234.5" gives 12.345, rounded
				// half up to "12.35".
				return value.movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
			}
			// Every type other than 1 lands here: "12.34" gives "1234"; "0.125" gives 12.5,
			// rounded half up to "13".
			return value.movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
		} catch (NumberFormatException e) {
			// Unparsable text such as "abc" comes back unchanged rather than throwing.
			return amount;
		}
	}

	/** Keeps the last character: "张三丰" gives "**丰". */
	public static String maskName(String name) {
		// A single character is returned unmasked, since masking it would hide the whole name.
		if (name == null || name.length() < 2) {
			return name;
		}
		// One star per hidden character: "李四" gives "*四".
		return stars(name.length() - 1) + name.substring(name.length() - 1);
	}

	/** "6222021234567890" gives "**** **** **** 7890". */
	public static String maskBankCard(String cardNo) {
		// Four or fewer characters are shown as they are; longer numbers always get three fixed
		// star groups whatever their length, so "1234567890" gives "**** **** **** 7890".
		if (cardNo == null || cardNo.length() <= 4) {
			return cardNo;
		}
		return "**** **** **** " + getLastFourDigits(cardNo);
	}

	/** "13812345678" gives "138****5678". */
	public static String maskPhone(String phone) {
		if (phone == null || phone.length() < 7) {
			return phone;
		}
		// Stars replace everything but the first three and last four: 11 digits give four stars,
		// exactly 7 characters give none ("1234567" stays "1234567").
		return phone.substring(0, 3) + stars(phone.length() - 7) + phone.substring(phone.length() - 4);
	}

	/** Keeps the first and the last character of an ID number. */
	public static String maskIdNumber(String idNo) {
		if (idNo == null || idNo.length() < 3) {
			return idNo;
		}
		// An 18-character number gives its first character, 16 stars and its last character.
		return idNo.charAt(0) + stars(idNo.length() - 2) + idNo.charAt(idNo.length() - 1);
	}

	public static String getLastFourDigits(String s) {
		if (s == null) {
			return "";
		}
		// Trimmed before cutting, so " 12345 " gives "2345".
		s = s.trim();
		return s.length() <= 4 ? s : s.substring(s.length() - 4);
	}

	/** Cuts s to max characters followed by "..." when it is longer. */
	public static String truncateWithEllipsis(String s, int max) {
		if (s == null || s.length() <= max) {
			return s;
		}
		// max counts the characters kept before "...": ("abcdef", 3) gives "abc...".
		return s.substring(0, max) + "...";
	}

	/**
	 * n of zero or less gives "".
	 */
	private static String stars(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append('*');
		}
		return sb.toString();
	}

	// ---------------------------------------------------------------- validators

	public static boolean isValidPhoneNumber(String phone) {
		// Only the phone is trimmed; passwords and login names are matched as typed, so
		// surrounding spaces make them fail.
		return phone != null && PHONE.matcher(phone.trim()).matches();
	}

	/** 6 to 20 printable characters holding both letters and digits. */
	public static boolean isValidPassword(String password) {
		return password != null && PASSWORD.matcher(password).matches();
	}

	/** A letter followed by 5 to 19 letters, digits or underscores. */
	public static boolean isValidLoginName(String name) {
		return name != null && LOGIN_NAME.matcher(name).matches();
	}

	/** Whether the text may serve as a push alias. */
	public static boolean isValidUsername(String name) {
		// Blank text fails before the pattern is tried.
		return !isEmptyString(name) && ALIAS.matcher(name).matches();
	}

	/**
	 * Returns "" for a valid 15- or 18-character ID number, else the reason it is invalid.
	 */
	public static String validateIdCard(String idNo) {
		if (isEmptyString(idNo)) {
			return "身份证号码不能为空";
		}
		// Upper-casing lets a lowercase x check digit pass.
		String id = idNo.trim().toUpperCase();
		if (id.length() == 15) {
			// The 15-character form is checked only for being all digits: no date or check
			// character.
			return id.matches("\\d{15}") ? "" : "身份证号码格式错误";
		}
		// Seventeen digits followed by a digit or X.
		if (id.length() != 18 || !id.matches("\\d{17}[\\dX]")) {
			return "身份证号码长度或格式错误";
		}
		// Characters 10-11 are the birth month and 12-13 the day; the day is only held to 1..31,
		// so a day 31 in a 30-day month passes.
		int month = Integer.parseInt(id.substring(10, 12));
		int day = Integer.parseInt(id.substring(12, 14));
		if (month < 1 || month > 12 || day < 1 || day > 31) {
			return "身份证号码出生日期无效";
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			// Each digit's value is multiplied by its weight; a sum of 57 gives 57 % 11 = 2, so
			// the 18th character must be ID_CHECK_CODES.charAt(2), 'X'.
			sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
		}
		return ID_CHECK_CODES.charAt(sum % 11) == id.charAt(17) ? "" : "身份证号码校验位错误";
	}

	// ---------------------------------------------------------------- account state

	/** Real-name verified. */
	public static boolean isIdentityVerified() {
		// Without a session user nobody counts as verified; otherwise the user's identityValidStat
		// "1" or the bean's class-wide identifyState "1" or "11" is enough.
		QmfUserInfoBean user = UserSession.qmfUser;
		return user != null && ("1".equals(user.identityValidStat)
				|| "1".equals(QmfUserInfoBean.identifyState) || "11".equals(QmfUserInfoBean.identifyState));
	}

	/** The user has an account opened. */
	public static boolean isAccountUsable() {
		QmfUserInfoBean user = UserSession.qmfUser;
		// A blank accountNo counts as no account.
		return user != null && !isEmptyString(user.accountNo);
	}

	/** The user's account has been activated (accountStat "1"). */
	public static boolean isAccountActivated() {
		QmfUserInfoBean user = UserSession.qmfUser;
		return user != null && "1".equals(user.accountStat);
	}

	private static boolean isFlagSet(String flag) {
		// Trimmed and case-insensitive for "true"; null, "0" or "yes" are not set.
		return flag != null && ("1".equals(flag.trim()) || "true".equalsIgnoreCase(flag.trim()));
	}

	/** The biz asks for login and nobody is logged in. */
	public static boolean isNeedLogin(String needLogin) {
		// UserSession.enabled is what marks a logged-in user here.
		return isFlagSet(needLogin) && !UserSession.enabled;
	}

	/** The biz asks for a usable, activated, verified account and the user lacks one of them. */
	public static boolean isNeedAccountState(String needAccountState) {
		// The user passes only with all three of usable, activated and verified; lacking any one
		// trips the gate.
		return isFlagSet(needAccountState)
				&& !(isAccountUsable() && isAccountActivated() && isIdentityVerified());
	}

	/**
	 * Null comes back for a null pack, blank params or JSON Gson cannot map to the caller's type
	 * token; the exception is swallowed, so callers treat it as no requirement.
	 */
	private static Map<String, String> packParams(BasePack pack, Type type) {
		if (pack == null || isEmptyString(pack.getParams())) {
			return null;
		}
		try {
			return gson.fromJson(pack.getParams(), type);
		} catch (Exception e) {
			return null;
		}
	}

	public static boolean needsLogin(BasePack pack) {
		Map<String, String> params = packParams(pack, new StringMapTypeToken().getType());
		// A pack without readable params never asks for login.
		return params != null && isNeedLogin(params.get("needLogin"));
	}

	public static boolean needsIdentityVerify(BasePack pack) {
		Map<String, String> params = packParams(pack, new StringMapTypeTokenAlt().getType());
		// Only real-name verification is tested here, not the account's state.
		return params != null && isFlagSet(params.get("needRealName")) && !isIdentityVerified();
	}

	public static boolean needsAccountStateCheck(BasePack pack) {
		Map<String, String> params = packParams(pack, new StringMapTypeTokenExtra().getType());
		return params != null && isNeedAccountState(params.get("needAccountState"));
	}

	/** Asks the server for the real-name state; the answer arrives as a CheckResult event. */
	public static void checkIdCertification(Activity act, String id) {
		// The tag is new and held by no screen, so destroying act does not cancel this request.
		RequestTag tag = new RequestTag();
		RequestLauncher.doLoading(new GetIdCertificationStateAction.GetIdCertificationStateRequest(), tag,
				new IdCertificationStateCallback(act, tag, false, id));
	}

	public static void startLogin(Context context) {
		startByName(context, LOGIN_ACTIVITY);
	}

	public static void startAccountStateCheck(Context context) {
		startByName(context, ACCOUNT_ACTIVITY);
	}

	/** Sends a logged-out user to the login screen; the current screen stays. */
	public static void redirectToLoginIfLoggedOut(Activity activity) {
		if (!UserSession.enabled) {
			startLogin(activity);
		}
	}

	private static void startByName(Context context, String className) {
		Intent intent = new Intent();
		// The class is looked up in this app's own package, so the name strings must match its
		// screens.
		intent.setClassName(context.getPackageName(), className);
		// Starting an activity from a non-Activity context such as the application needs
		// FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	// ---------------------------------------------------------------- orders

	/** Display text of an order state; pay state "2" means the payment was cancelled. */
	public static String getPayStatusText(String state, String payState) {
		// The pay state is checked first, so a cancelled payment shows as cancelled whatever the
		// order state.
		if ("2".equals(payState)) {
			return "已取消";
		}
		return getPaymentStatusText(state);
	}

	public static String getPaymentStatusText(String state) {
		// A switch on a null String throws, hence this check; unknown codes also give "".
		if (state == null) {
			return "";
		}
		switch (state) {
			case "0": return "待支付";
			case "1": return "交易成功";
			case "2": return "交易失败";
			case "3": return "处理中";
			case "4": return "已撤销";
			case "5": return "已关闭";
			case "6": return "已退款";
			default: return "";
		}
	}

	public static int getStatusColor(Context context, String state) {
		int color;
		// "1" green, "2" red, "0" and "3" orange; every other code, null included, gray. The
		// resource id is turned into a colour value on return.
		if ("1".equals(state)) {
			color = R.color.mime_bill_preferential_state_green_color;
		} else if ("2".equals(state)) {
			color = R.color.red_ed2d32;
		} else if ("0".equals(state) || "3".equals(state)) {
			color = R.color.orange;
		} else {
			color = R.color.gray_96;
		}
		return context.getResources().getColor(color);
	}

	private static String getTransTypeName(String operType) {
		// Null and unknown codes get the generic name; codes sharing a business share its name.
		if (operType == null) {
			return "交易";
		}
		switch (operType) {
			case "6001": return "手机充值";
			case "6002": return "生活缴费";
			case "6005": case "6015": case "6021": return "电费缴费";
			case "6006": return "信用卡还款";
			case "6007": case "6019": return "转账";
			case "6012": return "燃气缴费";
			case "6014": case "6018": case "6020": return "水费缴费";
			case "6013": return "团购";
			default: return "交易";
		}
	}

	/** Transaction type name followed by the last four characters of billNo, if any. */
	public static String getTransTypeWithTail(Context context, String operType, String billNo) {
		String name = getTransTypeName(operType);
		// billNo "6222021234567890" with operType "6001" gives the top-up name followed by
		// "(尾号7890)".
		return isEmptyString(billNo) ? name : name + "(尾号" + getLastFourDigits(billNo) + ")";
	}

	public static int getOperIconRes(String operType) {
		if (operType == null) {
			return R.drawable.icon_my_bill;
		}
		// Only phone, electricity, gas and water codes have their own icon; all others use the
		// bill icon.
		switch (operType) {
			case "6001": return R.drawable.icon_payment_phone;
			case "6005": case "6015": case "6021": return R.drawable.icon_payment_power;
			case "6012": return R.drawable.icon_payment_gas;
			case "6014": case "6018": case "6020": return R.drawable.icon_payment_water;
			default: return R.drawable.icon_my_bill;
		}
	}

	/** The "result" extra the open SDK expects: {"errCode":..., "errInfo":...}. */
	public static Intent buildErrorResult(String errCode, String errInfo) {
		// Same JSON and extra as BasicActivity.callbackCenterPay, for results built without a
		// stored callback.
		JSONObject json = new JSONObject();
		json.put("errCode", errCode);
		json.put("errInfo", errInfo);
		Intent intent = new Intent();
		intent.putExtra("result", json.toJSONString());
		return intent;
	}

	// ---------------------------------------------------------------- environment, device

	public static SharedPreferences getPreferences(String name) {
		// Uses the application context, so the preferences never hold on to a screen.
		return MyApplication.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/**
	 * The backend environment sent with each request: "" in production (the platform default
	 * applies), else the environment name, e.g. "UAT".
	 */
	public static String getBackendEnvironment(String env) {
		// null or "PROD" in any case gives ""; "uat" gives "UAT".
		return env == null || "PROD".equalsIgnoreCase(env) ? "" : env.toUpperCase();
	}

	public static String getAppId() {
		return ServerConfig.appId;
	}

	public static String getRiskClientId() {
		return com.chinaums.qmf3g.util.AppInfoUtils.getDeviceId();
	}

	public static Point getScreenSize(Activity activity) {
		Point size = new Point();
		activity.getWindowManager().getDefaultDisplay().getSize(size);
		return size;
	}

	public static int dpToPx(Context context, float dp) {
		// The 0.5 rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 + 0.5 = 5.
		return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
	}

	/**
	 * Pins the content root to the window height, so the layout keeps its size while the soft
	 * keyboard is up.
	 */
	public static void adjustRootHeight(Activity activity) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		// Nothing to pin when the content frame is missing or has no child yet, so call it after
		// setContentView.
		if (content == null || content.getChildCount() == 0) {
			return;
		}
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		int statusBar = 0;
		int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resId > 0) {
			statusBar = activity.getResources().getDimensionPixelSize(resId);
		}
		View root = content.getChildAt(0);
		// Minimum height is the screen height less the status bar, 0 when that resource is
		// missing: 1920 - 72 gives 1848.
		root.setMinimumHeight(dm.heightPixels - statusBar);
	}

	/** Whether pkg is installed and signed with the certificate given as hex. */
	public static boolean isAppTrusted(Context context, String pkg, String certHex) {
		try {
			// GET_SIGNATURES fills info.signatures; toCharsString gives each certificate as hex,
			// compared case-insensitively, and any one matching signer is enough.
			PackageInfo info = context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_SIGNATURES);
			if (info.signatures == null) {
				return false;
			}
			for (Signature signature : info.signatures) {
				if (signature.toCharsString().equalsIgnoreCase(certHex)) {
					return true;
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			// A package that is not installed is reported as not trusted.
			return false;
		}
		return false;
	}

	/** Hands the APK to the system installer, then closes the app. */
	public static void installApk(File apkFile, Activity activity) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri uri;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// file:// URIs may not leave the app from Android 7 on; the installer gets a content URI.
			uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apkFile);
			// Without the grant the installer cannot read the content URI.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			uri = Uri.fromFile(apkFile);
		}
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		// The installer runs in its own task, apart from this app's screens.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
		// DelayedAppTask runs 500 ms later on the main thread, after startActivity has already
		// returned.
		new Handler(Looper.getMainLooper()).postDelayed(new DelayedAppTask(), 500);
	}

	// ---------------------------------------------------------------- dialogs

	private static Dialog createDialog(Context context, int layout, String title, String content, int gravity) {
		// Touching outside never closes the dialog; only its buttons or, while cancelable, the
		// back key do.
		Dialog dialog = new Dialog(context, R.style.POSPassportDialog);
		dialog.setContentView(layout);
		dialog.setCanceledOnTouchOutside(false);
		TextView titleView = (TextView) dialog.findViewById(R.id.title);
		// With no title the view is GONE, so it takes no space above the content.
		if (TextUtils.isEmpty(title)) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setText(title);
		}
		TextView contentView = (TextView) dialog.findViewById(R.id.content);
		contentView.setText(content);
		contentView.setGravity(gravity);
		return dialog;
	}

	private static void setText(Button button, String text) {
		// Empty text keeps the label the layout gives the button.
		if (!TextUtils.isEmpty(text)) {
			button.setText(text);
		}
	}

	/** Either handler may be null; each button dismisses first. */
	public static void showTwoButtonDialog(Activity activity, String title, String content, String okText,
										   String cancelText, int gravity, ActionCallback onOk, ActionCallback onCancel) {
		// Both buttons come from common_dialog_copy, the layout showCopyDialog and
		// showConfirmDialog use too.
		Dialog dialog = createDialog(activity, R.layout.common_dialog_copy, title, content, gravity);
		Button ok = (Button) dialog.findViewById(R.id.btn_ok);
		setText(ok, okText);
		// Confirm and cancel use separate listener classes, each given the dialog and a handler
		// that may be null.
		ok.setOnClickListener(new DialogNullableClickListener(dialog, onOk));
		Button cancel = (Button) dialog.findViewById(R.id.btn_cancel);
		setText(cancel, cancelText);
		cancel.setOnClickListener(new DialogNullableClickListenerAlt(dialog, onCancel));
		dialog.show();
	}

	/** Confirm runs onOk (not null); cancel and the back key only close. */
	public static void showCopyDialog(Activity activity, String title, String content, ActionCallback onOk) {
		Dialog dialog = createDialog(activity, R.layout.common_dialog_copy, title, content, Gravity.CENTER);
		// The back key is handled by DialogBackKeyListener, which is given the dialog to close.
		dialog.setOnKeyListener(new DialogBackKeyListener(dialog));
		dialog.findViewById(R.id.btn_ok).setOnClickListener(new DialogConfirmClickListener(dialog, onOk));
		dialog.findViewById(R.id.btn_cancel).setOnClickListener(new CloseDialogClickListener(dialog));
		dialog.show();
	}

	/** Untitled confirm/cancel dialog; confirm runs onOk (not null). */
	public static void showConfirmDialog(Activity activity, String message, ActionCallback onOk) {
		Dialog dialog = createDialog(activity, R.layout.common_dialog_copy, null, message, Gravity.CENTER);
		// The handler runs after the dialog is dismissed, so it can open another dialog or screen.
		dialog.findViewById(R.id.btn_ok).setOnClickListener(new DismissThenHandleClickListener(dialog, onOk));
		dialog.findViewById(R.id.btn_cancel).setOnClickListener(new DismissDialogClickListener(dialog));
		dialog.show();
	}

	/** The single button (id btn_cancel in this layout) dismisses, then calls listener if set. */
	public static void showSingleButtonDialog(Activity activity, String title, String content, String buttonText,
											  boolean cancelable, ConfirmListener listener) {
		Dialog dialog = createDialog(activity, R.layout.common_dialog_single_button_copy, title, content, Gravity.CENTER);
		// false also blocks the back key, leaving the button as the only way out.
		dialog.setCancelable(cancelable);
		Button button = (Button) dialog.findViewById(R.id.btn_cancel);
		setText(button, buttonText);
		button.setOnClickListener(new ConfirmClickListener(dialog, listener));
		dialog.show();
	}

	public static void showLoadingErrorDialog(Activity activity) {
		// Cancelable, with no listener, so the button only closes the dialog.
		showSingleButtonDialog(activity, activity.getString(R.string.prompt), "下载失败，请稍后重试",
				activity.getString(R.string.ok), true, null);
	}

	public static void showNoAccountPrompt(Activity activity) {
		// Null button texts keep the layout's labels; confirm goes to AddBankCardHandler and
		// cancel only closes.
		showTwoButtonDialog(activity, activity.getString(R.string.prompt), "您还没有开通账户，绑定银行卡即可开通",
				null, null, Gravity.CENTER, new AddBankCardHandler(activity), null);
	}

	public static void showUnactivatedPrompt(Activity activity) {
		// Same prompt shape as showNoAccountPrompt, with its own handler class for confirm.
		showTwoButtonDialog(activity, activity.getString(R.string.prompt), "您的账户尚未激活，绑定银行卡即可激活",
				null, null, Gravity.CENTER, new AddBankCardHandlerSecond(activity), null);
	}

	public static void showRealNameAuthPrompt(Activity activity) {
		// Both real-name prompts open the real-name screen through StartRealNameAction on confirm
		// and differ only in message.
		showCopyDialog(activity, activity.getString(R.string.prompt), "您的账户还没有实名认证，确定要实名认证吗？",
				new StartRealNameAction(activity));
	}

	public static void showIdentityAuthPrompt(Activity activity) {
		showCopyDialog(activity, activity.getString(R.string.prompt), "该业务需要实名认证，请先完成实名认证",
				new StartRealNameAction(activity));
	}
}
