/*
 * Lists historical loan repayment details for a date range passed in the intent. On create it
 * first sends a loans query built from the session user's name and certificate number, which
 * LoanContIdCallback handles. loadDetails then asks for one page of ten details for contId, which
 * LoanDetailsCallback handles. The paging state (contId, details, page, hasMore) and the adapter
 * are package-private, within reach of those callbacks, the adapter and BackLoansLoadMoreListener.
 */
package com.chinaums.qmf3g.activity.vip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.XmAccumFundLoansDetailQAction;
import com.chinaums.qmf3g.net.action.XmAccumFundLoansQAction;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.chinaums.qmf3g.view.refresh.PullableListView;
import com.chinaums.qmf3g.view.refresh.abs.PullToRefreshLayout;
import com.xm.xmsmk.R;

import java.util.ArrayList;

public class ActivityBackLoansDetails extends BasicActivity implements TitleBarInitializer {
    private TextView titleView;
    private PullToRefreshLayout refreshLayout;
    private PullableListView listView;

    private String dateFrom;
    private String dateTo;
    String contId;
    BackLoansAdapter adapter;

    /**
     * Rows loaded so far. Before any detail request, page starts at 1 and hasMore at true.
     */
    ArrayList<XmAccumFundLoansDetailQAction.XmPersonQResponse.Detail> details = new ArrayList<>();
    int page = 1;
    boolean hasMore = true;

    private void readIntent() {
        Intent intent = getIntent();
        dateFrom = intent.getStringExtra("dateFrom");
        dateTo = intent.getStringExtra("dateTo");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_back_loans_details, this);
        setTitleBarBackground(R.color.white);
        readIntent();
        initView();
        loadQuery();
    }

    private void initView() {
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refreshLayout);
        listView = (PullableListView) findViewById(R.id.lv_notification_list);
        // Pull-down is turned off, and further pages come through BackLoansLoadMoreListener.
        listView.setPullDown(false);
        refreshLayout.setOnRefreshListener(new BackLoansLoadMoreListener(this));
        adapter = new BackLoansAdapter(this);
        listView.setAdapter(adapter);
    }

    private void loadQuery() {
        RequestTag tag = getSynchronizedTag();
        XmAccumFundLoansQAction.XmPersonQRequest request = new XmAccumFundLoansQAction.XmPersonQRequest();
        // Reads the session user directly, so a user must already be held in UserSession when this
        // screen opens.
        request.certName = UserSession.qmfUser.realName;
        request.certNo = UserSession.qmfUser.certNo;
        request.certType = "A";
        RequestLauncher.doLoading(request, tag, new LoanContIdCallback(this, this, tag, false));
    }

    /**
     * The page argument shadows the page field, so the caller chooses the page to fetch. contId
     * must already be set, since it goes into the request unchecked. Page 3 sends page "3" with
     * rows "10".
     */
    final void loadDetails(int page){
        RequestTag tag = getSynchronizedTag();
        XmAccumFundLoansDetailQAction.XmPersonQRequest request = new XmAccumFundLoansDetailQAction.XmPersonQRequest();
        request.contId = contId;
        request.dateFrom = dateFrom;
        request.dateTo = dateTo;
        request.page = "" + page;
        request.rows = "10";
        RequestLauncher.doLoading(request, tag, new LoanDetailsCallback(this, this, tag,false));
    }

    final void finishLoadMore(boolean success, boolean more){
        if(success){
            // loadmoreFinish gets 0 when more pages remain and 1 when none do. A failed load makes
            // no call here.
            refreshLayout.loadmoreFinish(more ? 0 : 1);
        }
    }

    @Override
    public void initTitleBar(ActivityTitleBar title) {
        title.getIv_back().setImageResource(R.drawable.arrow_back_gray);
        titleView = title.getTv_titleText();
        title.getV_bottom_divider().setVisibility(View.VISIBLE);
        titleView.setText("历史还贷明细");
        titleView.setTextColor(getResources().getColor(R.color.black_4c5858));
    }

}
