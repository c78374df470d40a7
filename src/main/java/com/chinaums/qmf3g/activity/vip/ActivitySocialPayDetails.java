/*
 * Shows a paged list of social-insurance payment records for the query passed in the launching
 * Intent. onCreate reads the date range, accType and insCode extras, sets up the pull-to-refresh
 * list and requests page 1. loadPage builds each request from those fields plus the cardNo extra,
 * read fresh from the Intent, and passes the reply to SocialPayDetailsCallback.
 * SocialPayDetailsLoadMoreListener drives later pages through the package-visible page and hasMore
 * fields and then calls finishLoadMore.
 */
package com.chinaums.qmf3g.activity.vip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.model.XmSocialPayDetailsQAction;
import com.chinaums.qmf3g.model.XmSocialPayDetailsQAction.XmPersonQResponse.Detail;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.chinaums.qmf3g.view.refresh.PullableListView;
import com.chinaums.qmf3g.view.refresh.abs.PullToRefreshLayout;
import com.xm.xmsmk.R;

import java.util.ArrayList;

/**
 * 社保缴费明细
 */
public class ActivitySocialPayDetails extends BasicActivity implements TitleBarInitializer{

    private String insCode,dateFrom,dateTo,accType;
    private TextView titleView;
    TextView resultCountView;
    private PullToRefreshLayout refreshLayout;
    private PullableListView listView;
    SocialPayDetailsAdapter adapter;
    ArrayList<Detail> details = new ArrayList<Detail>();

    /**
     * A 1-based page counter. The load-more listener pre-increments it before each request, so the
     * second request asks for page 2.
     */
    int page = 1;
    /**
     * Starts true so the first load-more is allowed. The listener reads it to choose between
     * loading another page and showing the no-more toast.
     */
    boolean hasMore = true;
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentLayout(R.layout.activity_payment_details, this);
        setTitleBarBackground(R.color.white);
        readIntentExtras();
        initViews();
        loadPage(page);
    }

    private void readIntentExtras(){
        Intent intent = getIntent();
        dateFrom = intent.getStringExtra("dateFrom");
        dateTo = intent.getStringExtra("dateTo");
        accType = intent.getStringExtra("accType");
        insCode = intent.getStringExtra("insCode");
    }

    /**
     * Each call takes a new synchronized tag and passes the same tag to the callback. It asks for
     * 10 rows per page, with page and rows sent as strings.
     */
    final void loadPage(int page){
        RequestTag tag = getSynchronizedTag();
        XmSocialPayDetailsQAction.XmPersonQRequest request =
                new XmSocialPayDetailsQAction.XmPersonQRequest();
        request.cardNo = getIntent().getStringExtra("cardNo");
        request.insCode = insCode;
        request.accType = accType;
        request.monthFrom = dateFrom;
        request.monthTo = dateTo;
        request.page = page + "";
        request.rows = "10";
        RequestLauncher.doLoading(request, tag, new SocialPayDetailsCallback
                (this, this, tag, false));
    }

    final void finishLoadMore(boolean hasMore, boolean success) {
        // Closes the layout's load-more state only when hasMore is true. The code passed is 0 for
        // success and 1 for failure.
        if(hasMore){
            refreshLayout.loadmoreFinish(success ? 0 : 1);
        }
    }

    private void initViews(){

        resultCountView = (TextView) findViewById(R.id.tv_result_num);
        // Placeholder count shown before any data arrives.
        resultCountView.setText("搜索结果 (共计0条)");

        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refreshLayout);
        listView = (PullableListView) findViewById(R.id.lv_notification_list);

        // Pull-down is turned off on the list. The listener set next overrides only onLoadMore.
        listView.setPullDown(false);
        refreshLayout.setOnRefreshListener(new SocialPayDetailsLoadMoreListener(this));

        adapter = new SocialPayDetailsAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void initTitleBar(ActivityTitleBar titleBar) {

        titleBar.getIv_back().setImageResource(R.drawable.arrow_back_gray);
        titleView = titleBar.getTv_titleText();
        titleBar.getV_bottom_divider().setVisibility(View.VISIBLE);
        titleView.setText("社保缴费明细");
        titleView.setTextColor(getResources().getColor(R.color.black_4c5858));
    }
}
