/*
 * Credit report screen. One list shows the signed-in user's masked name and ID number, and a
 * second list shows four credit categories; it then requests the report for the user's
 * certificate. CreditReportCallback stores the returned entries in credits and may swap a category
 * row for one that opens ActivityCreditInformation. Tapping such a row starts that activity with
 * the row's title and the whole credits list. The adapters, the request and the callback all read
 * UserSession.qmfUser, so a user must be present there.
 */
package com.chinaums.qmf3g.activity.creditreport;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.chinaums.qmf3g.adapter.MenuTextIconAdapter;
import com.chinaums.qmf3g.adapter.MenuTextNameAdapter;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.model.Function;
import com.chinaums.qmf3g.model.MoreTextFunction;
import com.chinaums.qmf3g.model.PeopleCredit;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.CreditReportAction;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.util.DensityUtil;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.xm.xmsmk.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 信用报告页面
 */
public class ActivityCreditReport extends BasicActivity implements AdapterView.OnItemClickListener, TitleBarInitializer {

    private ListView basicInfoList;
    private ListView infoList;
    private Context context = this;
    private MenuTextNameAdapter basicAdapter;
    /**
     * This field, infoItems and credits are package-private because CreditReportCallback writes to
     * them directly.
     */
    MenuTextIconAdapter infoAdapter;
    private List<MoreTextFunction> basicItems;
    List<MoreTextFunction> infoItems;
    /**
     * This stays null until a successful response arrives. A tap that launches the detail screen
     * before then passes a null "list", and that screen shows an empty list.
     */
    List<PeopleCredit> credits;
    /**
     * Both widths are in dp and are multiplied by density to get pixels, for example 25 × 3.0 = 75
     * px and 50 × 3.0 = 150 px.
     */
    private float basicItemWidth = 25.0f;
    private float infoItemWidth = 50.0f;
    /**
     * This is set only in initTitleBar, but initAdapters reads it. The widths are therefore
     * correct only if initTitleBar has already run; otherwise they are 0.
     */
    private float density;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_credit_report, this);
        bindViews();
        initAdapters();
        // The request goes out after initAdapters because the callback edits infoItems and calls
        // notifyDataSetChanged on infoAdapter.
        requestCreditReport();
    }

    private void bindViews() {
        basicInfoList = (ListView) findViewById(R.id.lv_basic_info);
        infoList = (ListView) findViewById(R.id.lv_info);
    }

    private void initAdapters() {
        basicItems = new ArrayList<>();
        basicItems.add(new MoreTextFunction(R.string.card_user_name, QmfCommonUtils.maskName(UserSession.qmfUser.realName)));
        basicItems.add(new MoreTextFunction(R.string.card_user_id, QmfCommonUtils.maskIdNumber(UserSession.qmfUser.certNo)));

        basicAdapter = new MenuTextNameAdapter(this, basicItems, R.layout.item_credit_report, basicItemWidth * density);
        basicInfoList.setAdapter(basicAdapter);

        infoItems = new ArrayList<>();
        // Each category row starts with a null activity, so onItemClick ignores it until the
        // callback puts in a row that targets ActivityCreditInformation.
        infoItems.add(new MoreTextFunction(R.string.foundation_info, "", R.drawable.dot_blue, null, true, true));
        infoItems.add(new MoreTextFunction(R.string.good_info, "", R.drawable.dot_orange, null, true, true));
        infoItems.add(new MoreTextFunction(R.string.caution_info, "", R.drawable.dot_purple, null, true, true));
        infoItems.add(new MoreTextFunction(R.string.prompt_info, "", R.drawable.dot_green, null, true, true));

        infoAdapter = new MenuTextIconAdapter(this, infoItems, R.layout.item_mine_info, infoItemWidth * density);
        infoList.setAdapter(infoAdapter);
        infoList.setOnItemClickListener(this);
    }

    private void requestCreditReport() {
        CreditReportAction.CreditReportRequest request = new CreditReportAction.CreditReportRequest();
        request.certType = UserSession.qmfUser.certType;
        request.certNo = UserSession.qmfUser.certNo;
        RequestTag requestTag = getSynchronizedTag();
        RequestLauncher.doLoading(request, requestTag,
                (new CreditReportCallback(this, this, requestTag, false)));

    }

    @Override
    public void initTitleBar(ActivityTitleBar titleBar) {
        density = DensityUtil.getDensity(getApplicationContext());
        titleBar.getIv_back().setImageResource(R.drawable.icon_back);
        final TextView titleText = titleBar.getTv_titleText();
        titleText.setTextColor(Color.BLACK);
        titleText.setText(R.string.credit_report);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Adapter items are MoreTextFunction objects, read here through their Function fields
        // activity and nameResId; rows without an activity do nothing.
        final Function function = (Function) parent.getAdapter().getItem(position);
        if (function != null && function.activity != null) {
            final Intent intent = new Intent(this, function.activity);
            intent.putExtra("title", function.nameResId);
            // The cast requires the concrete list built from the response to be Serializable; a
            // null list is passed through as null.
            intent.putExtra("list", (Serializable) credits);
            startActivity(intent);
        }
    }

}
