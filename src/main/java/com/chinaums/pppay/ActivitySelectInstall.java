/*
 * Lists instalment plans for the payment card and returns the chosen position and period. Which
 * card is used depends on payMode. An unsupported card ends in a dialog offering to add a card.
 * Otherwise a GetInstallInfoAction request for the card number and WelcomeActivity.amount goes out
 * with InstallQueryCallback.
 */
package com.chinaums.pppay;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.chinaums.pppay.app.NetManager;
import com.chinaums.pppay.model.InstalmentInfo;
import com.chinaums.pppay.model.UserPayItemInfo;
import com.chinaums.pppay.net.action.GetInstallInfoAction;
import com.chinaums.pppay.util.AppUtil;

import java.util.ArrayList;

/**
 * Chooses how many instalments to pay the order in with the credit card; without a credit card the
 * user is offered to add one.
 */
public class ActivitySelectInstall extends BasicActivity {

    /**
     * Backs the adapter and is indexed by the clicked position, so its order must match the list
     * rows.
     */
    final ArrayList<InstalmentInfo> instalmentList = new ArrayList<>();

    InstalmentListAdapter instalmentAdapter;

    /**
     * -1 means no plan is chosen. The caller passes its last choice back in through the same
     * extra.
     */
    int selectedPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_select_install);
        initTitle(R.string.title_activity_activity_select_install);
        selectedPosition = getIntent().getIntExtra("selectedPosition", -1);
        ListView list = findViewById(R.id.lv);
        instalmentAdapter = new InstalmentListAdapter(this, instalmentList);
        list.setAdapter(instalmentAdapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            selectedPosition = position;
            instalmentAdapter.notifyDataSetChanged();
            Intent data = new Intent();
            data.putExtra("selectedPosition", position);
            data.putExtra("installPeriod", instalmentList.get(position).installPeriod);
            setResult(RESULT_OK, data);
            finish();
        });
        // payMode "2" uses the quick-pay card; any other mode uses the pay card.
        UserPayItemInfo card = payMode.equals("2") ? quickPayCard : payCardInfo;
        // Only card type "1" or "c" in either case passes. A missing card or any other type shows
        // the dialog and returns without sending a request.
        if (card == null || !("1".equals(card.cardType) || "c".equalsIgnoreCase(card.cardType))) {
            AppUtil.showChoiceDialog(this, getString(R.string.ppplugin_add_card_supportcard_prompt), getString(R.string.cancel),
                    getString(R.string.confirm), getResources().getColor(R.color.color_blue_light_3295E8),
                    getResources().getColor(R.color.bg_red), 16f, new InstallDismissCallback(this), new InstallAddCardCallback(this));
            return;
        }
        GetInstallInfoAction.Request request = new GetInstallInfoAction.Request();
        request.cardNo = card.cardNum;
        request.amount = WelcomeActivity.amount;
        NetManager.sendRequest(this, request, NetManager.TIMEOUT.NORMAL, GetInstallInfoAction.Response.class,
                new InstallQueryCallback(this));
    }
}
