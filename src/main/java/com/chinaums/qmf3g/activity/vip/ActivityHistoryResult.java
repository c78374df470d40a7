/*
 * Shows a paged list of cost records for the card and date range chosen on the previous screen.
 * onCreate reads the extras, builds the views and requests page 1. Each request sends those extras
 * with a page number and a fixed row count of 10, and CostListCallback receives the response. The
 * details list, page and hasMore are package-visible state that the callback, CostListAdapter and
 * HistoryResultLoadMoreListener can reach. Pull-down is disabled on the list, so only load-more is
 * offered.
 */
package com.chinaums.qmf3g.activity.vip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.XmDrugstoreCostListQueryAction;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.chinaums.qmf3g.view.refresh.PullableListView;
import com.chinaums.qmf3g.view.refresh.abs.PullToRefreshLayout;
import com.xm.xmsmk.R;

import java.util.ArrayList;

/**
 * 历史交易查询结果展示
 *
 */
public class ActivityHistoryResult extends BasicActivity implements TitleBarInitializer {
    private TextView titleView;// 标题View
    private PullToRefreshLayout refreshLayout; // 刷新控件
    private PullableListView listView; // 列表控件
    CostListAdapter adapter; // 适配器
    /**
     * The records behind the list. The adapter is built with this activity rather than with this
     * list.
     */
    ArrayList<XmDrugstoreCostListQueryAction.XmQueryResponse.Detail> details
            = new ArrayList<XmDrugstoreCostListQueryAction.XmQueryResponse.Detail>();
    /**
     * The first request uses page 1. Later page numbers are passed into requestPage by its
     * callers.
     */
    int page = 1; // 起始请求页
    private String billType; // 传递过来的billType
    private String dateFrom; // 传递过来的起始时间
    private String dateTo; // 传递过来的终止时间
    private String query; // 传递过来的query
    private String cardNo; // 卡号
    boolean hasMore = true;

    private void readIntentExtras() {
        Intent intent = getIntent();
        dateFrom = intent.getStringExtra("dateFrom");
        dateTo = intent.getStringExtra("dateTo");
        query = intent.getStringExtra("query");
        billType = intent.getStringExtra("billType");
        cardNo = intent.getStringExtra("cardNo");
    }


    /**
     * readIntentExtras must run before requestPage, because the request copies the card number,
     * dates and billType from these fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_history_result, this);
        setTitleBarBackground(R.color.white);
        readIntentExtras();
        initViews();

        requestPage(page);
    }


    /**
     * Builds a fresh request per page, with the page and row count sent as strings (for example,
     * pageNo 2 becomes "2" and rows "10"). The tag from getSynchronizedTag is shared by the
     * launcher and the callback.
     */
    final void requestPage(int pageNo) {
        RequestTag tag = getSynchronizedTag();
        XmDrugstoreCostListQueryAction.XmQueryRequest request = new XmDrugstoreCostListQueryAction.XmQueryRequest();
        request.cardNo = cardNo;
        request.dateFrom = dateFrom;
        request.dateTo = dateTo;
        request.page = pageNo + "";
        request.rows = 10 + "";
        request.billType = billType;
        RequestLauncher.doLoading(request, tag, new CostListCallback(this, this, tag, false));
    }

    /**
     * Only acts on success: it passes 0 to loadmoreFinish when more pages remain and 1 otherwise.
     * On failure this method does not end the layout's load-more state.
     */
    final void finishLoadMore(boolean success, boolean hasMore) {
        if (success) refreshLayout.loadmoreFinish(hasMore?0:1);
    }


    private void initViews() {
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refreshLayout);
        listView = (PullableListView) findViewById(R.id.lv_notification_list);
        listView.setPullDown(false);
        refreshLayout.setOnRefreshListener(new HistoryResultLoadMoreListener(this));
        adapter = new CostListAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void initTitleBar(ActivityTitleBar titleBar) {
        titleBar.getIv_back().setImageResource(R.drawable.arrow_back_gray);
        titleView = titleBar.getTv_titleText();
        titleBar.getV_bottom_divider().setVisibility(View.VISIBLE);
        titleView.setText(getIntent().getStringExtra("query"));
        titleView.setTextColor(getResources().getColor(R.color.black_4c5858));
    }

}
