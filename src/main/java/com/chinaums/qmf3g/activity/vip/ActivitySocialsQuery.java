/*
 * Social-insurance query menu with two entries, gated on the user having a bound card with bank
 * code 9904. onCreate wires the two rows, requests the card list with cardType 2 through
 * SocialsBindCardCallback, then stores the session user's certNo as cardNo. With a 9904 card, the
 * personal-record row opens ActivityMySocialDetails and the details row opens ActivityHistoryDeal
 * with billType 6; both carry cardNo. Without such a card a bind-card dialog appears. A RESULT_OK
 * return for request code 2 fetches the card list again.
 */
package com.chinaums.qmf3g.activity.vip;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 社保查询
 */
public class ActivitySocialsQuery extends BasicActivity implements OnClickListener, TitleBarInitializer {

    /**
     * Empty until the end of onCreate, where it takes the session user's certNo. Both query
     * intents carry it.
     */
    private String cardNo = "";
    /**
     * Nothing in this class adds to the list; it is package-visible. hasSocialCard reads it on
     * every click, so clicks get the bind dialog while it is empty.
     */
    List<BindAllCard> bindCards = new ArrayList<BindAllCard>();

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentLayout(R.layout.activity_socials_query, this);
        setTitleBarBackground(R.color.white);
        QmfCommonUtils.adjustRootHeight(this);
        initViews();

        loadCardDetail();

        cardNo = UserSession.qmfUser.certNo;
    }

    private void initViews() {
        LinearLayout mine	= (LinearLayout) findViewById(R.id.tv_query_social);
        LinearLayout details= (LinearLayout) findViewById(R.id.tv_query_details);
        mine.setOnClickListener(this);
        details.setOnClickListener(this);
    }

    /**
     * 是否有社保卡
     */
    private boolean hasSocialCard() {
        // Linear scan. A null bankCode simply does not match under TextUtils.equals.
        for(int i=0; i<bindCards.size(); i++){
            if(TextUtils.equals(bindCards.get(i).bankCode, "9904")){
                return true;
            }
        }
        return false;
    }
    private void loadCardDetail(){

        ElectronVipCardDetailAction.CardRelatedRequest request =
                new ElectronVipCardDetailAction.CardRelatedRequest();
        request.cardType = "2";
        RequestLauncher.doLoading(request, getSynchronizedTag(),
                new SocialsBindCardCallback(this, this));
    }
    @Override
    public void initTitleBar(ActivityTitleBar titleBar) {

        titleBar.getIv_back().setImageResource(R.drawable.arrow_back_gray);
        TextView tv_titleText = titleBar.getTv_titleText();
        titleBar.getV_bottom_divider().setVisibility(View.VISIBLE);
        tv_titleText.setText("社保查询");
        tv_titleText.setTextColor(getResources().getColor(R.color.black_4c5858));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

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

        Intent intent = new Intent();
        // With a social card, startActivity runs after the switch for whichever row was tapped.
        if(hasSocialCard()){
            switch (v.getId()) {
                case R.id.tv_query_social:
                    intent.putExtra("cardNo", cardNo);
                    intent.setClass(this, ActivityMySocialDetails.class);
                    break;
                case R.id.tv_query_details:
                    intent.putExtra("billType", "6");
                    intent.putExtra("query","社保缴费明细");
                    intent.putExtra("cardNo", cardNo);
                    intent.setClass(this, ActivityHistoryDeal.class);
                    break;
                default:
                    break;
            }
            startActivity(intent);
        }else{
            // The dialog's listener receives this click's intent, which is still empty at this
            // point.
            DialogUtils.showTwoButtonDialog(this,
                    getString(R.string.suggest_bind_card_social),
                    null, null, new AddCardClickListener(this, intent), null, false);
        }
    }
}
