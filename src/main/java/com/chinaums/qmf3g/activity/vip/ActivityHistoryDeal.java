/*
 * Lets the user pick query conditions (an insurance type, or a start and end month) and then opens
 * a result screen chosen by the "billType" extra. Tapping the type, start or end row first writes
 * a default into the matching field and label, then opens a bottom popup: a wheel over
 * insuranceTypeNames for the type, or a month-only DatePicker for dates. The helper listeners
 * (HistoryWheelListener, HistoryDateChangedListener, HistoryDealDismissListener,
 * HistoryDealTextWatcher) are each handed this activity. On "next", the range is checked unless
 * billType is "6", and the chosen dates and codes are passed as extras to one of four result
 * activities.
 */
package com.chinaums.qmf3g.activity.vip;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.chinaums.qmf3g.view.NoDoubleClickButton;
import com.chinaums.qmf3g.view.WheelView;
import com.xm.xmsmk.R;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * 历史交易查询条件选择
 */
public class ActivityHistoryDeal extends BasicActivity implements View.OnClickListener, TitleBarInitializer {

    /**
     * Holds the popup that showSelectPopup last created. The cancel and confirm cases in onClick
     * dismiss it, so they depend on a popup having been shown first.
     */
    PopupWindow popupWindow;
    TextView typeView;
    TextView startDateView;
    TextView endDateView;
    /**
     * Set only by the type row (to the index-2 code) and forwarded only in the billType "6"
     * branch, together with insCode.
     */
    String accType;
    String insCode;
    /**
     * Stored as yyyyMMdd. The start row writes the first day of the current month, and the end row
     * writes its last day.
     */
    String startDate;
    String endDate;
    RelativeLayout typeLayout;
    NoDoubleClickButton nextButton;

    private String billType; // 传递过来的billType
    private LinearLayout threeConditionLayout;// 三个查询条件布局
    /**
     * Filled by initCurrentMonth. The month is 1-based, so showSelectPopup subtracts 1 before
     * handing it to DatePicker, which counts months from 0.
     */
    private Integer pickerYear;
    private Integer pickerMonth;
    private String currentYearMonth; // 当前系统的年月份
    private String queryTitle; // 传递过来的query


    // 地市保险类型：基本医疗    养老保险    工伤待遇    失业待遇    生育待遇    机关事业单位养老保险  职业年金
    private static final String[] insuranceTypeNames = {"基本医疗保险", "养老待遇保险", "工伤待遇保险", "失业待遇保险", "生育待遇保险", "机关事业单位养老保险", "职业年金"};
    // 险种代码，明细查询时使用
    static final String[] billTypeCodes = {"1", "2", "3", "4", "5", "a", "b"};
    // 明细查询时使用
    static final String[] accTypeCodes = {"01", "02", "03", "04", "05", "a1", "b1"};

    /**
     * A single watcher instance is attached to all three labels, so it receives changes from the
     * type, start and end fields alike.
     */
    private TextWatcher dateTextWatcher = new HistoryDealTextWatcher(this);

