/*
 * Builds and shows the app's dialogs, toasts and a single shared loading dialog. Most methods
 * create a Dialog in the POSPassportDialog style, fill views found by id in a layout, and attach
 * one of the small click listener classes to each button; those listeners dismiss the dialog and
 * call the caller's callback. The create methods return the dialog unshown, while the show methods
 * display it themselves. The loading dialog lives in the static currentDialog: showLoadingDialog
 * and showMessageById open it only when that field is null, and dismissCurrentDialog closes it,
 * posts a DialogEvent and clears the field.
 */
package com.chinaums.qmf3g.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.view.Gravity;

import com.chinaums.opensdk.util.EventBusHelper;
import com.chinaums.opensdk.util.StringUtil;
import com.chinaums.qmf3g.activity.functions.ActivitySecondPaySelect;
import com.chinaums.qmf3g.activity.functions.secondpay.ActionCallback;
import com.chinaums.qmf3g.activity.functions.secondpay.PowerEditTextHelper;
import com.chinaums.qmf3g.activity.my.ActivityBankCardDetail;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.common.cons.ServerConfig;
import com.chinaums.qmf3g.dialog.ConfirmListener;
import com.chinaums.qmf3g.model.eventbus.DialogEvent;
import com.chinaums.qmf3g.view.dialog.BasicDialog;
import com.chinaums.qmf3g.view.dialog.XiamenDialog;
import com.melvitix.powerenter.PEEditText;
import com.xm.xmsmk.R;

import java.util.concurrent.atomic.AtomicInteger;

public class DialogUtils {
    /**
     * The one loading dialog this class tracks. While it is non-null, showLoadingDialog will not
     * open another until dismissCurrentDialog sets it back to null.
     */
    public static LoadingDialog currentDialog;
    public static int style = 1;


    /**
     * Rounds dp times screen density to the nearest pixel by adding 0.5 before the int cast
     * truncates; at density 1.5, 15 dp gives 22.5 + 0.5 = 23 px.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (DensityUtil.getDensity(context) * dp + 0.5f);
    }
    /**
     * Bare dialog in the POSPassportDialog theme; callers set the content view themselves.
     */
    public static Dialog createPassportDialog(Context context) {
        return new Dialog(context, R.style.POSPassportDialog);
    }

    /**
     * Two-button dialog on the common_dialog_copy layout, returned unshown so the caller decides
     * when to show it. Both buttons dismiss before running their Runnable, and either Runnable may
     * be null.
     */
    public static Dialog createCommonDialog(Context context, String title,
                                            String content, String okText, String cancelText,
                                            int contentGravity, boolean cancelable, Runnable onOkRun,
                                            Runnable onCancelRun) {

        Dialog dialog = createPassportDialog(context);
        dialog.setContentView(R.layout.common_dialog_copy);
        // Touching outside never closes it; the cancelable flag governs only the back key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(cancelable);

        TextView textTitle = (TextView) dialog.findViewById(R.id.title);
        textTitle.setText(title);
        TextView textContent = (TextView) dialog.findViewById(R.id.content);
        textContent.setText(content);
        textContent.setGravity(contentGravity);

        Button buttonCancel = (Button) dialog.findViewById(R.id.btn_cancel);
        // A null or empty label keeps the text the layout already has; the same holds for the OK
        // label below.
        if (!TextUtils.isEmpty(cancelText)) {
            buttonCancel.setText(cancelText);
        }
        CommonCancelClickListener onCancelClickListener = new CommonCancelClickListener(dialog, onCancelRun);
        buttonCancel.setOnClickListener(onCancelClickListener);

        Button buttonOk = (Button) dialog.findViewById(R.id.btn_ok);
        if (!TextUtils.isEmpty(okText)) {
            buttonOk.setText(okText);
        }
        CommonOkClickListener onOkClickListener = new CommonOkClickListener(dialog, onOkRun);
        buttonOk.setOnClickListener(onOkClickListener);

        return dialog;
    }

