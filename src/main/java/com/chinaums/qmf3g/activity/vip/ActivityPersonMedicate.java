/*
 * Offers three medical-expense queries (drugstore, outpatient, inpatient), gated on the user
 * having a bound card with bank code 9903. onCreate builds the views, sets a default month range
 * and requests the card list; BindCardDetailCallback appends the reply to bindCards. Until that
 * list holds a 9903 card, every click opens a bind-card dialog instead. A query click records
 * selectedTab and opens a bottom popup with two month pickers whose listeners rewrite dateFrom and
 * dateTo. Confirming validates the range and starts ActivityHistoryResult with the range, the
 * tab's billType and cardNo. A successful add-card return fetches the cards again.
 */
package com.chinaums.qmf3g.activity.vip;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.model.bank.BindAllCard;
import com.chinaums.qmf3g.net.action.ElectronVipCardDetailAction;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.util.DialogUtils;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.xm.xmsmk.R;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 个人就医查询入口
 */
public class ActivityPersonMedicate extends BasicActivity implements OnClickListener,TitleBarInitializer {

    /**
     * Created anew on each showDatePopup call. The cancel and confirm branches of onClick dismiss
     * it, so they rely on the popup having been shown first.
     */
    private PopupWindow popupWindow;
    //默认选中当前年月
    private Integer year,month;
    /**
     * The current month as "yyyy-MM", set once in initViews and split into year and a 1-based
     * month. Both pickers open on that month.
     */
    private String yearMonth;
    private float density;
    /**
     * Captured when the activity object is constructed, from the session user's certNo. It is sent
     * as the cardNo extra for every query tab.
     */
    private String cardNo = UserSession.qmfUser.certNo;
    /**
     * Filled asynchronously by BindCardDetailCallback, which only appends. A refetch after adding
     * a card therefore keeps earlier entries, but hasBankCard only tests for presence, so repeats
     * do not change its answer.
     */
    List<BindAllCard> bindCards = new ArrayList<BindAllCard>();

