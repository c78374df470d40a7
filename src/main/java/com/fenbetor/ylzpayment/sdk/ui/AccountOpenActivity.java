/*
 * Builds a name and ID-number form in code, validates it, queries social-security cards on a
 * worker thread and lets the user pick one card to open the account with. submit shows a loading
 * dialog from dialogHelper and starts SbcardQueryRunnable. handleMessage acts on a message with
 * what 103 carrying an SbcardEntity: it shows a toast when no card number came back, and otherwise
 * a chooser. Choosing a card calls openAccount, which starts AccountOpenRunnable with that number.
 */
package com.fenbetor.ylzpayment.sdk.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetor.ylzpayment.sdk.bean.account.SbcardEntity;
import com.fenbetor.ylzpayment.sdk.drawable.button.ButtonBackground;
import com.fenbetor.ylzpayment.sdk.util.DensityUtil;
import com.fenbetor.ylzpayment.sdk.util.IdCardUtil;
import com.fenbetor.ylzpayment.sdk.view.TitleBarView;
import com.fenbetor.ylzpayment.sdk.view.edittext.ClearEditText;

import java.util.HashMap;
import java.util.List;

/**
 * 开户：输入姓名和身份证号查询名下社保卡（sscard），选择一张后开通账户。
 * 启动参数 extra "phone"；开通成功以 RESULT_OK 返回。
 */
public class AccountOpenActivity extends BaseActivity {

	TitleBarView titleBar;
	EditText userNameEdit;
	EditText idNoEdit;
	Button submitButton;
	String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		phone = getIntent().getStringExtra("phone");
		// buildView assigns titleBar and submitButton, so it must run before the listeners are
		// attached below.
		buildView();
		titleBar.setOnBackClickListener(new FinishClickListener(this));
		submitButton.setOnClickListener(new SubmitClickListener(this));
	}

	private void buildView() {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.parseColor("#ffffff"));

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("title", "开通账户");
		map.put("titleColor", "#222222");
		map.put("rightTitle", "    ");
		map.put("backgroundColor", "#ffffff");
		titleBar = new TitleBarView(this, map);
		root.addView(titleBar);
		// line(0) spans the full width under the title bar; the 12dp lines below are inset to
		// match the rows.
		root.addView(line(0));

		userNameEdit = addRow(root, "姓名", "请输入姓名");
		root.addView(line(12));
		idNoEdit = addRow(root, "身份证号", "请输入身份证号");
		root.addView(line(12));

		submitButton = new Button(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 45));
		lp.topMargin = DensityUtil.dip2px(this, 50);
		lp.leftMargin = DensityUtil.dip2px(this, 12);
		lp.rightMargin = DensityUtil.dip2px(this, 12);
		submitButton.setLayoutParams(lp);
		submitButton.setBackgroundDrawable(new ButtonBackground(this));
		submitButton.setText("下一步");
		submitButton.setTextSize(17);
		submitButton.setTextColor(Color.WHITE);
		root.addView(submitButton);

		setContentView(root);
	}

	/**
	 * Adds a label and a clearable single-line input to root and returns the input, so the caller
	 * can keep it for validation. The fixed 70dp label width aligns both rows, and the input takes
	 * the rest by weight 1.
	 */
	private EditText addRow(LinearLayout root, String label, String hint) {
		LinearLayout row = new LinearLayout(this);
		row.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		rowLp.leftMargin = DensityUtil.dip2px(this, 12);
		rowLp.rightMargin = DensityUtil.dip2px(this, 12);
		row.setLayoutParams(rowLp);

		TextView labelView = new TextView(this);
		labelView.setText(label);
		labelView.setTextSize(15);
		labelView.setTextColor(Color.parseColor("#595959"));
		labelView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		row.addView(labelView, new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 70), LinearLayout.LayoutParams.MATCH_PARENT));

		EditText edit = new ClearEditText(this);
		// Without its default background the input shows no underline of its own; the divider
		// lines from line() separate the rows.
		edit.setBackgroundDrawable(null);
		edit.setSingleLine(true);
		edit.setTextSize(15);
		edit.setTextColor(Color.parseColor("#595959"));
		edit.setHint(hint);
		edit.setHintTextColor(Color.parseColor("#9f9f9f"));
		edit.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams editLp = new LinearLayout.LayoutParams(0, DensityUtil.dip2px(this, 50));
		editLp.weight = 1;
		row.addView(edit, editLp);
		root.addView(row);
		return edit;
	}

	private View line(int marginDp) {
		View line = new View(this);
		// Height is one raw pixel, not dp, so the divider stays a hairline on every density.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
		lp.leftMargin = DensityUtil.dip2px(this, marginDp);
		lp.rightMargin = DensityUtil.dip2px(this, marginDp);
		line.setLayoutParams(lp);
		line.setBackgroundColor(Color.parseColor("#b9b9b9"));
		return line;
	}

	/**
	 * 返回 "yes" 表示输入有效，否则为提示文字。
	 */
	String validateInput() {
		// The text is trimmed first, so a name of only spaces counts as empty.
		if (TextUtils.isEmpty(userNameEdit.getText().toString().trim())) {
			return "姓名不能为空";
		}
		try {
			// IdCardUtil.validate reports a valid number with an empty string; any other text is
			// returned as the error, and an exception it throws becomes a generic message.
			String error = IdCardUtil.validate(idNoEdit.getText().toString().trim());
			if (!"".equals(error)) {
				return error;
			}
		} catch (Exception e) {
			return "身份证验证异常";
		}
		// The literal "yes" marks valid input; every other return value is an error message, so
		// callers must compare against "yes".
		return "yes";
	}

	void submit() {
		dialogHelper.showLoading("正在查询社保卡");
		// Each call starts a new thread, so repeated taps can start overlapping queries.
		new Thread(new SbcardQueryRunnable(this)).start();
	}

	void openAccount(String sscardNo) {
		new Thread(new AccountOpenRunnable(this, sscardNo)).start();
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 103 && msg.obj instanceof SbcardEntity) {
			// final so the dialog's click listener can read the list after this method returns.
			final List<String> cards = ((SbcardEntity) msg.obj).getSscardNoList();
			// A null list and an empty list lead to the same "no card found" toast.
			if (cards == null || cards.isEmpty()) {
				showToast("没有查询到社保卡");
			} else {
				new AlertDialog.Builder(this).setTitle("请选择社保卡")
						.setItems(cards.toArray(new String[cards.size()]), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								openAccount(cards.get(which));
							}
						}).show();
			}
		}
		// The message is passed on to BaseActivity every time, including the 103 case, so any base
		// handling still runs.
		return super.handleMessage(msg);
	}
}
