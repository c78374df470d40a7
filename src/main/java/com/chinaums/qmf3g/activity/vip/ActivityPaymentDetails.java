/*
 * Lists fund deposit records page by page between two dates passed in the intent. onCreate reads
 * dateFrom and dateTo, sets up the pull-to-refresh list with pull-down disabled and a load-more
 * listener, then requests account info. requestPage builds each page query from bankNo, account
 * and the date range, so bankNo and account must be set before it runs; nothing in this class sets
 * them. items, page and hasMore are package-level paging state, and no code in this class changes
 * them.
 */
package com.chinaums.qmf3g.activity.vip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.model.XmAccumFundPerDetailsQAction;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.XmAccumulationFundPersonQAction;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.chinaums.qmf3g.view.refresh.PullableListView;
import com.chinaums.qmf3g.view.refresh.abs.PullToRefreshLayout;
import com.xm.xmsmk.R;

import java.util.ArrayList;

/**
 * 缴存明细
 */
public class ActivityPaymentDetails extends BasicActivity implements TitleBarInitializer {

    private TextView titleText;

    private PullableListView listView;
    private PullToRefreshLayout refreshLayout;
    private String dateFrom;
    private String dateTo;
    /**
     * Reads the date range once; a missing extra leaves the field null, and that null is sent with
     * every page request.
     */
    private void initData() {
        Intent intent = getIntent();
        dateFrom = intent.getStringExtra("dateFrom");
        dateTo = intent.getStringExtra("dateTo");
    }

    PaymentDetailsAdapter adapter;
    String bankNo;
    String account;
    
    /**
     * Sends one page request of ten rows. For example, page 3 goes out as the string "3" with rows
     * "10".
     */
    final void requestPage(int page){
    	RequestTag tag = getSynchronizedTag();
        XmAccumFundPerDetailsQAction.XmPersonQRequest request = new XmAccumFundPerDetailsQAction.XmPersonQRequest();
        request.bankNo = bankNo;
        request.account = account;
        request.dateFrom = dateFrom;
        request.dateTo = dateTo;
        request.page = "" + page;
        request.rows = "10";
        RequestLauncher.doLoading(request, tag, new PaymentDetailsListCallback(
        		ActivityPaymentDetails.this, this, tag, false));
    }
    
    ArrayList<XmAccumFundPerDetailsQAction.XmPersonQResponse.Detail> items = new ArrayList<XmAccumFundPerDetailsQAction.XmPersonQResponse.Detail>();
    int page = 1;
    boolean hasMore = true;
    
    /**
     * Only a load-more request closes the footer: 0 is passed on success and 1 on failure. A plain
     * load with loadMore false leaves the layout untouched.
     */
    final void finishLoadMore(boolean loadMore, boolean success) {
        if (loadMore) {
        	refreshLayout.loadmoreFinish(success ? 0 : 1);
        }
    }
    
    private void initViews() {
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refreshLayout);
        listView = (PullableListView) findViewById(R.id.lv_notification_list);
	
	    // Pull-down is switched off on the list, while the listener is still attached to the
	    // layout.
	    listView.setPullDown(false);
        refreshLayout.setOnRefreshListener(new PaymentDetailsLoadMoreListener(this));
	
        adapter = new PaymentDetailsAdapter(ActivityPaymentDetails.this);
        listView.setAdapter(adapter);
    }
    
    /**
     * The first request is the account lookup with a fixed certificate type "A"; page requests
     * depend on the bank and account values it is meant to supply.
     */
    private void requestAccountInfo() {
        RequestTag tag = getSynchronizedTag();
        XmAccumulationFundPersonQAction.XmPersonQRequest request = new XmAccumulationFundPersonQAction.XmPersonQRequest();
        request.certType = "A";
        request.certNo = UserSession.qmfUser.certNo;
        RequestLauncher.doLoading(request, tag, new PaymentAccountCallback(
        		ActivityPaymentDetails.this, this, tag, false));

    }
    
    @Override
    public void initTitleBar(ActivityTitleBar titleBar) {
        titleBar.getIv_back().setImageResource(R.drawable.arrow_back_gray);

        titleText = titleBar.getTv_titleText();
        titleBar.getV_bottom_divider().setVisibility(View.VISIBLE);

        titleText.setText("缴存明细");
        titleText.setTextColor(getResources().getColor(R.color.black_4c5858));
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_payment_details, this);
        setTitleBarBackground(R.color.white);

        // The dates are read before the views and the first request, so any page request made
        // afterwards already has them.
        initData();

        initViews();

        requestAccountInfo();
    }

}