    //当前被选择的就医查询tab
    private int selectedTab;//0:药店 1：门诊2：住院

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_person_medicate, this);
        setTitleBarBackground(R.color.white);
        QmfCommonUtils.adjustRootHeight(this);
        // This must run before the popup can open, since it sets year, month and the default
        // dateFrom and dateTo that the pickers and the confirm check depend on.
        initViews();
        // The card list arrives later through BindCardDetailCallback. Clicks made before then see
        // an empty bindCards and get the bind-card dialog.
        loadCardDetail();
    }

    private void initViews() {
        density = getDensity();
        LinearLayout tv_door	= (LinearLayout) findViewById(R.id.tv_history_door);
        LinearLayout tv_drug    = (LinearLayout) findViewById(R.id.tv_history_drugstore);
        LinearLayout tv_hospital= (LinearLayout) findViewById(R.id.tv_history_hospital);
        tv_door.setOnClickListener(this);
        tv_drug.setOnClickListener(this);
        tv_hospital.setOnClickListener(this);

        // Formats the current time as yyyy-MM and splits it, so "yyyy-07" gives month 7. The month
        // stays 1-based here and is shifted to 0-based only when handed to DatePicker.init.
        yearMonth = new SimpleDateFormat("yyyy-MM").format(new Date(System.currentTimeMillis()));
        String[] data = yearMonth.split("-");
        year = Integer.valueOf(data[0]);
        month = Integer.valueOf(data[1]);

        // Default range is day 01 to the last day of the current month, in yyyyMMdd. The picker
        // listeners build the same form and isDateRangeValid parses it.
        dateFrom = new SimpleDateFormat("yyyyMM").format(new Date(System.currentTimeMillis())) + "01";
        // getActualMaximum gives the current month's last day, 28 to 31. That is always two
        // digits, so dateTo keeps the eight-character yyyyMMdd length.
        dateTo = new SimpleDateFormat("yyyyMM").format(new Date(System.currentTimeMillis())) + Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 设置屏幕背景透明度
     */
    void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, not of a single view. showDatePopup sets
        // 0.6 and PopupDismissListener sets 1 on any dismissal; the method is package-visible so
        // that listener can call it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * 隐藏日
     */
    private void hideDayPicker(DatePicker view) {

        // Every failure is caught and only printed, which leaves the day column visible. The month
        // and year columns are never touched.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //Android 5.0以上
                int dayNumberPickerID = Resources.getSystem().getIdentifier("day","id","android");
                if(dayNumberPickerID != 0){
                    View dayPicker = view.findViewById(dayNumberPickerID);
                    if(dayPicker != null){
                        dayPicker.setVisibility(View.GONE);
                    }
                }

            } else {
                //Android 5.0以下
                Field fields[] = view.getClass().getDeclaredFields();
                for (Field field : fields) {
                    if ("mDaySpinner".equals(field.getName()) || "mDayPicker".equals(field.getName())) {
                        field.setAccessible(true);
                        Object daySpinner = new Object();
                        try {
                            daySpinner = field.get(view);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                        ((View) daySpinner).setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both hold yyyyMMdd strings. dateFrom always ends in 01; dateTo ends in 30 once picked, in the month's last day before.
     */
    String dateFrom,dateTo;

    /**
     * 校验时间范围是否有效
     */
    private boolean isDateRangeValid(String dateFrom, String dateTo){
        // Returns true only when dateFrom parses to a strictly earlier instant than dateTo and its
        // year is no more than 3 years before the current year. Equal dates give false, and a
        // ParseException leaves result false. Example: dateFrom yyyy0501 and dateTo yyyy0430 in
        // the same year give false, so the confirm click keeps the popup open.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        boolean result = false;
        try {
            Date date1 = sdf.parse(dateFrom);
            Date date2 = sdf.parse(dateTo);
            result = date1.getTime() - date2.getTime() < 0;
            //拿系统当前时间和dateFrom比较，限制dateFrom的距离不超过3年
            Date d1 = new Date(System.currentTimeMillis());
            // Date.getYear returns the year minus 1900, so the difference is in whole calendar
            // years. With current year Y, a dateFrom in Y-3 passes and one in Y-4 is rejected,
            // whatever the month.
            if(d1.getYear() - date1.getYear() > 3){
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Requests the card list with cardType "2" under this activity's synchronized tag, and
     * BindCardDetailCallback handles the reply. This runs from onCreate and again after a
     * successful add-card result.
     */
    private void loadCardDetail(){

        ElectronVipCardDetailAction.CardRelatedRequest request =
                new ElectronVipCardDetailAction.CardRelatedRequest();
        request.cardType = "2";
        RequestLauncher.doLoading(request, getSynchronizedTag(), 
        		new BindCardDetailCallback(this, this));
    }

    /**
     * 是否绑定了银行编码为9903的卡
     */
    private boolean hasBankCard() {
        // Linear scan. TextUtils.equals tolerates a null bankCode, which simply does not match.
        for(int i=0; i<bindCards.size(); i++){
            if(TextUtils.equals(bindCards.get(i).bankCode, "9903")){
                return true;
            }
        }
        return false;
    }
    private void showDatePopup() {

        //设置contentView
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_time_select, null);
        // Cancel and confirm are routed to this activity's onClick, which branches on their ids.
        TextView tv_select_cancel = (TextView) contentView.findViewById(R.id.tv_select_cancel);
        TextView tv_select_confirm = (TextView) contentView.findViewById(R.id.tv_select_confirm);
        tv_select_cancel.setOnClickListener(this);
        tv_select_confirm.setOnClickListener(this);

        DatePicker picker1 = (DatePicker) contentView.findViewById(R.id.dpPicker1);
        // DatePicker months are 0-based, hence month - 1, and the start picker opens on day 1. Its
        // listener fires only when the user changes the picker. An untouched picker leaves
        // dateFrom as it was: either the initViews default or the value from the last popup.
        picker1.init(year, month - 1, 1, new OnDateChangedListener() {
            public void onDateChanged(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                StringBuilder date = new StringBuilder();
                // Zero-pads the month: monthOfYear 2 gives "yyyy0301". monthOfYear 10 is above 8
                // and gives "yyyy1101" with no padding.
                if(monthOfYear > 8){
                    date.append(year).append(monthOfYear+1).append("01");
                }else{
                    date.append(year).append("0").append(monthOfYear+1).append("01");
                }
                dateFrom = date.toString();
            }
        });
        // After this, both pickers show only year and month, matching the fixed day suffixes the
        // listeners append.
        hideDayPicker(picker1);

        DatePicker picker2 = (DatePicker) contentView.findViewById(R.id.dpPicker2);
        // The end picker opens on day 30 of the current month. Like the start listener, its
        // listener writes only when the picker changes.
        picker2.init(year, month - 1, 30, new OnDateChangedListener() {

            public void onDateChanged(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                StringBuilder date = new StringBuilder();
                if(monthOfYear > 8){
                    date.append(year).append(monthOfYear+1).append("30");
                }else{
                    date.append(year).append("0").append(monthOfYear+1).append("30");
                }
                dateTo = date.toString();
            }
        });
        hideDayPicker(picker2);
        // Full width and content height, shown at the bottom of the screen.
        popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Being focusable, with a background drawable and outside touches enabled, lets the back
        // key and taps outside dismiss the popup. Either way PopupDismissListener runs.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.popupAnimation);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        // Dims the window behind the popup. The dismiss listener set next restores full alpha.
        setBackgroundAlpha(0.6f);

        popupWindow.setOnDismissListener(new PopupDismissListener(this));
    }
    @Override
    public void initTitleBar(ActivityTitleBar titleBar) {

        titleBar.getIv_back().setImageResource(R.drawable.arrow_back_gray);
        TextView tv_titleText = titleBar.getTv_titleText();
        titleBar.getV_bottom_divider().setVisibility(View.VISIBLE);
        tv_titleText.setText(R.string.person_medicate);
        tv_titleText.setTextColor(getResources().getColor(R.color.black_4c5858));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the one AddCardDialogListener uses to open ActivityAddCard. Only
        // RESULT_OK triggers a refetch, so cancelling the add-card screen leaves bindCards
        // unchanged.
        switch (requestCode){
            case 2:
                if (resultCode == RESULT_OK){
                    loadCardDetail();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // A fresh Intent per click. It is used only by the confirm branch, or handed to
        // AddCardDialogListener in the no-card branch.
        Intent intent =new Intent();
        // Every id, including the popup's cancel and confirm, is gated on bindCards holding a 9903
        // card.
        if(hasBankCard()){
            switch (v.getId()) {
                case R.id.tv_history_drugstore:
                    selectedTab = 0;
                    showDatePopup();
                    break;
                case R.id.tv_history_door:
                    selectedTab = 1;
                    showDatePopup();
                    break;
                case R.id.tv_history_hospital:
                    selectedTab = 2;
                    showDatePopup();
                    break;
                case R.id.tv_select_cancel:
                    popupWindow.dismiss();
                    break;
                case R.id.tv_select_confirm:

                    // An invalid range does nothing visible: the popup stays open and no message
                    // is shown.
                    if(isDateRangeValid(dateFrom, dateTo)){
                        popupWindow.dismiss();
                        intent.putExtra("dateFrom", dateFrom);
                        intent.putExtra("dateTo", dateTo);
                        // selectedTab was set by the row click that opened this popup. Each tab
                        // sends a billType equal to its own index, plus a matching query title.
                        switch (selectedTab) {
                            case 0:
                                intent.putExtra("query", "药店费用清单");
                                intent.putExtra("billType", "0");
                                intent.putExtra("cardNo", cardNo);
                                break;

                            case 1:
                                intent.putExtra("query", "门诊费用清单");
                                intent.putExtra("billType", "1");
                                intent.putExtra("cardNo", cardNo);
                                break;

                            case 2:
                                intent.putExtra("query", "住院费用清单");
                                intent.putExtra("billType", "2");
                                intent.putExtra("cardNo", cardNo);
                                break;

                        }
                        intent.setClass(this,ActivityHistoryResult.class);
                        startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        }else{
            // The bind prompt's listener reuses this click's still-empty intent to open
            // ActivityAddCard for a result.
            DialogUtils.showTwoButtonDialog(this,
                    getString(R.string.suggest_bind_card),
                    null, null, new AddCardDialogListener(this, intent), null, false);
        }
    }
}