    /**
     * Warning dialog with one action button, an icon and a message, returned unshown. BasicDialog
     * gets null for its first callback and doWhenFinished for its second, the same slots that
     * createWarningDialogWithButtons fills with the confirm and cancel actions.
     */
    public static Dialog createWarningDialog(Context context,
                                             String info, boolean iconOK, String btnConfirmedText,
                                             Runnable doWhenFinished) {
        View view = createNormalLayout(context);
        LinearLayout layoutButtons = (LinearLayout) view.findViewById(R.id.ll_btnLayout);
        Button btn_confirmed = createActionButton(
                context, btnConfirmedText);
        // The button has no id or listener here, so this tag is what tells it apart.
        btn_confirmed.setTag("btn_confirmed");
        layoutButtons.addView(btn_confirmed);

        LinearLayout contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);
        // Passing contentLayout as the root attaches the warning views to it, which is why the
        // icon and text are then looked up inside contentLayout.
        LayoutInflater.from(context).inflate(R.layout.layout_dialog_warmming, contentLayout);

        ImageView imageview = (ImageView) contentLayout.findViewById(R.id.iv_iconWarmming);
        // When iconOK is false the icon stays as the layout defines it.
        if (iconOK) {
            imageview.setImageResource(R.drawable.icon_wramming_ok);
        }
        TextView textview = (TextView) contentLayout.findViewById(R.id.tv_info);
        textview.setText(info);

