/*
 * Drives the bill list reached from the Mine tab against the stub gateway: paging, opening a row,
 * filtering by bill type, and long-press delete. Each action goes through `ActivityOrderManage`'s
 * static `orderList`, and the test waits on its size after every request. A second test checks
 * that a long-press on the "load more" footer opens no dialog.
 */
package com.chinaums.qmf3g.activity.bill;

import static com.chinaums.qmf3g.activity.my.AccountsTestSupport.idle;
import static com.chinaums.qmf3g.activity.my.AccountsTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.qmf3g.activity.homepage.ActivityMain;
import com.chinaums.qmf3g.activity.my.AccountsTestSupport;
import com.chinaums.qmf3g.activity.my.ActivityAccountBillPreferentialDetail;
import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.net.action.GroupBuyItemAction.GroupBuyItemResponse.ResultSetBean;
import com.xm.xmsmk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Mine tab > my bills: pages, the bill-type popup, a discounted row's detail, long-press delete. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ActivityOrderManageTest {

    @After
    public void logOut() {
        AccountsTestSupport.logout();
    }

    /**
     * The day of `orderTime` is 28 − n, so order 1 has day 27 and order 12 has day 16. Lower
     * numbers are newer, which matches O1 first and O12 last.
     */
    static JSONObject order(int n, String operType, String eventTitle) {
        JSONObject order = new JSONObject();
        order.put("orderId", "O" + n);
        order.put("billNo", "B" + n);
        order.put("operType", operType);
        order.put("productName", "账单" + n);
        order.put("eventTitle", eventTitle);
        order.put("state", "1");
        order.put("payState", "1");
        order.put("payAmt", "1000");
        order.put("orderTime", String.format("2026-12-%02d 10:00:00", 28 - n));
        return order;
    }

    @Test
    public void billsPageFilterByTypeOpenAndDelete() throws Exception {
        AccountsTestSupport.gateway();
        JSONArray orders = AccountsTestSupport.user.getJSONArray("orders");
        for (int n = 1; n <= 12; n++) {
            // operType "3" goes to n = 3, 6, 9, 12 (four orders) and "2" to the rest; only order 2
            // has an event title.
            orders.add(order(n, n % 3 == 0 ? "3" : "2", n == 2 ? "周五五折" : null));
        }
        // Tab index 3 opens the main screen on the Mine tab.
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), ActivityMain.class).putExtra("tab", 3);
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, tab).setup().get();
        Thread.sleep(300);
        idle(300); // the home tab's own requests answered first (one gateway session)
        ListView mine = (ListView) main.findViewById(R.id.lv_mine2);
        mine.performItemClick(mine.getChildAt(0), 0, 0);
        ActivityOrderManage bills = Robolectric
                .buildActivity(ActivityOrderManage.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The first page holds 10 of the 12 orders.
        idleUntil(() -> ActivityOrderManage.orderList.size() == 10);
        assertEquals("O1", ActivityOrderManage.orderList.get(0).orderId);

        // the end of the list asks for the next page
        bills.listView.setSelection(bills.listView.getCount() - 1);
        idle(0);
        bills.listView.onScrollStateChanged(bills.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        idleUntil(() -> ActivityOrderManage.orderList.size() == 12);
        assertEquals("O12", ActivityOrderManage.orderList.get(11).orderId);

        // a row with an event title opens the discounted bill's detail, another the bill detail
        bills.listView.performItemClick(null, 2, 0);
        Intent detail = shadowOf(bills).getNextStartedActivity();
        assertEquals(ActivityAccountBillPreferentialDetail.class.getName(), detail.getComponent().getClassName());
        bills.listView.performItemClick(null, 1, 0);
        Intent plain = shadowOf(bills).getNextStartedActivity();
        assertEquals(ActivityOrderDetail.class.getName(), plain.getComponent().getClassName());
        assertEquals("O1", ((ResultSetBean) plain.getSerializableExtra("OrderDetail")).orderId);

        // the title popup picks phone top-ups (operType 3, 16)
        bills.findViewById(R.id.uptl_title).performClick();
        assertTrue(bills.popupWindow.isShowing());
        ListView kinds = (ListView) bills.popupWindow.getContentView().findViewById(R.id.gridView);
        // Popup item 1 is the phone top-up kind; it reloads the list with only the four operType
        // "3" orders.
        kinds.performItemClick(null, 1, 1);
        idleUntil(() -> ActivityOrderManage.orderList.size() == 4);
        for (ResultSetBean bean : ActivityOrderManage.orderList) {
            assertEquals("3", bean.operType);
        }

        // long-press, confirm: deleted on the gateway and from the list
        bills.listView.getOnItemLongClickListener().onItemLongClick(bills.listView, null, 1, 0);
        idle(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        idleUntil(() -> ActivityOrderManage.orderList.size() == 3);
        assertEquals("O6", ActivityOrderManage.orderList.get(0).orderId);
        assertEquals(11, orders.size());
    }

    /** A long-press on the shown "load more" footer is left alone: no order is read for it and no delete dialog opens. */
    @Test
    public void longPressOnTheLoadMoreFooterIsIgnored() throws Exception {
        AccountsTestSupport.gateway();
        JSONArray orders = AccountsTestSupport.user.getJSONArray("orders");
        for (int n = 1; n <= 12; n++) {
            orders.add(order(n, "2", null));
        }
        ActivityOrderManage bills = Robolectric.buildActivity(ActivityOrderManage.class).setup().get();
        idleUntil(() -> ActivityOrderManage.orderList.size() == 10);
        ListView list = bills.listView;
        // The adapter holds 12 rows: the header, 10 orders and the footer, so `last` is the
        // footer.
        int last = list.getCount() - 1; // the header row, 10 orders, the footer
        list.setSelection(last);
        idle(0);
        bills.listView.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE); // the next page is asked for
        // The footer view comes from the adapter, because the scrolled list may not keep it as a
        // child.
        View footer = list.getAdapter().getView(last, null, list);
        assertEquals(View.VISIBLE, footer.findViewById(R.id.cbm_rl_layout).getVisibility());
        Dialog before = ShadowDialog.getLatestDialog();
        // The long-press reports the event as handled, yet the latest dialog stays the same
        // object, so no delete dialog opened.
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, footer, last, 0));
        idle(0);
        assertSame(before, ShadowDialog.getLatestDialog());
    }
}
