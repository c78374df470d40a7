/*
 * Lists the user's bills, filtered by the category chosen in a popup menu under the title. It
 * offers a paging footer, refresh and load-more listeners, tap-to-open detail and
 * long-press-to-delete. Rows live in the static orderList, which the MonthBillAdapter is given.
 * loadOrders either starts the first load or clears the current rows, and then loadList sends a
 * request built by buildRequest from typeToCode(currentType), with replies handled by
 * OrderQueryCallback. Helper listener and callback classes receive this activity. The
 * package-private members such as loadList, updateHeader, setFooterVisible, deleteOrder,
 * currentType and checkedTypes are reachable by them because they share the package.
 */
package com.chinaums.qmf3g.activity.bill;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinaums.qmf3g.adapter.MonthBillAdapter;
import com.chinaums.qmf3g.activity.functions.secondpay.PinnedReFreshHeaderListView;
import com.chinaums.qmf3g.activity.my.ActivityAccountBillPreferentialDetail;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.GroupBuyItemAction.GroupBuyItemRequest;
import com.chinaums.qmf3g.net.action.GroupBuyItemAction.GroupBuyItemResponse;
import com.chinaums.qmf3g.net.action.GroupBuyItemAction.GroupBuyItemResponse.ResultSetBean;
import com.chinaums.qmf3g.net.action.OrderDeleteAction.OrderDeleteRequest;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.xm.xmsmk.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账单列表页
 */