        return new BasicDialog(context, view, null, doWhenFinished);

    }

    /**
     * Same as createWarningDialog but with a cancel and a confirm button side by side, also
     * returned unshown. BasicDialog receives doWhenConfirmed before doWhenCanceled, the reverse of
     * this method's parameter order.
     */
    public static Dialog createWarningDialogWithButtons(Context context,
                                                        String info, boolean iconOK, String btnConfirmedText,
                                                        String btnCanceledText, Runnable doWhenCanceled,
                                                        Runnable doWhenConfirmed) {
        View view = createNormalLayout(context);
        LinearLayout layoutButtons = (LinearLayout) view.findViewById(R.id.ll_btnLayout);
        layoutButtons.addView(createButtonRow(context, btnCanceledText,
                btnConfirmedText));

        LinearLayout contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);
        LayoutInflater.from(context).inflate(R.layout.layout_dialog_warmming, contentLayout);

        ImageView imageview = (ImageView) contentLayout.findViewById(R.id.iv_iconWarmming);
        if (iconOK) {
            imageview.setImageResource(R.drawable.icon_wramming_ok);
        }
        TextView textview = (TextView) contentLayout.findViewById(R.id.tv_info);
        textview.setText(info);
        return new BasicDialog(context, view, doWhenConfirmed, doWhenCanceled);

    }

    /**
     * Row of cancel, a one-pixel grey divider, then confirm. Each button has width 0 and weight 1,
     * so the two split the rest of the row equally after the divider's 1 px.
     */
    private static LinearLayout createButtonRow(Context context,
                                                String btnCanceledText, String btnConfirmedText) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Button btn_canceled = createActionButton(context, btnCanceledText);
        // Tags, not ids, distinguish the two buttons, so keep the strings exactly as written.
        btn_canceled.setTag("btn_cancled");
        Button btn_confirmed = createActionButton(
                context, btnConfirmedText);
        btn_confirmed.setTag("btn_confirmed");
        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#DCDCDC"));
        divider.setLayoutParams(new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));

        layout.addView(btn_canceled);
        layout.addView(divider);
        layout.addView(btn_confirmed);
        return layout;
    }

    /**
     * Dismisses the loading dialog if it is showing. It then posts a DialogEvent and clears
     * currentDialog in every case, even when no dialog was open, so the next showLoadingDialog can
     * open a fresh one.
     */
    public static void dismissCurrentDialog() {
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }
        DialogEvent dialogEvent = new DialogEvent();
        EventBusHelper.post(dialogEvent);
        currentDialog = null;
    }

    /**
     * One-button XiamenDialog, shown at once. When QmfCommonUtils.isEmptyString reports okbutton
     * empty, the affirm string resource is used instead.
     */
    public static void showConfirmDialog(Activity context, String msg,
                                         String okbutton, final DialogInterface.OnClickListener onOkListener,
                                         boolean cancelable) {
        if (QmfCommonUtils.isEmptyString(okbutton)) {
            okbutton = context.getString(R.string.affirm);
        }
        XiamenDialog dialog = new XiamenDialog.Builder(context).setMessage(msg)
                .setConfrimText(okbutton).setConfrimListener(onOkListener)
                .setCancelable(cancelable).build();
        dialog.show();
    }

    /**
     * Two-button XiamenDialog, shown at once. Labels that QmfCommonUtils.isEmptyString reports
     * empty fall back to the cancel and affirm string resources.
     */
    public static void showTwoButtonDialog(Activity context, String msg,
                                           String okbutton, String cancelButton,
                                           final DialogInterface.OnClickListener onOkListener,
                                           final DialogInterface.OnClickListener onCancelListener,
                                           boolean isCancelable) {
        if (QmfCommonUtils.isEmptyString(cancelButton)) {
            cancelButton = context.getString(R.string.cancel);
        }
        if (QmfCommonUtils.isEmptyString(okbutton)) {
            okbutton = context.getString(R.string.affirm);
        }
        XiamenDialog dialog = new XiamenDialog.Builder(context).setMessage(msg)
                .setCancelText(cancelButton).setConfrimText(okbutton)
                .setConfrimListener(onOkListener)
                .setCancleListener(onCancelListener).setCancelable(isCancelable)
                .build();
        dialog.show();
    }


    /**
     * Looks up the string resource and shows it in the shared loading dialog, so the same rule
     * applies: nothing happens while currentDialog is set. toString drops any styling carried by
     * the resource text.
     */
    public static void showMessageById(Context context, int resId,
                                       boolean isCancelable) {
        Resources resources = context.getResources();
        CharSequence charSequence = resources.getText(resId);
        String msg = charSequence.toString();
        showLoadingDialog(context, msg, isCancelable);
    }

    /**
     * Fills and shows a payment-password dialog whose layout the caller has already set, with
     * title, btn_close, pay_prompt, pay_prompt1 and tv_money views. The close button dismisses the
     * dialog and then calls onCloseAction, which must not be null.
     */
    public static void showSecondPayDialog(Context context, Dialog dialog,
                                           PEEditText passwdEditText, int passwdLength, String title,
                                           String prompt1, String prompt, String money, int offsetDp,
                                           final ActionCallback onCloseAction) {
        dialog.setCanceledOnTouchOutside(false);
        TextView titleView = (TextView) dialog.findViewById(R.id.title);
        titleView.setText(title);
        ImageButton closeBtn = (ImageButton) dialog.findViewById(R.id.btn_close);
        SecondPayCloseClickListener onCloseClickListener = new SecondPayCloseClickListener(dialog,
                onCloseAction);
        closeBtn.setOnClickListener(onCloseClickListener);
        TextView passwdReaderPrompt = (TextView) dialog.findViewById(R.id.pay_prompt);
        TextView passwdReaderPrompt1 = (TextView) dialog.findViewById(R.id.pay_prompt1);
        // prompt1 is made visible only when it is non-empty; otherwise its visibility is left as
        // the layout sets it.
        if (!TextUtils.isEmpty(prompt1)) {
            passwdReaderPrompt1.setVisibility(View.VISIBLE);
            passwdReaderPrompt1.setText(prompt1);
        }
        passwdReaderPrompt.setText(prompt);
        TextView moneyView = (TextView) dialog.findViewById(R.id.tv_money);
        moneyView.setText(money);
        // The class comparison is exact, so only these two activities, not their subclasses, get
        // ServerConfig.prodSecret; every other context gets ServerConfig.prodKey. The second
        // argument is the simple class name followed by password, e.g.
        // ActivityBankCardDetailpassword.
        if (context.getClass() == ActivitySecondPaySelect.class || context.getClass() == ActivityBankCardDetail.class) {
            PowerEditTextHelper.setupEditText(true, context.getClass().getSimpleName() + "password", passwdEditText, ServerConfig.prodSecret, passwdLength, false);
        } else {
            PowerEditTextHelper.setupEditText(true, context.getClass().getSimpleName() + "password", passwdEditText, ServerConfig.prodKey, passwdLength, false);
        }

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The horizontal offset is reset to 0 and the vertical one is set to minus the offset in
        // pixels; at density 2, offsetDp 40 gives lp.y = -80.
        lp.x = 0;
        int y = dp2px(context, offsetDp);
        lp.y = -y;
        // lp is the window's own attributes object, so the edits are already in place when show()
        // displays the dialog.
        dialog.onWindowAttributesChanged(lp);
        dialog.show();
    }

    /**
     * Skips any message that StringUtil.isWhitespaceOnly flags, so blank text never raises an
     * empty toast.
     */
    public static void showToast(Context context, String msg) {
        if (!StringUtil.isWhitespaceOnly((CharSequence) msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resolves the resource first, so the same blank-text filter applies.
     */
    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    /**
     * Single-button dialog, shown at once. Its only button is the view with id btn_cancel in
     * common_dialog_single_button_copy, and clicking it dismisses the dialog and then calls
     * onOkAction, which must not be null.
     */
    public static void showSingleButtonDialog(Context context, String title,
                                              String info, String buttonText, int contentGravity,
                                              boolean isCancelable, final ActionCallback onOkAction) {
        Dialog dialog = new Dialog(context, R.style.POSPassportDialog);
        dialog.setContentView(R.layout.common_dialog_single_button_copy);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(isCancelable);
        TextView titleView = (TextView) dialog.findViewById(R.id.title);
        titleView.setText(title);
        TextView infoView = (TextView) dialog.findViewById(R.id.content);
        infoView.setText(info);
        infoView.setGravity(contentGravity);
        dialog.setCancelable(isCancelable);
        Button okButton = (Button) dialog.findViewById(R.id.btn_cancel);
        if (!TextUtils.isEmpty(buttonText)) {
            okButton.setText(buttonText);
        }
        SecondPayOkClickListener okClickListener = new SecondPayOkClickListener(dialog,
                onOkAction);
        okButton.setOnClickListener(okClickListener);
        dialog.show();
    }


    /**
     * Two-button prompt, shown at once and left at the Dialog default for back-key cancelling. The
     * cancel button and the back key both dismiss the dialog and also finish the host activity
     * when its class name contains ComBizAppPermission; only the cancel button then runs
     * onCancelAction. The OK button runs onOkAction after dismissing, and both actions may be
     * null.
     */
    public static void showPromptDialog(Context context, String title,
                                        String content, String confirmText, String cancelText,
                                        int contentGravity, final ActionCallback onOkAction,
                                        final ActionCallback onCancelAction) {
        final Dialog dialog = new Dialog(context, R.style.POSPassportDialog);
        dialog.setContentView(R.layout.common_dialog_copy);
        dialog.setCanceledOnTouchOutside(false);
        TextView titleView = (TextView) dialog.findViewById(R.id.title);
        // An empty title hides the title view entirely instead of showing empty text.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        TextView contentView = (TextView) dialog.findViewById(R.id.content);
        contentView.setText(content);
        contentView.setGravity(contentGravity);
        Button cancelButton = (Button) dialog.findViewById(R.id.btn_cancel);
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
        DialogBackKeyListener onKeyListener = new DialogBackKeyListener(dialog, context);
        dialog.setOnKeyListener(onKeyListener);
        SecondPayCancelClickListener cancelClickListener = new SecondPayCancelClickListener(dialog,
                context, onCancelAction);
        cancelButton.setOnClickListener(cancelClickListener);
        Button okButton = (Button) dialog.findViewById(R.id.btn_ok);
        if (!TextUtils.isEmpty(confirmText)) {
            okButton.setText(confirmText);
        }
        SecondPayConfirmClickListener okClickListener = new SecondPayConfirmClickListener(dialog,
                onOkAction);
        okButton.setOnClickListener(okClickListener);

        dialog.show();
    }

    // 版本更新的对话框
    public static void showVersionDialog(Context context, String content,
                                         String confirmText, String cancelText, boolean cancleable,
                                         ConfirmListener listener) {
        // The dialog is shown before its views are looked up; setContentView has already run, so
        // findViewById still finds them. Empty labels fall back to the ok and cancle strings. The
        // cancel button informs the listener only when it implements ConfirmCancelListener.
        final Dialog dialog = new Dialog(context, R.style.POSPassportDialog);
        dialog.setContentView(R.layout.show_version_dialog);
        dialog.setCancelable(cancleable);
        dialog.show();
        Button ok_bt = (Button) dialog.findViewById(R.id.btn_ok);
        Button cancle_bt = (Button) dialog.findViewById(R.id.btn_cancle);
        TextView content_tv = (TextView) dialog.findViewById(R.id.content);
        // TextUtils.isEmpty treats null like an empty string, so a null content shows blank text
        // instead of failing.
        content_tv.setText(TextUtils.isEmpty(content) ? "" : content);
        ok_bt.setText(TextUtils.isEmpty(confirmText) ? context
                .getString(R.string.ok) : confirmText);
        cancle_bt.setText(TextUtils.isEmpty(cancelText) ? context
                .getString(R.string.cancle) : cancelText);
        ConfirmVersionClickListener ok_listener = new ConfirmVersionClickListener(listener, dialog);
        ok_bt.setOnClickListener(ok_listener);
        CancelVersionClickListener cancle_listener = new CancelVersionClickListener(listener, dialog);
        cancle_bt.setOnClickListener(cancle_listener);
    }

    // 双按钮提醒对话框
    public static void showDoubleButtonDialog(Context context, String content,
                                              String confirmText, String cancelText, boolean cancleable,
                                              final ConfirmListener listener, float ratio) {
        // Double-button dialog without a title, shown at once, whose window width is a fraction of
        // the screen width.
        final Dialog dialog = new Dialog(context, R.style.POSPassportDialog);
        dialog.setContentView(R.layout.dialog_double_button_no_title);
        dialog.setCancelable(cancleable);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The screen width is the first element of DensityUtil.getScreenSize. The width is set
        // before show() because show() adds the window with these same attributes; for example,
        // 1080 px at ratio 0.8 gives 864 px.
        int screenWidth = DensityUtil.getScreenSize(context)[0];
        // 根据比率决定对话框的宽度
        lp.width = (int) (screenWidth * ratio);
        dialog.show();
        Button ok_bt = (Button) dialog.findViewById(R.id.btn_ok);
        Button cancle_bt = (Button) dialog.findViewById(R.id.btn_cancle);
        TextView content_tv = (TextView) dialog.findViewById(R.id.content);
        content_tv.setText(TextUtils.isEmpty(content) ? "" : content);
        ok_bt.setText(TextUtils.isEmpty(confirmText) ? context
                .getString(R.string.ok) : confirmText);
        cancle_bt.setText(TextUtils.isEmpty(cancelText) ? context
                .getString(R.string.cancle) : cancelText);
        // Both handlers wrap the same listener. OK calls onConfirm, cancel calls onCancle only for
        // a ConfirmCancelListener, and each dismisses afterwards.
        ConfirmDialogClickListener ok_listener = new ConfirmDialogClickListener(listener, dialog);
        ok_bt.setOnClickListener(ok_listener);
        CancelDialogClickListener cancle_listener = new CancelDialogClickListener(listener, dialog);
        cancle_bt.setOnClickListener(cancle_listener);
    }

    // 单按钮提醒对话框
    public static void showOneButtonDialog(Context context, String content,
                                           String confirmText, boolean cancleable, final ConfirmListener listener) {
        // Single-button dialog without a title, shown at once. Its button calls onConfirm on a
        // non-null listener and then dismisses.
        final Dialog dialog = new Dialog(context, R.style.POSPassportDialog);
        dialog.setContentView(R.layout.dialog_single_button_no_title);
        dialog.setCancelable(cancleable);
        dialog.show();
        Button ok_bt = (Button) dialog.findViewById(R.id.btn_ok);
        TextView content_tv = (TextView) dialog.findViewById(R.id.content);
        content_tv.setText(TextUtils.isEmpty(content) ? "" : content);
        ok_bt.setText(TextUtils.isEmpty(confirmText) ? context
                .getString(R.string.ok) : confirmText);
        SingleButtonClickListener ok_listener = new SingleButtonClickListener(listener, dialog);
        ok_bt.setOnClickListener(ok_listener);
    }

    public static void showLoadingDialog(Context context, String message,
                                         boolean cancelable) {
        // Opens the loading dialog only when none is tracked, the context is non-null and, for an
        // Activity, it is not finishing; any other context passes that last check. A second call
        // while one is tracked is silently ignored, so callers pair it with dismissCurrentDialog.
        if (currentDialog == null && context != null
                && !(context instanceof Activity && ((Activity) context).isFinishing())) {
            currentDialog = new LoadingDialog(context, message, cancelable);
            currentDialog.show();
        }
    }

    /**
     * Up to three choice buttons, each hidden until used. Pressing button n stores n (1 to 3) in
     * result, runs onFinish and then dismisses, so onFinish can read the choice. Entries past the
     * third are ignored, and an empty array shows no buttons.
     */
    public static void showMultiChoiceDialog(Context context, boolean cancleable, String title,
                                             String message, final String[] buttons, final AtomicInteger result,
                                             final Runnable onFinish) {
        final Dialog dialog = new Dialog(context, R.style.POSPassportDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.open_common_dialog);
        dialog.setCancelable(cancleable);

        TextView title_tv = (TextView) dialog.findViewById(R.id.title);
        title_tv.setText(title);
        TextView content_tv = (TextView) dialog.findViewById(R.id.content);
        content_tv.setText(message);

        Button first_btn = (Button) dialog.findViewById(R.id.btn_prompt_first);
        Button second_btn = (Button) dialog.findViewById(R.id.btn_prompt_second);
        Button third_btn = (Button) dialog.findViewById(R.id.btn_prompt_third);
        View lineFirst = dialog.findViewById(R.id.line_first);
        View lineSecond = dialog.findViewById(R.id.line_second);
        FirstButtonClickListener first_listener = null;
        SecondButtonClickListener second_listener = null;
        ThirdButtonClickListener third_listener = null;

        // Example: {"Yes","No"} shows the first two buttons and lineFirst, while the third button
        // and lineSecond keep the visibility the layout gives them.
        for (int i = 0; i < buttons.length; i++) {
            // The switch has cases only for 0 to 2, so this break just ends the loop once those
            // are filled.
            if (i > 2) {
                break;
            }
            switch (i) {
                case 0:
                    first_btn.setText(buttons[i]);
                    first_listener = new FirstButtonClickListener(result, onFinish, dialog);
                    first_btn.setOnClickListener(first_listener);
                    first_btn.setVisibility(View.VISIBLE);
                    break;

                case 1:
                    second_btn.setText(buttons[i]);
                    second_listener = new SecondButtonClickListener(result, onFinish, dialog);
                    second_btn.setOnClickListener(second_listener);
                    second_btn.setVisibility(View.VISIBLE);
                    lineFirst.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    third_btn.setText(buttons[i]);
                    third_listener = new ThirdButtonClickListener(result, onFinish, dialog);
                    third_btn.setOnClickListener(third_listener);
                    third_btn.setVisibility(View.VISIBLE);
                    lineSecond.setVisibility(View.VISIBLE);
                    break;
            }

        }
        // Shown only after every used button has its text, listener and visibility set.
        dialog.show();
    }

    /**
     * Inflated without a parent, so the view comes back detached and its root layout parameters
     * are not applied here.
     */
    private static View createNormalLayout(Context context) {
        return LayoutInflater.from(context).inflate(
                R.layout.layout_dialog_normal, null);
    }

    /**
     * LayoutParams(0, -1, 1) means width 0, height MATCH_PARENT and weight 1, so buttons in a
     * horizontal LinearLayout share its width evenly. The text is 14 sp and uses a colour list
     * built from orange, orange and gray_b4.
     */
    private static Button createActionButton(Context context, String text) {
        Button button = new Button(context);
        button.setBackgroundResource(R.drawable.bg_gravy_bottom_corners);
        button.setLayoutParams(new LinearLayout.LayoutParams(0, -1, 1));
        button.setGravity(Gravity.CENTER);
        Resources resources = context.getResources();
        int orange = resources.getColor(R.color.orange);
        int gary = resources.getColor(R.color.gray_b4);
        ColorStateList stateList = ColorStateUtils.createColorStateList(
                orange, orange, gary);
        button.setTextColor(stateList);
        button.setText(text);
        button.setTextSize(14);
        return button;
    }
}