    /**
     * The login redirect runs before any view is bound. initCurrentMonth must run before the first
     * date popup, because the picker is initialised from pickerYear and pickerMonth.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_history_deal, this);
        setTitleBarBackground(R.color.white);
        QmfCommonUtils.redirectToLoginIfLoggedOut(this);
        initViews();
        initCurrentMonth();
    }

    /**
     * Changes the alpha of the whole activity window through its layout params. showSelectPopup
     * sets it to 0.6 to dim the screen behind the popup.
     */
    void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.alpha = alpha;
        getWindow().setAttributes(wl);
    }


    /**
     * selectType 0 builds the insurance wheel, and any other value (1 for start, 2 for end) builds
     * the month picker; that value is passed to HistoryDateChangedListener so it can tell which
     * date is being edited. In both layouts the cancel and confirm labels route back to this
     * activity's onClick.
     */
    private void showSelectPopup(int selectType) {
        View selectView;
        if (selectType == 0) {
            selectView = LayoutInflater.from(this).inflate(R.layout.pop_single_select, null);
            TextView cancel = (TextView) selectView.findViewById(R.id.tv_select_cancel);
            TextView confirm = (TextView) selectView.findViewById(R.id.tv_select_confirm);
            cancel.setOnClickListener(this);
            confirm.setOnClickListener(this);

            final WheelView wheelView = (WheelView) selectView.findViewById(R.id.main_wv);
            // Selection index 2 matches the default (insuranceTypeNames[2] and the index-2 codes)
            // that onClick writes just before opening this popup.
            wheelView.setOffset(2);
            wheelView.setItems(Arrays.asList(insuranceTypeNames));
            wheelView.setSeletion(2);
            wheelView.setOnWheelViewListener(new HistoryWheelListener(this));
        } else {
            selectView = LayoutInflater.from(this).inflate(R.layout.pop_time_select_one, null);
            TextView cancel = (TextView) selectView.findViewById(R.id.tv_select_cancel);
            TextView confirm = (TextView) selectView.findViewById(R.id.tv_select_confirm);
            cancel.setOnClickListener(this);
            confirm.setOnClickListener(this);

            final DatePicker picker = (DatePicker) selectView.findViewById(R.id.dpPicker1);
            // The day is fixed at 1 and the month is shifted to 0-based. For example, pickerMonth
            // 3 opens the picker on month index 2.
            picker.init(pickerYear, pickerMonth - 1, 1, new HistoryDateChangedListener(this, selectType));
            hideDayField(picker);
        }
        popupWindow = new PopupWindow(selectView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);// 取得焦点
        // Giving the popup a background drawable is what lets setOutsideTouchable dismiss it on
        // older Android releases.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);// 点击外部消失
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.popupAnimation);
        popupWindow.showAtLocation(selectView, Gravity.BOTTOM, 0, 0);
        setWindowAlpha(0.6f);
        // Registered after the popup is shown; it fires when either button or an outside touch
        // dismisses the popup.
        popupWindow.setOnDismissListener(new HistoryDealDismissListener(this));
    }

    /**
     * 隐藏DatePicker中的day行
     *
     * @param datePicker 年月日选择器控件
     */
    private void hideDayField(DatePicker datePicker) {
        // On API 21 and above, looks up the framework "day" id and hides that child view. On
        // earlier releases, reflects over DatePicker's declared fields named mDaySpinner or
        // mDayPicker and hides them. Any exception is printed and the picker is left with its day
        // column visible.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// android5.0系统适用
                int day_id = Resources.getSystem().getIdentifier("day", "id", "android");
                // getIdentifier returns 0 when the framework has no such id, so the lookup is
                // skipped in that case.
                if (day_id != 0) {
                    View day_picker = datePicker.findViewById(day_id);
                    if (day_picker != null) {
                        day_picker.setVisibility(View.GONE);
                    }
                }
            } else {// android5.0之前系统适用
                Field[] dateFields = datePicker.getClass().getDeclaredFields();
                for (Field dateField : dateFields) {
                    if ("mDaySpinner".equals(dateField.getName()) || "mDayPicker".equals(dateField.getName())) {
                        dateField.setAccessible(true);
                        // If reading the field fails, this placeholder Object reaches the View
                        // cast below; the resulting exception is caught by the outer catch.
                        Object dayPicker = new Object();
                        try {
                            dayPicker = dateField.get(datePicker);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                        ((View) dayPicker).setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 判断查询的时间范围的正确性
     *
     * @param startDate 开始时间
     * @param endDate   结束时间
     * @return 是否有效
     */
    private boolean isDateRangeValid(String startDate, String endDate) {
        // Both flags start false, so a ParseException makes the method return false. Only two
        // things are checked: start strictly before end (equal dates fail), and the current
        // calendar year minus the start year being at most 3. The year check ignores months, so a
        // difference of 3 passes and 4 fails.
        boolean isYearValid = false;
        boolean isBeforeEnd = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        try {
            Date startTime = sdf.parse(startDate);
            Date endTime = sdf.parse(endDate);
            // 开始时间早于结束时间为有效
            isBeforeEnd = startTime.getTime() - endTime.getTime() >= 0 ? false : true;

            Date date = new Date(System.currentTimeMillis());
            isYearValid = date.getYear() - startTime.getYear() > 3 ? false : true;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (!isBeforeEnd || !isYearValid) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Binds the three labels and four clickable rows. For billType "6", the layout holding three
     * conditions is hidden and the insurance-type row is shown instead.
     */
    private void initViews() {
        typeView = (TextView) findViewById(R.id.tv_history_type);
        startDateView = (TextView) findViewById(R.id.tv_history_start);
        endDateView = (TextView) findViewById(R.id.tv_history_end);

        typeView.addTextChangedListener(dateTextWatcher);
        startDateView.addTextChangedListener(dateTextWatcher);
        endDateView.addTextChangedListener(dateTextWatcher);

        threeConditionLayout = (LinearLayout) findViewById(R.id.ll_query_three);
        typeLayout = (RelativeLayout) findViewById(R.id.ll_history_type);
        RelativeLayout startLayout = (RelativeLayout) findViewById(R.id.ll_history_start);
        RelativeLayout endLayout = (RelativeLayout) findViewById(R.id.ll_history_end);
        nextButton = (NoDoubleClickButton) findViewById(R.id.bt_next);

        typeLayout.setOnClickListener(this);
        startLayout.setOnClickListener(this);
        endLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);


        billType = getIntent().getStringExtra("billType");
        //设置查询条件的隐藏显示
        if ("6".equals(billType)) {
            threeConditionLayout.setVisibility(View.GONE);
            typeLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Formats the current time as yyyy-MM and splits on "-". For example, a month part "03"
     * becomes pickerMonth 3.
     */
    private void initCurrentMonth() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        currentYearMonth = sdf.format(new Date(System.currentTimeMillis()));
        String[] temp = currentYearMonth.split("-");
        pickerYear = Integer.valueOf(temp[0]);
        pickerMonth = Integer.valueOf(temp[1]);
    }

    @Override
    public void initTitleBar(ActivityTitleBar titleBar) {
        titleBar.getIv_back().setImageResource(R.drawable.arrow_back_gray);
        TextView titleView = titleBar.getTv_titleText();
        titleBar.getV_bottom_divider().setVisibility(View.VISIBLE);
        // queryTitle is read here rather than in onCreate. onClick later forwards it as the
        // "query" extra for billType "0" to "2" and "4".
        queryTitle = getIntent().getStringExtra("query");
        titleView.setText(queryTitle);
        titleView.setTextColor(getResources().getColor(R.color.black_4c5858));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_next:
                // Social insurance ("6") skips the range check. Every other billType must pass
                // isDateRangeValid before any activity is started.
                if (!"6".equals(billType)) {// 社保查询不校验时间范围
                    if (!isDateRangeValid(startDate, endDate)) {
                        showToast("提示：起始时间应早于结束时间,并在三年内");
                        return;
                    }
                }
                Intent resultIntent = new Intent();
                // Only "0", "1", "2", "4", "5" and "6" start an activity. Any other value,
                // including "3", leaves this switch without navigating.
                switch (billType) {
                    // These three bill types share ActivityHistoryResult, which also receives the
                    // card number copied from the incoming intent.
                    case "0":
                    case "1":
                    case "2":
                        resultIntent.setClass(this, ActivityHistoryResult.class);
                        resultIntent.putExtra("dateFrom", startDate);
                        resultIntent.putExtra("dateTo", endDate);
                        resultIntent.putExtra("query", queryTitle);
                        resultIntent.putExtra("billType", billType);
                        resultIntent.putExtra("cardNo", getIntent().getStringExtra("cardNo"));
                        startActivity(resultIntent);
                        break;
                    case "4":// 缴款查询
                        resultIntent.setClass(this, ActivityPaymentDetails.class);
                        resultIntent.putExtra("dateFrom", startDate);
                        resultIntent.putExtra("dateTo", endDate);
                        resultIntent.putExtra("query", queryTitle);
                        resultIntent.putExtra("billType", billType);
                        startActivity(resultIntent);
                        break;
                    // Loan queries pass only the two dates, with no title or billType.
                    case "5":// 贷款查询
                        resultIntent.setClass(this, ActivityBackLoansDetails.class);
                        resultIntent.putExtra("dateFrom", startDate);
                        resultIntent.putExtra("dateTo", endDate);
                        startActivity(resultIntent);
                        break;
                    case "6":// 社保
                        resultIntent.setClass(this, ActivitySocialPayDetails.class);
                        // Cuts yyyyMMdd down to yyyyMM, because social insurance queries are by
                        // month; for example, a start ending in "01" loses its day part.
                        resultIntent.putExtra("dateFrom", startDate.substring(0, 6));
                        resultIntent.putExtra("dateTo", endDate.substring(0, 6));
                        resultIntent.putExtra("accType", accType);
                        resultIntent.putExtra("insCode", insCode);
                        resultIntent.putExtra("cardNo", getIntent().getStringExtra("cardNo"));
                        startActivity(resultIntent);
                        break;
                }

                break;
            case R.id.ll_history_type:
                // Writes the index-2 type and its codes before the wheel opens, so the fields
                // already hold a valid choice even if the popup is cancelled.
                typeView.setText(insuranceTypeNames[2]);
                typeView.setTextColor(getResources().getColor(R.color.blue_app));
                accType = accTypeCodes[2];
                insCode = billTypeCodes[2];
                showSelectPopup(0);
                break;
            case R.id.ll_history_start:
                // Defaults to the first day of the current month. It is stored as yyyyMM + "01"
                // and shown as yyyy年MM月01日.
                startDate = (new SimpleDateFormat("yyyyMM").format(new Date(System.currentTimeMillis()))) + "01";
                startDateView.setText((new SimpleDateFormat("yyyy年MM月").format(new Date(System
                        .currentTimeMillis()))) + "01日");
                startDateView.setTextColor(getResources().getColor(R.color.blue_app));
                showSelectPopup(1);
                break;
            case R.id.ll_history_end:
                // Defaults to the last day of the current month, in both stored and displayed form.
                String lastDay = String.valueOf(Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH));
                // getActualMaximum gives 28 to 31, so lastDay is always two digits. For example, a
                // 30-day month stores yyyyMM30.
                endDate = (new SimpleDateFormat("yyyyMM").format(new Date(System.currentTimeMillis()))) + lastDay;
                endDateView.setText((new SimpleDateFormat("yyyy年MM月").format(new Date(System
                        .currentTimeMillis()))) + lastDay + "日");
                endDateView.setTextColor(getResources().getColor(R.color.blue_app));
                showSelectPopup(2);
                break;
            // Cancel and confirm behave the same here: both only dismiss. Neither one reverts the
            // default written when the row was tapped.
            case R.id.tv_select_cancel:// 取消
                popupWindow.dismiss();
                break;
            case R.id.tv_select_confirm:// 确定
                popupWindow.dismiss();
                break;
        }
    }
}