public class ActivityOrderManage extends BasicActivity implements
        DialogInterface.OnCancelListener, View.OnClickListener, View.OnTouchListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    ImageView bgImage;
    PinnedReFreshHeaderListView listView;
    MonthBillAdapter orderAdapter;
    LinearLayout noListLayout;
    RelativeLayout footerLayout;
    /**
     * The index order matters. typeToCode compares titles by position, and checkedTypes holds one
     * flag per title (nine each), with only the first, "all bills", set at start.
     */
    final String[] titles = {"全部账单", "手机充值", "缴费", "信用卡还款", "转账", "网购", "全民付移动支付", "账户充值","账户提现"};
    ImageView titleDownArrow;
    private FrameLayout navigaterLayout;
    FrameLayout orderLayout;
    /**
     * Holds a menu title, not a type code. typeToCode turns it into the code list sent to the
     * server, and loadList shows it as the screen title.
     */
    String currentType = titles[0];
    private RelativeLayout titleLayout;
    private TextView titleText;
    private ImageView returnIcon;
    private ImageView homeIcon;
    private LinearLayout titleDownArrowLayout;
    OrderMenuAdapter titleMenuAdapter;
    PopupWindow popupWindow;
    boolean[] checkedTypes = {true, false, false, false, false, false, false, false,false};
    /**
     * Static, so it is shared by every instance. loadOrders does nothing while it is true.
     */
    public static boolean isLoading = false;
    private View popupView;
    boolean loadingMore = false;
    boolean requesting = false;
    boolean firstLoad = true;
    int pageIndex = 0;
    /**
     * Passed as fromLm into every request buildRequest makes. pageSize is reset to 1 whenever
     * loadOrders runs a first load.
     */
    int fromLm = 1;

    private View footerView;
    private View headView;
    int pageSize = 1;
    /**
     * Rotates about the view's centre (0.5 of its own width and height). setFillAfter keeps the
     * final angle, so the arrow stays turned after the animation ends.
     */
    final Animation createRotateAnimation(float angle1, float angle2,
                                          int durationMillis) {
        Animation animation = new RotateAnimation(angle1, angle2,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(durationMillis);
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * Code "100" builds a request with category "2" and no user name or page size. Every other
     * code, including "" for all bills, uses the constructor with "0010", "order", the type list,
     * fromLm and pageSize, plus the user's id. Both sort by modTime descending, sent as the JSON
     * text {"modTime":"desc"}.
     */
    GroupBuyItemRequest buildRequest(String orderType) {
        GroupBuyItemRequest request = null;
        if (TextUtils.equals(orderType, "100")) {
            request = new GroupBuyItemRequest();
            request.category = "2";
            request.fromLm = fromLm;
            JSONObject order = new JSONObject();
            try {
                // JSONObject.put with a non-null key and a String value does not throw, so this
                // catch is not reached in practice.
                order.put("modTime", "desc");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            request.orderBy = order.toString();
        } else {
            request = new GroupBuyItemRequest("0010", "order", orderType,
                    fromLm, pageSize);
            // UserSession.qmfUser must already be set, or this line throws a NullPointerException.
            request.userName = UserSession.qmfUser.usrsysid;
            JSONObject order = new JSONObject();
            try {
                order.put("modTime", "desc");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            request.orderBy = order.toString();
        }
        return request;
    }

    private void loadOrders() {
        if (!isLoading) {
            // firstLoad is not changed in this method, so which branch runs depends on other code
            // updating it. The reload branch empties the shared list and hides the footer before
            // the new request is sent.
            if (firstLoad) {
                pageSize = 1;
                requesting = true;
                loadList(buildRequest(typeToCode(currentType)));
            } else {
                orderList.clear();
                orderAdapter.setOrders(orderList);
                orderAdapter.notifyDataSetChanged();
                footerLayout.setVisibility(View.GONE);
                loadList(buildRequest(typeToCode(currentType)));
            }
        }
    }

    /**
     * 加载更多数据
     *
     * @param listView
     */
    private void addFooter(ListView listView) {
        // Inflated with no parent, then added as the list footer. Its inner layout stays hidden
        // until setFooterVisible("1").
        footerView = LayoutInflater.from(ActivityOrderManage.this).inflate(
                R.layout.chinaums_bottom_more, null);
        footerLayout = (RelativeLayout) footerView
                .findViewById(R.id.cbm_rl_layout);
        listView.addFooterView(footerView);
        footerLayout.setVisibility(View.GONE);
    }

    void loadList(final GroupBuyItemRequest request) {
        // The navigator and order layouts, hidden in onCreate, become visible once the first
        // request is sent.
        titleText.setText(currentType);
        navigaterLayout.setVisibility(View.VISIBLE);
        orderLayout.setVisibility(View.VISIBLE);
        RequestTag reqeustTag = getTag();
        RequestLauncher.doLoading(request, reqeustTag, new OrderQueryCallback(this, this));
    }

    /**
     * 更新头部显示
     */
    final void updateHeader() {
        // With no rows, the header text is left as it was. Otherwise, only the first row's
        // orderTime decides it, and that value must start with "yyyy-MM".
        if (orderList.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            String currentMonth = new SimpleDateFormat("yyyy-MM")
                    .format(new Date());
            TextView head = (TextView) headView.findViewById(R.id.head_text);
            head.getPaint().setFakeBoldText(true);
            if (currentMonth.equals(orderList.get(0).orderTime.subSequence(0,
                    7))) {
                ((TextView) headView.findViewById(R.id.head_text)).setText("本月");
            } else {
                // Characters 5 to 7 of orderTime are the month. A leading zero is dropped, so "07"
                // shows as "7月" and "11" as "11月". The current month shows "本月" instead.
                String orderMonth = (orderList.get(0).orderTime).substring(5, 7);
                if (orderMonth.charAt(0) == '0') {
                    ((TextView) headView.findViewById(R.id.head_text))
                            .setText(orderMonth.charAt(1) + "月");
                } else {
                    ((TextView) headView.findViewById(R.id.head_text))
                            .setText(orderMonth + "月");
                }
            }
        }
    }

    final void setFooterVisible(String state) {
        // Only the exact string "1" shows the footer and sets loadingMore. Any other value,
        // including null, hides it.
        if (TextUtils.equals(state, "1")) {
            loadingMore = true;
            footerLayout.setVisibility(View.VISIBLE);
        } else {
            loadingMore = false;
            footerLayout.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        noListLayout = (LinearLayout) findViewById(R.id.layout_nolist_order);
        listView = (PinnedReFreshHeaderListView) findViewById(R.id.ci_ilife_mygroupbuy_list_pay);
        listView.setDividerHeight(0);
        headView = LayoutInflater.from(this).inflate(R.layout.listview_head,
                listView, false);
        orderAdapter = new MonthBillAdapter(ActivityOrderManage.this, orderList);

        // The footer is added before setAdapter below. On older Android versions, addFooterView
        // has to come before setAdapter to take effect.
        addFooter(listView);

        listView.setPinnedAdapter(orderAdapter);
        listView.setAdapter((ListAdapter) orderAdapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        // 为listView绑定头部
        listView.measureView(headView);

        // 为listview设置监听
        listView.setOnRefreshListener(new ReloadListener(this));
        listView.setOnLoadMoreListener(new ResumeListener(this));

        popupView = LayoutInflater.from(this).inflate(R.layout.popup_gradview,
                null);
        ListView menuList = (ListView) popupView.findViewById(R.id.gridView);
        titleMenuAdapter = new OrderMenuAdapter(this, this, titles);
        menuList.setAdapter(titleMenuAdapter);

        popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // PopupWindow only dismisses on an outside touch when it has a background drawable, so an
        // empty BitmapDrawable is set together with setOutsideTouchable.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        popupWindow.setOnDismissListener(new DismissListener(this));

        menuList.setOnItemClickListener(new ItemSelectListener(this));
    }

    final void deleteOrder(String orderId) {
        OrderDeleteRequest request = new OrderDeleteRequest();
        request.orderId = orderId;
        // Deletion is sent as a state change to "DEL" for the given orderId. The reply is handled
        // by DeleteOrderCallback.
        request.state = "DEL";
        RequestTag requestTag = getTag();
        RequestLauncher.doLoading(request, requestTag, new DeleteOrderCallback(this, this));
    }

    /**
     * Turns a menu title into the comma-separated operType codes the server filters on. For
     * example, "缴费" gives "2,5,18,50". "优惠消费" is not in titles and gives "100", which buildRequest
     * treats specially. "All bills" and any unknown title give "".
     */
    final String typeToCode(final String title) {
        String type = "";
        if (title.equals(titles[1])) {
            type = "3,16";
        } else if (title.equals(titles[2])) {
            type = "2,5,18,50";
        } else if (title.equals(titles[3])) {
            type = "1";
        } else if (title.equals(titles[4])) {
            type = "11,12,30,37,42";
        } else if (title.equals(titles[5])) {
            type = "6,10,20,23,41";
        } else if (title.equals(titles[6])) {
            type = "36";
        } else if (title.equals(titles[7])) {
            type = "31";
        } else if (title.equals(titles[8])) {
            type = "32";
        }
        if (title.equals("优惠消费")) {
            type = "100";
        } else if (title.equals(titles[0])) {
            type = "";
        }
        return type;
    }

    private void showPopup() {
        // Turns the arrow from 0 to 180 degrees, drops the menu under the navigator bar and shows
        // the dimming background image.
        titleDownArrow.startAnimation(createRotateAnimation(0, 180, 300));
        popupWindow.showAsDropDown(navigaterLayout);
        bgImage.setVisibility(View.VISIBLE);
    }

    /**
     * orderList is static and is replaced with a new list on every onCreate. The adapter keeps
     * whichever reference it was given in initViews.
     */
    public static GroupBuyItemResponse.ResultSetBean selectedOrder;
    public static ArrayList<ResultSetBean> orderList;

    @Override
    public void onBackPressed() {
        // Back closes the category popup first. Only a second press leaves the screen.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }

    @Override
    public void onClick(View v) {
        if (v == homeIcon) {

        } else if (v.getId() == R.id.title_down_arrow) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                showPopup();
            }
        } else if (v.getId() == R.id.uptl_title) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                showPopup();
            }
        } else if (v.getId() == R.id.title_certain) {
            // The confirm button rotates the arrow from 0 to 180 again and closes the menu.
            titleDownArrow.startAnimation(createRotateAnimation(0, 180, 300));
            popupWindow.dismiss();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses setContentView rather than setContentLayout with a TitleBarInitializer, so this
        // screen builds its own title from the views found below.
        setContentView(R.layout.activity_orderlist_manage);
        bgImage = (ImageView) findViewById(R.id.bg);
        // Sets the dimming image's background alpha to 100 out of 255.
        bgImage.getBackground().setAlpha(100);
        navigaterLayout = (FrameLayout) findViewById(R.id.cnml_navigater);
        orderLayout = (FrameLayout) findViewById(R.id.layout_order);
        titleDownArrowLayout = (LinearLayout) findViewById(R.id.title_down_arrow);
        titleDownArrow = (ImageView) findViewById(R.id.title_down);
        titleDownArrow.setVisibility(View.VISIBLE);

        // Both layouts stay hidden until loadList runs.
        navigaterLayout.setVisibility(View.GONE);
        orderLayout.setVisibility(View.GONE);
        titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        titleLayout.setVisibility(View.VISIBLE);
        titleText = (TextView) findViewById(R.id.uptl_title);
        titleText.setTextColor(Color.BLACK);
        titleText.setText(titles[0]);
        titleText.setClickable(true);
        titleText.setOnClickListener(this);
        titleDownArrowLayout.setOnClickListener(this);

        // This must run before initViews, which builds the adapter over orderList.
        orderList = new ArrayList<GroupBuyItemResponse.ResultSetBean>();

        returnIcon = (ImageView) findViewById(R.id.uptl_return);
        returnIcon.setVisibility(View.VISIBLE);
        homeIcon = (ImageView) findViewById(R.id.uptl_home);
        // The layout may not contain the home icon, so it is only used when found.
        if (homeIcon != null) {
            homeIcon.setVisibility(View.GONE);
            homeIcon.setOnClickListener(this);
        }
        returnIcon.setOnClickListener(new FinishClickListener(this));

        initViews();

        loadOrders();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Taps on the load-more footer do nothing here.
        if (view == footerView) {

        } else {
            // Row positions count the header row, so they are shifted back by one. For example,
            // position 3 maps to orderList index 2, and position 0 stays 0.
            if (position > 0) {
                position--;
            }
            // Orders without an eventTitle open the bill detail under the "OrderDetail" key that
            // ActivityOrderDetail reads. Others open the preferential detail under
            // ACTIVITY_TRANSMIT_BUNDLE. Both use request code 101.
            if (orderList.get(position).eventTitle == null) {
                Intent intent = new Intent(ActivityOrderManage.this,
                        ActivityOrderDetail.class);
                intent.putExtra("OrderDetail", orderList.get(position));
                startActivityForResult(intent, 101);
            } else {
                Intent intent = new Intent(
                        getApplicationContext(),
                        ActivityAccountBillPreferentialDetail.class);
                intent.putExtra(ACTIVITY_TRANSMIT_BUNDLE,
                        orderList.get(position));
                startActivityForResult(intent, 101);
            }
        }

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // The footer is ruled out first, as it has no order. Rows use the same one-row header
        // offset as onItemClick. Only orders without an eventTitle offer deletion.
        if (view != footerView) {
            if (orderList.get(position - 1).eventTitle == null) {
                // The dialog shows the order's type label. DeleteConfirmListener receives the
                // unshifted list position.
                QmfCommonUtils.showTwoButtonDialog(
                        this,
                        null,
                        QmfCommonUtils.getTransTypeWithTail(this,
                                orderList.get(position - 1).operType,
                                orderList.get(position - 1).billNo),
                        ActivityOrderManage.this.getResources().getString(
                                R.string.delete),
                        ActivityOrderManage.this.getResources().getString(
                                R.string.cancel), Gravity.CENTER,
                        new DeleteConfirmListener(this, position),
                        new EmptyHandler(this));
            }
        }
        // Returning true consumes the long press, so onItemClick does not also fire for it.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Clears the requesting flag that loadOrders sets on a first load.
        requesting = false;
        super.onStop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets touch events go on to the view's normal handling.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
