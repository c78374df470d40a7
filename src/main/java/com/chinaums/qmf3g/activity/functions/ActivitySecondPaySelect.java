/*
 * Shows the user's bound bank cards and orders them by how soon each card's statement or payment
 * day comes. onCreate finds the views, wires the listeners and the overlay popup, then calls
 * requestBankCards, whose result goes to BindCardCallback. sortBankCards uses calculateMarginDay
 * to give each leading card whose debitCreditFlag is "1" an order group and a day count, then
 * regroups those cards. onActivityResult either reloads the whole list or replaces one card and
 * sorts again. The animationRunning flag is set by startAnimation and read by onBackPressed, which
 * refuses to close the popup while it is true.
 */
package com.chinaums.qmf3g.activity.functions;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chinaums.qmf3g.activity.functions.secondpay.PinnedReFreshHeaderListView;
import com.chinaums.qmf3g.activity.functions.secondpay.SecondReceiveAdapter;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.model.bank.BindBankCard;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.SecondPaySelectAction;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.util.DensityUtil;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.xm.xmsmk.R;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class ActivitySecondPaySelect extends BasicActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, TitleBarInitializer {

	/**
	 * Working list of cards; sortBankCards replaces it with a sub-list view and inserts the sorted
	 * groups at its front.
	 */
	List<BindBankCard> bankCards = new ArrayList<BindBankCard>();
	PinnedReFreshHeaderListView payList;
	SecondReceiveAdapter adapter;
	String transferAmountText = "";
	LinearLayout secondListLayout;
	View rootView;
	/**
	 * True only the first time initViews runs for this preferences file, because initViews writes
	 * false right after reading it.
	 */
	boolean firstTime = false;

	private ImageView menuIcon;
	/**
	 * Sent as the "pageFrom" extra whenever this screen opens ActivityAddBankCard.
	 */
	public static String pageFromTag = "ActivitySecondPaySelect";

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.iv_menuIcon:
			intent = new Intent(this, ActivityAddBankCard.class);
			intent.putExtra("pageFrom", pageFromTag);
			// Request code 2 makes onActivityResult reload the card list on RESULT_OK.
			startActivityForResult(intent, 2);
			break;

		}
	}

	/**
	 * While true, onBackPressed shows a toast instead of dismissing the animation popup.
	 */
	boolean animationRunning = false;

	@Override
	public void initTitleBar(ActivityTitleBar titleBar) {
		float density = DensityUtil.getDensity(getApplicationContext());

		ImageView backview = titleBar.getIv_back();
		backview.setImageResource(R.drawable.icon_back);

		// 中间标题文本
		TextView titleTextView = titleBar.getTv_titleText();
		titleTextView.setText(R.string.credit_card_payment);
		titleTextView.setTextColor(Color.BLACK);

		// 设置图标
		menuIcon = titleBar.getIv_menu();
		menuIcon.setImageResource(R.drawable.icon_add);
		menuIcon.setVisibility(View.VISIBLE);
		menuIcon.setOnClickListener(this);
		// separator
		View separator = titleBar.getV_separator();
		// Rounds 3 dp to whole pixels, e.g. density 1.5 gives (int)(4.5 + 0.5) = 5 px.
		separator.getLayoutParams().height = (int) (density * 3 + 0.5);
		separator.setBackgroundResource(R.drawable.divider_bg_topbottom_normal);
	}

	private Button nextButton;
	private ImageButton experienceImageButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentLayout(R.layout.second_pay_select, this);

		// initListeners attaches handlers to buttons that initViews looks up, so this order must
		// be kept.
		initViews();
		initListeners();
		initAnimationPopup();
		requestBankCards();
	}

	Button lookAgainButton, experienceButton;

	private void initListeners() {

		transferAmountText = getResources().getString(
				R.string.second_pay_select_transfer_amount);
		experienceImageButton.setOnClickListener(new ConfirmSelectListener(
				this));
		nextButton.setOnClickListener(new AccountSelectClickListener(this));
	}

	/**
	 * Divides each epoch time by the day length before subtracting, so the result counts UTC
	 * midnights crossed rather than full 24-hour spans: 23:00 UTC to 01:00 UTC the next day gives
	 * 1.
	 */
	private int daysBetween(long start, long end) {
		return (int) (end / millisPerDay - start / millisPerDay);
	}

	/**
	 * 86,400,000, small enough that the int multiplication does not overflow.
	 */
	long millisPerDay = 1000 * 60 * 60 * 24;

	/**
	 * Returns null when the text does not match the pattern; the stack trace is printed and
	 * nothing is thrown.
	 */
	private Date parseDate(String dateStr) {
		Date date = null;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			date = format.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * settleDate, dueDate and currentDate are day-of-month numbers. The method sets card.order (1,
	 * 2 or 3) and card.marginDay, the signed day count to the relevant day. A non-numeric string
	 * throws NumberFormatException, which sortBankCards catches and logs.
	 */
	private void calculateMarginDay(BindBankCard card, String currentDate) {
		int settleDate = Integer.valueOf(card.settleDate);
		int dueDate = Integer.valueOf(card.dueDate);
		int today = Integer.valueOf(currentDate);
		if (TextUtils.isEmpty(card.invoiceAmount)) {
			int marginDay;
			// True when today lies in the settle-to-due window of a month seen as a circle: settle
			// ≤ today ≤ due, or due ≤ settle ≤ today, or today ≤ due ≤ settle. Such cards get
			// order 2 and count toward the due day; all others get order 1 and count toward the
			// settle day.
			if (dueDate >= today && today >= settleDate
					|| today >= settleDate && settleDate >= dueDate
					|| settleDate >= dueDate
					&& dueDate >= today) {
				card.order = 2;

				if (today <= dueDate) {
					marginDay = dueDate - today;
				} else {
					// The due day has passed this month, so the count goes to the same day next
					// month. For example, June 20 with due day 5 steps back 15 days to June 5,
					// moves forward one month to July 5, and gives 15.
					Calendar calc = Calendar.getInstance();
					calc.add(Calendar.DATE, dueDate - today);
					calc.add(Calendar.MONTH, 1);
					marginDay = daysBetween(System.currentTimeMillis(),
							calc.getTimeInMillis());
				}

			} else {
				card.order = 1;

				if (today <= settleDate) {
					marginDay = settleDate - today;
				} else {
					Calendar calc = Calendar.getInstance();
					calc.add(Calendar.DATE, settleDate - today);
					calc.add(Calendar.MONTH, 1);
					marginDay = daysBetween(System.currentTimeMillis(),
							calc.getTimeInMillis());
				}

			}
			card.marginDay = marginDay;
		} else {
			double invoiceAmount = Double.valueOf(card.invoiceAmount);
			// With a positive amount, today is past a due day that falls after the settle day in
			// this month, so marginDay is negative. For example, due 10 and today 15 give -5, with
			// order 3.
			if (today > dueDate && dueDate >= settleDate) {
				if (invoiceAmount > 0) {
					card.order = 3;
					int marginDay = dueDate - today;

					card.marginDay = marginDay;
				} else {
					card.order = 1;
					int marginDay;
					Calendar calc = Calendar.getInstance();
					calc.add(Calendar.DATE, settleDate - today);
					calc.add(Calendar.MONTH, 1);
					marginDay = daysBetween(System.currentTimeMillis(),
							calc.getTimeInMillis());

					card.marginDay = marginDay;
				}
			} else if (dueDate >= today && today >= settleDate) {
				if (invoiceAmount > 0) {
					card.order = 2;
					int marginDay = dueDate - today;

					card.marginDay = marginDay;
				} else {
					card.order = 1;
					int marginDay;
					Calendar calc = Calendar.getInstance();
					calc.add(Calendar.DATE, settleDate - today);
					calc.add(Calendar.MONTH, 1);
					marginDay = daysBetween(System.currentTimeMillis(),
							calc.getTimeInMillis());

					card.marginDay = marginDay;
				}
			} else if (today >= settleDate && settleDate >= dueDate) {
				if (invoiceAmount > 0) {
					card.order = 2;
					Calendar calc = Calendar.getInstance();
					calc.add(Calendar.DATE, dueDate - today);
					calc.add(Calendar.MONTH, 1);
					int marginDay = daysBetween(System.currentTimeMillis(),
							calc.getTimeInMillis());

					card.marginDay = marginDay;
				} else {
					card.order = 1;
					int marginDay;
					Calendar calc = Calendar.getInstance();
					calc.add(Calendar.DATE, settleDate - today);
					calc.add(Calendar.MONTH, 1);
					marginDay = daysBetween(System.currentTimeMillis(),
							calc.getTimeInMillis());

					card.marginDay = marginDay;
				}
			} else if (settleDate >= today && today >= dueDate) {
				if (invoiceAmount > 0) {
					int marginDay = dueDate - today;
					if (marginDay == 0) {
						card.order = 2;
					} else {
						card.order = 3;
					}

					card.marginDay = marginDay;
				} else {
					int marginDay = settleDate - today;
					card.order = 1;
					card.marginDay = marginDay;
				}
			} else if (dueDate >= settleDate && settleDate >= today) {
				if (invoiceAmount > 0) {
					int marginDay;
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
					String dateStr = format.format(System.currentTimeMillis());
					String dueDateStr;
					// Pads single-digit days so the text fits the "yyyy-MM-dd HH:mm:ss" pattern of
					// parseDate.
					if (dueDate >= 10) {
						dueDateStr = dateStr + "-" + dueDate + " 00:00:01";
					} else {
						dueDateStr = dateStr + "-0" + dueDate + " 00:00:01";
					}
					Date date = parseDate(dueDateStr);

					Calendar calc = Calendar.getInstance();
					calc.add(Calendar.MONTH, 1);
					long due = date.getTime();
					long end = calc.getTimeInMillis();
					TimeZone zone = TimeZone.getDefault();
					marginDay = -daysBetween(due + zone.getOffset(due),
							end + zone.getOffset(end));

					if (marginDay == 0) {
						card.order = 2;
					} else {
						card.order = 3;
					}

					card.marginDay = marginDay;
				} else {
					int marginDay;
					card.order = 1;

					marginDay = settleDate - today;

					card.marginDay = marginDay;
				}
			} else if (settleDate >= dueDate && dueDate >= today) {
				if (invoiceAmount > 0) {
					card.order = 2;
					int marginDay = dueDate - today;

					card.marginDay = marginDay;
				} else {
					card.order = 1;
					int marginDay = settleDate - today;

					card.marginDay = marginDay;
				}

			}
		}
	}

	private void initViews() {
		experienceImageButton = (ImageButton) findViewById(R.id.immediately_experience);
		rootView = findViewById(R.id.root_view);
		secondListLayout = (LinearLayout) findViewById(R.id.second_list);
		SharedPreferences prefs = getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		// Missing key defaults to true; commit writes false synchronously before the list is set
		// up.
		firstTime = prefs.getBoolean("FIRST_TIME", true);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("FIRST_TIME", false);
		editor.commit();
		payList = (PinnedReFreshHeaderListView) findViewById(R.id.second_pay_list);

		payList.setDividerHeight(0);

		nextButton = (Button) findViewById(R.id.second_pay_next);
	}

	PopupWindow animationPopup;
	View animationRootView;
	View animationView;
	ImageView animationImage;
	Handler handler = new AnimationHandler(this);

	/**
	 * Looks up the platform's internal status_bar_height dimension by reflection; any failure
	 * along the way is logged and 0 is returned.
	 */
	private int getStatusBarHeight() {
		Class<?> c = null;
		Object obj = null;
		Field field = null;
		int x = 0, statusBarHeight = 0;
		try {
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return statusBarHeight;
	}

	private void initAnimationPopup() {
		animationView = LayoutInflater.from(ActivitySecondPaySelect.this)
				.inflate(R.layout.second_pay_animation_layout, null);
		animationView.getBackground().setAlpha(150);
		animationRootView = animationView.findViewById(R.id.root_view);
		// Height is the screen height minus the status bar, so the overlay fills the area below
		// the status bar, or the full height if the lookup returned 0.
		animationPopup = new PopupWindow(animationView,
				LayoutParams.MATCH_PARENT,
				DensityUtil.getScreenSize(ActivitySecondPaySelect.this)[1]
						- getStatusBarHeight());
		animationPopup.setBackgroundDrawable(new BitmapDrawable());
		animationImage = (ImageView) animationView
				.findViewById(R.id.imageAnimation);
		lookAgainButton = (Button) animationView.findViewById(R.id.look_again);
		experienceButton = (Button) animationView
				.findViewById(R.id.immediately_experience);
		experienceButton.setOnClickListener(new DismissRetryListener(this));
		lookAgainButton.setOnClickListener(new RefreshClickListener(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	/**
	 * Buttons stay hidden and the flag stays set until other code resets them; the animation work
	 * itself runs on a new thread, not the UI thread.
	 */
	final void startAnimation() {
		experienceButton.setVisibility(View.GONE);
		lookAgainButton.setVisibility(View.GONE);
		animationRunning = true;
		Thread t = new Thread(new AnimationRunnable(this));
		t.start();
	}

	/**
	 * Counts cards whose debitCreditFlag is neither "1" nor "0", stopping at 2. Exactly two such
	 * cards shows rootView, hides the list and opens the add-card screen without a request code,
	 * so that launch never triggers a reload. Any other count closes the popup and shows the list.
	 */
	final void routeByCardCount() {
		int creditCardCount = 0;
		int size = bankCards.size();
		for (int i = 0; i < size; i++) {
			if (!bankCards.get(i).debitCreditFlag.equals("1") && !bankCards.get(i).debitCreditFlag.equals("0") ) {
				creditCardCount++;
			}
			if (creditCardCount == 2) {
				break;
			}
		}

		if (creditCardCount == 2) {
			rootView.setVisibility(View.VISIBLE);
			secondListLayout.setVisibility(View.GONE);

			Intent intent = new Intent(
					ActivitySecondPaySelect.this,
					ActivityAddBankCard.class);
			intent.putExtra("pageFrom", pageFromTag);
			startActivity(intent);
		} else {

			if (animationPopup != null && animationPopup.isShowing()) {
				animationPopup.dismiss();
			}

			if (rootView.isShown()) {
				rootView.setVisibility(View.GONE);
			}

			secondListLayout.setVisibility(View.VISIBLE);
		}
	}

	private void requestBankCards() {
		// bizType "A0" and cardType "2" are fixed request values; the response is handled by
		// BindCardCallback.
		final SecondPaySelectAction.RealNameBindBankCardRequest req = new SecondPaySelectAction.RealNameBindBankCardRequest();
		req.bizType = "A0";
		req.cardType = "2";
		RequestTag tag = getSynchronizedTag();
		RequestLauncher.doLoading(req, tag, new BindCardCallback(this, this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK is handled; a cancelled screen leaves the list untouched.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
			case 2:
				requestBankCards();
				break;
			case 3:
				// Code 3 needs a non-null data Intent; a missing "index" extra replaces the card
				// at position 0.
				int index = data.getIntExtra("index", 0);
				bankCards.set(index,
						(BindBankCard) data.getSerializableExtra("cardInfo"));
				sortBankCards();
				adapter.setCards(bankCards);
				adapter.notifyDataSetChanged();
				break;

			default:
				break;
			}
		}
	}

	final void sortBankCards() {
		// Takes the day of month and drops a leading zero, e.g. "06-05" becomes "5", for
		// calculateMarginDay.
		SimpleDateFormat format = new SimpleDateFormat("MM-dd");
		String str = format.format(new Date());
		String[] strArray = str.split("-");
		str = strArray[1];
		if (str.charAt(0) == '0') {
			str = str.charAt(1) + "";
		}

		int i = 0;
		int size = bankCards.size();
		// Stops at the first card whose flag is not "1" or whose dueDate or settleDate is empty,
		// so i ends as the length of the leading run that gets scored and regrouped.
		for (; i < size; i++) {
			BindBankCard card = bankCards.get(i);
			if (!card.debitCreditFlag.equals("1"))
				break;
			if (TextUtils.isEmpty(card.dueDate)
					|| TextUtils.isEmpty(card.settleDate)) {
				break;
			}
			try {
				calculateMarginDay(card, str);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (i != 0) {
			List<BindBankCard> orderCards1 = new ArrayList<BindBankCard>();
			List<BindBankCard> orderCards2 = new ArrayList<BindBankCard>();
			List<BindBankCard> orderCards3 = new ArrayList<BindBankCard>();
			// Cards whose order is neither 3 nor 2, including any whose calculation threw, fall
			// into group 1.
			for (int j = 0; j < i; j++) {
				BindBankCard card = bankCards.get(j);
				if (card.debitCreditFlag.equals("1")) {
					if (card.order == 3) {
						orderCards3.add(BindBankCard.deepCopy(card));
					} else if (card.order == 2) {
						orderCards2.add(BindBankCard.deepCopy(card));
					} else {
						orderCards1.add(BindBankCard.deepCopy(card));
					}
				}
			}
			// Keeps only the cards after the scored run; the sorted groups are then put back in
			// front of them.
			bankCards = bankCards.subList(i, size);

			// Each group is inserted at index 0 in turn, group 1 first, so the final order is
			// group 3, group 2, group 1, then the rest.
			if (orderCards1.size() > 0) {
				Collections.sort(orderCards1, new MarginDayComparator(this));
				bankCards.addAll(0, orderCards1);
			}
			if (orderCards2.size() > 0) {
				Collections.sort(orderCards2, new MarginDayComparator(this));
				bankCards.addAll(0, orderCards2);
			}
			if (orderCards3.size() > 0) {
				Collections.sort(orderCards3, new MarginDayComparator(this));
				bankCards.addAll(0, orderCards3);
			}

		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onBackPressed() {
		if (null != animationPopup && animationPopup.isShowing()) {
			if (!animationRunning) {
				animationPopup.dismiss();
			} else {
				showToast(getResources().getString(
						R.string.second_pay_select_animation_showing));
			}
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		// Dismisses a showing popup before the activity is torn down so its window is not left
		// attached.
		if (null != animationPopup && animationPopup.isShowing()) {
			animationPopup.dismiss();
		}
		super.onDestroy();
	}
}
