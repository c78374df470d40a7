/*
 * Shows orders grouped by month, with a month label on the first row of each month and a pinned
 * header that follows scrolling. countByMonth tallies orders into twelve slots ordered December to
 * January, and with monthNames these feed a StringSectionIndexer. getPinnedHeaderState writes
 * nextHeaderPosition, headerState and headerEnabled, and configurePinnedHeader reads them, so it
 * depends on running after the state call for the same position. getView labels each row's time as
 * 今天, 昨天 or a plain date and makes rows that open a month taller.
 */
package com.chinaums.qmf3g.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.qmf3g.activity.functions.common.util.AppConstants;
import com.chinaums.qmf3g.activity.functions.secondpay.PinnedHeaderAdapter;
import com.chinaums.qmf3g.activity.functions.secondpay.StringSectionIndexer;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.net.action.GroupBuyItemAction.GroupBuyItemResponse;
import com.chinaums.qmf3g.util.DensityUtil;
import com.chinaums.qmf3g.util.FontUtil;
import com.xm.xmsmk.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MonthBillAdapter extends BaseAdapter implements PinnedHeaderAdapter {

	/**
	 * -1 means no header position is recorded.
	 */
	private int lastHeaderPosition = -1;
	private Context context;

	private ArrayList<GroupBuyItemResponse.ResultSetBean> orders;
	/**
	 * Order counts per month: index 0 is December and index 11 is January, matching monthNames.
	 */
	private int[] monthCounts;

	private StringSectionIndexer sectionIndexer;

	String currentMonth;
	String today;
	String yesterday;
	private LayoutInflater inflater;

	/**
	 * Static, so every adapter instance shares the screen size of the activity that built the
	 * latest one. Row heights in getView are fractions of screenHeight.
	 */
	private static int screenWidth;

	private static int screenHeight;
	/**
	 * Section titles run December to January. markCurrentMonth puts 本 in place of the current
	 * month, and setOrders never repeats that step.
	 */
	String[] monthNames = new String[] { "12", "11", "10", "9", "8", "7", "6",
			"5", "4", "3", "2", "1" };
	/**
	 * Written by getPinnedHeaderState; configurePinnedHeader compares positions with
	 * nextHeaderPosition.
	 */
	int currentSection, nextHeaderPosition;
	final int viewTypeCount = 3;
	/**
	 * Holder of the row getView handled last, reassigned on every call.
	 */
	BillHolder holder = null;
	/**
	 * Copy of the last value getPinnedHeaderState returned (0, 1 or 2), read by
	 * configurePinnedHeader.
	 */
	int headerState = 1;
	/**
	 * Cleared only in the first-row case of getPinnedHeaderState; while false,
	 * configurePinnedHeader writes no header text.
	 */
	boolean headerEnabled = true;

	/**
	 * Order matters here. countByMonth needs orders, markCurrentMonth needs currentMonth, and the
	 * indexer is built after markCurrentMonth has put 本 into the titles it receives.
	 */
	@SuppressLint("SimpleDateFormat")
	public MonthBillAdapter(Activity context,
                            ArrayList<GroupBuyItemResponse.ResultSetBean> orders) {
		this.orders = orders;
		int[] pixel = DensityUtil.getScreenSize(context);
		screenWidth = pixel[0];
		screenHeight = pixel[1];

		// currentMonth has the yyyy-MM form, seven characters, with the two-digit month at index 5
		// and 6. Later code relies on that through substring(0, 4) and substring(5).
		currentMonth = new SimpleDateFormat("yyyy-MM").format(new Date());
		today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		monthCounts = countByMonth();

		markCurrentMonth();
		sectionIndexer = new StringSectionIndexer(monthNames, monthCounts);
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		// Calendar carries the change back across month and year ends, so on the first of a month
		// yesterday is the last day of the previous month.
		cal.add(Calendar.DAY_OF_MONTH, -1);
		yesterday = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());

	}

	/**
	 * parseInt drops the leading zero of the two-digit month, so 07 becomes 7 and matches
	 * monthNames index 5, which becomes 本.
	 */
	private void markCurrentMonth() {
		final int totalMonthNum = monthNames.length;
		for (int i = 0; i < totalMonthNum; i++) {
			// when monthNames[i].equals to current Date's month, replace it
			// with 本
			if (Integer.parseInt(currentMonth.substring(5))
					== Integer.parseInt(monthNames[i])) {
				monthNames[i] = "本";
			}

		}
	}

	/**
	 * Runs once per newly inflated row: it finds every child view, sets the amount font, hides the
	 * month section and stores the holder as the tag that getView reads back on recycling.
	 */
	private void initHolder(View v, BillHolder holder) {
		v.setLayoutParams(new AbsListView.LayoutParams(screenWidth,
				(int) (AppConstants.defaultRetryCount* 0.1)));
		holder.sectionLayout = (LinearLayout) v.findViewById(R.id.show_month);
		holder.icon = (ImageView) v
				.findViewById(R.id.id_activity_mybill_img);
		holder.nameText = (TextView) v
				.findViewById(R.id.id_activity_mybill_business_name);
		holder.timeText = (TextView) v
				.findViewById(R.id.id_activity_mybill_time_value);
		holder.statusText = (TextView) v
				.findViewById(R.id.id_activity_mybill_status_value);
		holder.amountText = (TextView) v
				.findViewById(R.id.id_activity_mybill_yuan_value);
		Typeface typeface = FontUtil.getTypeface(context);
		holder.amountText.setTypeface(typeface);
		holder.monthText = (TextView) v
				.findViewById(R.id.id_activity_mybill_month);
		holder.cancelText = (TextView) v.findViewById(R.id.tv_cancel);

		// initialize the deliver bar
		holder.deliverText = (TextView) v.findViewById(R.id.deliver);
		holder.sectionLayout.setVisibility(View.GONE);
		v.setTag(holder);
	}


	/**
	 * This is an exact string comparison, so time must be a bare yyyy-MM-dd prefix, which is what
	 * getView passes.
	 */
	private boolean isToday(String time) {
		if (time.equals(today)) {
			return true;
		} else
			return false;
	}

	// true when secondTime falls in an earlier month than firstTime
	private boolean isEarlierMonth(String firstTime, String secondTime) {
		boolean result = false;
		String[] firstTimes = firstTime.split("-");
		String[] secondTimes = secondTime.split("-");
		// Splitting on "-" gives year, month and a day-plus-time remainder. A larger year in
		// firstTime returns true at once, and a larger year in secondTime falls to the final else
		// and returns false.
		if (Integer.parseInt(firstTimes[0]) > Integer.parseInt(secondTimes[0]))
			result = true;
		else {
			if (firstTimes[0].equals(secondTimes[0])) {
				// year is same
				if (!firstTimes[1].equals(secondTimes[1])) {
					// month is not same
					if (firstTimes[1].substring(0, 1).equals("0"))
						firstTimes[1] = firstTimes[1].substring(1, 2);
					if (secondTimes[1].substring(0, 1).equals("0"))
						secondTimes[1] = secondTimes[1].substring(1, 2);
				}
				// Months compare as numbers, so 11 against 09 in the same year gives true, while
				// an equal or smaller first month gives false.
				if (Integer.parseInt(firstTimes[1]) > Integer
						.parseInt(secondTimes[1]))
					result = true;
				else if (firstTimes[1].equals(secondTimes[1])) {
					result = false;
				} else
					result = false;
			} else
				result = false;

		}
		return result;

	}

	/**
	 * A recycled row may have opened a month, so the section is hidden and the normal
	 * tenth-of-screen height restored before getView decides the layout again.
	 */
	private void resetHolder(View v, BillHolder holder) {
		holder.sectionLayout.setVisibility(View.GONE);
		v.setLayoutParams(new AbsListView.LayoutParams(screenWidth,
				(int) (screenHeight * 0.1)));
	}

	private boolean isYesterday(String orderTime) {
		if (orderTime.equals(yesterday)) {
			return true;
		} else
			return false;
	}

	/**
	 * 根据每笔order的月 计算每个月的订单数
	 */
	private int[] countByMonth() {
		int[] counts = new int[12];

		int size = orders.size();
		// traverse the item, count and put them into different positions of
		// counts
		String month;
		if (size > 0) {
			for (int i = 0; i < size; i++) {
				// modTime wins over orderTime when present, the same rule getView uses for the
				// row's date.
				if (TextUtils.isEmpty(orders.get(i).modTime)) {
					month = orders.get(i).orderTime;
				} else {
					month = orders.get(i).modTime;
				}

				// Characters 5 and 6 are the two-digit month: 01 goes to slot 11 and 12 to slot 0.
				// Years are ignored, so the same month in two years shares a slot. Any other value
				// is counted nowhere, and a string shorter than 7 characters throws.
				if (month.substring(5, 7).equals("01")) {
					counts[11]++;
				} else if (month.substring(5, 7).equals("02"))
					counts[10]++;
				else if (month.substring(5, 7).equals("03"))
					counts[9]++;
				else if (month.substring(5, 7).equals("04"))
					counts[8]++;
				else if (month.substring(5, 7).equals("05"))
					counts[7]++;
				else if (month.substring(5, 7).equals("06"))
					counts[6]++;
				else if (month.substring(5, 7).equals("07"))
					counts[5]++;
				else if (month.substring(5, 7).equals("08"))
					counts[4]++;
				else if (month.substring(5, 7).equals("09"))
					counts[3]++;
				else if (month.substring(5, 7).equals("10"))
					counts[2]++;
				else if (month.substring(5, 7).equals("11"))
					counts[1]++;
				else if (month.substring(5, 7).equals("12"))
					counts[0]++;

			}
		}
		return counts;
	}

	@Override
	public int getPinnedHeaderState(int position) {
		int result;
		headerEnabled = true;

		// The incoming position is shifted back by one before it is used as an order index, and a
		// result below zero returns state 0.
		position -= 1;

		if (position < 0) {
			headerState = 0;
			return 0;
		}
		if (lastHeaderPosition != -1 && lastHeaderPosition == position) {
			headerState = 0;
			return 0;
		}
		lastHeaderPosition = -1;
		// For the first order, 2 is returned only when the next section starts at index 1, meaning
		// the first month holds a single order. Otherwise the result is 1 and headerEnabled is
		// cleared, so configurePinnedHeader leaves the header text as it is.
		if (position == 0) {
			nextHeaderPosition = sectionIndexer
					.getPositionForSection(sectionIndexer
							.getSectionForPosition(position) + 1);
			if (nextHeaderPosition != -1
					&& position == nextHeaderPosition - 1) {
				headerState = 2;
				result = 2;
			} else {
				headerState = 1;
				result = 1;
				headerEnabled = false;
			}
			return result;
		}
		// Example: if a section covers indices 1 to 4 and the next one starts at 5, index 4
		// returns 2 and indices 1 to 3 return 1. A next position of -1 is treated as no following
		// section, which gives 1.
		currentSection = sectionIndexer.getSectionForPosition(position);
		nextHeaderPosition = sectionIndexer
				.getPositionForSection(currentSection + 1);
		if (nextHeaderPosition != -1 && position == nextHeaderPosition - 1) {
			headerState = 2;
			result = 2;
			return result;
		} else {
			headerState = 1;
			result = 1;
			return result;
		}
	}

	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
		// time is the refund time for state 6 orders that have one, and the order time otherwise.
		// Only its year and yyyy-MM prefix are used.
		int section = sectionIndexer.getSectionForPosition(position);

		if (section >= 0 && headerEnabled) {
			String time = null;
			if (TextUtils.equals(orders.get(position).state, "6")
					&& !TextUtils.isEmpty(orders.get(position).refundTime)) {
				time = orders.get(position).refundTime;
			} else {
				time = orders.get(position).orderTime;
			}

			// Away from the next section's start the header shows the current section's title. At
			// that start, while headerState is non-zero, it shows the previous section's title.
			if (position != nextHeaderPosition) {
				String temp = (String) sectionIndexer.getSections()[section];

				TextView v = (TextView) header.findViewById(R.id.head_text);
				v.getPaint().setFakeBoldText(true);

				// Within the current year the header shows the section title plus 月, which gives
				// 本月 for the replaced entry. Other years show the yyyy-MM prefix of time plus 月.
				if (time.substring(0, 4).equals(currentMonth.substring(0, 4))) {
					v.setText(temp + "月");
				} else
					v.setText( time.substring(0, 7) + "月");

			} else {

				if (headerState != 0) {
					String temp = (String) sectionIndexer.getSections()[section - 1];
					TextView v = (TextView) header
							.findViewById(R.id.head_text);
					v.getPaint().setFakeBoldText(true);
					if (time.substring(0, 4).equals(
							currentMonth.substring(0, 4))) {
						v.setText(temp + "月");
					} else
						v.setText( time.substring(0, 7) + "月");
				}
			}
		}
	}

	/**
	 * Recounts months, rebuilds the indexer for the new list, and refreshes currentMonth, today
	 * and yesterday; redrawing the list is left to the caller.
	 */
	public void setOrders(ArrayList<GroupBuyItemResponse.ResultSetBean> orders) {
		this.orders = orders;
		monthCounts = countByMonth();
		sectionIndexer = new StringSectionIndexer(monthNames, monthCounts);

		currentMonth = new SimpleDateFormat("yyyy-MM").format(new Date());
		today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		cal.add(Calendar.DAY_OF_MONTH, -1);
		yesterday = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
	}

	/**
	 * Returns null only when orders itself is null; an index out of range still throws from the
	 * list.
	 */
	public GroupBuyItemResponse.ResultSetBean getOrder(int position) {
		if (orders != null)
			return orders.get(position);
		else
			return null;
	}

	@Override
	public int getCount() {
		return orders != null ? orders.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getOrder(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		String date;
		String refundDate;
		// A new row gets a fresh holder through initHolder. A recycled row reuses its tagged
		// holder, reset to the plain row without a section.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_deal_detail, parent,
					false);
			holder = new BillHolder(this);
			initHolder(convertView, holder);
		} else {
			holder = (BillHolder) convertView.getTag();
			resetHolder(convertView, holder);
		}

		GroupBuyItemResponse.ResultSetBean order = getOrder(position);
		String remark;

		// An order without productName gets a transaction-type label built from operType and
		// billNo.
		if (TextUtils.isEmpty(order.productName)) {
			remark = QmfCommonUtils.getTransTypeWithTail(context,
					order.operType, order.billNo);
			holder.nameText.setText(remark);
		} else {
			holder.nameText.setText(order.productName);
		}
		// date is the yyyy-MM-dd prefix of modTime when that is present, and of orderTime
		// otherwise.
		if (TextUtils.isEmpty(order.modTime)) {
			date = order.orderTime.substring(0, 10);
		} else {
			date = order.modTime.substring(0, 10);
		}
		// An empty or null refundTime is passed through unchanged, so substring is only taken when
		// there is text.
		if (TextUtils.isEmpty(order.refundTime)) {
			refundDate = order.refundTime;
		} else {

			refundDate = order.refundTime.substring(0, 10);
		}
		// State 6 rows show the refund time: a refund date equal to today with time 09:30:15 reads
		// 今天09:30, the previous day reads 昨天 plus HH:mm, and anything older shows the date. An
		// empty refundTime is shown as it is.
		if (TextUtils.equals(order.state, "6")) {
			if (TextUtils.isEmpty(order.refundTime)) {
				holder.timeText.setText(order.refundTime);
			} else if (isToday(refundDate)) {
				String time = order.refundTime.split(" ")[1];
				holder.timeText.setText("今天" + time.substring(0, 5));
			} else if (isYesterday(refundDate)) {
				String time = order.refundTime.split(" ")[1];
				holder.timeText.setText("昨天" + time.substring(0, 5));
			} else {
				holder.timeText.setText(order.refundTime.substring(0, 10));
			}
		} else {
			// The today and yesterday tests use date, which may come from modTime, while the clock
			// time and date shown always come from orderTime.
			if (isToday(date)) {
				// orderTime format : yyyy - mm - dd hh:MM:ss
				String time = order.orderTime.split(" ")[1];
				holder.timeText.setText("今天" + time.substring(0, 5));
			} else if (isYesterday(date)) {
				String time = order.orderTime.split(" ")[1];
				holder.timeText.setText("昨天" + time.substring(0, 5));
			} else {
				holder.timeText.setText(order.orderTime.substring(0, 10));
			}
		}

		// The divider's current params are copied so only the left margin changes. The last row
		// and a row followed by an earlier month sit flush at 0; other rows are indented 40 px.
		LinearLayout.LayoutParams deliver_params = new LinearLayout.LayoutParams(convertView
				.findViewById(R.id.deliver).getLayoutParams());
		if (position == orders.size() - 1) {
			deliver_params.setMargins(0, 0, 0, 0);
		} else if (position + 1 < orders.size()) {
			if (isEarlierMonth(order.orderTime, getOrder(position + 1).orderTime)) {
				deliver_params.setMargins(0, 0, 0, 0);
			} else {
				deliver_params.setMargins(40, 0, 0, 0);
			}

		}
		holder.deliverText.setLayoutParams(deliver_params);

		holder.amountText.setText(QmfCommonUtils
				.formatAmount(order.payAmt, 1));
		holder.amountText.getPaint().setFakeBoldText(true);
		holder.icon.setImageResource(QmfCommonUtils.getOperIconRes(order.operType));
		String time = null;
		// The month label follows the same modTime-first rule as date.
		if (TextUtils.isEmpty(order.modTime)) {
			time = order.orderTime;
		} else {

			time = order.modTime;
		}
		// mark first label item
		if (position == 0) {
			holder.monthText.getPaint().setFakeBoldText(true);
			// Row 0 always opens a section. It shows 本月 for the current month, the unpadded month
			// plus 月 within this year (03 gives 3月), or yyyy-MM plus 月 for another year, and its
			// divider is hidden in every case.
			if (currentMonth.equals(time.subSequence(0, 7))) {
				holder.monthText.setText("本月");
				holder.deliverText.setVisibility(View.GONE);
			} else {
				if (time.substring(0, 4).equals(currentMonth.substring(0, 4))) {
					String temp = time.substring(5, 7);
					if (temp.charAt(0) == '0') {
						holder.monthText.setText( ""+temp.charAt(1)
								+ "月");
					} else
						holder.monthText.setText( temp + "月");
				} else
					holder.monthText.setText( time.substring(0, 7)
							+ "月");

				holder.deliverText.setVisibility(View.GONE);
			}

			// Section rows take 0.16 of the screen height, of which the month bar uses 0.06,
			// against 0.1 for ordinary rows.
			holder.sectionLayout.setVisibility(View.VISIBLE);
			holder.sectionLayout.setLayoutParams(new LinearLayout.LayoutParams(
					screenWidth, (int) (screenHeight * 0.06)));
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					screenWidth, (int) (screenHeight * 0.16)));

		} else if (isEarlierMonth(getOrder(position - 1).orderTime, order.orderTime)) {
			// This branch runs when the previous order's orderTime is in a later month. It opens a
			// new section labelled like row 0 but never shows 本月, and a month from another year
			// shows as yyyy-MM plus 月.
			holder.monthText.getPaint().setFakeBoldText(true);
			// add month section
			if (time.substring(0, 4).equals(currentMonth.substring(0, 4))) {
				String temp = time.substring(5, 7);
				if (temp.charAt(0) == '0') {
					holder.monthText.setText(temp.charAt(1) + "月");
					holder.deliverText.setVisibility(View.GONE);
				} else {
					holder.monthText.setText( temp + "月");
					holder.deliverText.setVisibility(View.GONE);
				}
			} else {
				holder.monthText.setText( time.substring(0, 7) + "月");
				holder.deliverText.setVisibility(View.GONE);
			}
			holder.sectionLayout.setVisibility(View.VISIBLE);
			holder.sectionLayout.setLayoutParams(new LinearLayout.LayoutParams(
					screenWidth, (int) (screenHeight * 0.06)));
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					screenWidth, (int) (screenHeight * 0.16)));

		} else {
			// Rows inside a month keep the divider visible and use the normal height.
			holder.deliverText.setVisibility(View.VISIBLE);

			convertView.setLayoutParams(new AbsListView.LayoutParams(
					screenWidth, (int) (screenHeight * 0.1)));

		}

		// display the status of deal

		holder.statusText.setTextColor(QmfCommonUtils.getStatusColor(context,
				order.state));
		holder.statusText.setText(""
				+ QmfCommonUtils
						.getPaymentStatusText(order.state));
		// Colours are reset on every bind because the branch below greys them, and a recycled row
		// would otherwise keep that grey.
		holder.nameText.setTextColor(context.getResources().getColor(
				R.color.gray_3c));
		holder.timeText.setTextColor(context.getResources().getColor(
				R.color.gray_96));
		holder.amountText.setTextColor(context.getResources().getColor(
				R.color.mime_bill_txt_number_color));
		// payState 2 with a non-null eventTitle shows the cancel label in place of the status and
		// turns the name, time and amount light grey.
		if (TextUtils.equals(orders.get(position).payState, "2")
				&& orders.get(position).eventTitle != null) {
			holder.cancelText.setVisibility(View.VISIBLE);
			holder.statusText.setVisibility(View.GONE);
			holder.nameText.setTextColor(context.getResources().getColor(
					R.color.gray_cb));
			holder.timeText.setTextColor(context.getResources().getColor(
					R.color.gray_cb));
			holder.amountText.setTextColor(context.getResources().getColor(
					R.color.gray_cb));
		} else {
			holder.cancelText.setVisibility(View.GONE);
			holder.statusText.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return viewTypeCount;
	}
}
