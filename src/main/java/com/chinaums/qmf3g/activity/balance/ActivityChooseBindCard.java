/*
 * Shows the user's bound withdrawal cards in a list and hands the chosen card back to the screen
 * that opened it. onCreate sets the layout with this activity as the title bar initializer, builds
 * the list over the static mCardlist, and then requests the card list. A successful reply clears
 * mCardlist and passes the returned cards to the adapter. Tapping a row reads that card from
 * mCardlist by position, packs its fields into a RESULT_OK result and finishes. The add icon in
 * the title bar opens the add-card screen.
 */
package com.chinaums.qmf3g.activity.balance;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.qmf3g.adapter.BindCardItemAdapter;
import com.chinaums.qmf3g.activity.functions.ActivityAddBankCard;
import com.chinaums.qmf3g.activity.functions.common.ui.MyListView;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.balance.CrashoutCardAction.CrashoutCardListRequest;
import com.chinaums.qmf3g.net.action.balance.CrashoutCardAction.CrashoutCardListResponse;
import com.chinaums.qmf3g.net.action.balance.IResponseBindCardItem;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.xm.xmsmk.R;

import java.util.ArrayList;

/**
 * 提现绑定卡
 */

public class ActivityChooseBindCard extends BasicActivity implements OnItemClickListener, TitleBarInitializer {
    private MyListView cardsListView;

    public static final String CASH_BINDCARD_PAGE_FLAG = "CashBindCard";
    /**
     * Static, so one list is shared by every instance of this screen and outlives it. The adapter
     * is given this same reference, and onItemClick reads from it directly.
     */
    public static ArrayList<IResponseBindCardItem> mCardlist = new ArrayList<IResponseBindCardItem>();// 绑定卡列表
    BindCardItemAdapter cardsListAdapter;


    private void initView() {
        cardsListView = (MyListView) findViewById(R.id.ci_card_list);
        // The adapter is built over mCardlist, so this must run after the static list exists. It
        // also runs before queryBindCard, whose callback uses cardsListAdapter.
        cardsListAdapter = new BindCardItemAdapter(this, mCardlist, R.layout.item_detail_card);
        cardsListView.setAdapter(cardsListAdapter);
        cardsListView.setOnItemClickListener(this);
    }

    /**
     * 查询绑定卡
     */

    private void queryBindCard() {
        RequestTag mRequestTag = getTag();
        CrashoutCardListRequest mequest = new CrashoutCardListRequest();
        // The DefaultRequestDialog subclass is the callback. Only onSuccess is overridden here, so
        // error and timeout handling come from DefaultRequestDialog.
        RequestLauncher.doLoading(mequest, mRequestTag, new DefaultRequestDialog(this,
                mRequestTag, true) {

            @Override
            public void onSuccess(BaseResponse response) {
                CrashoutCardListResponse result = response.fromJsonString(CrashoutCardListResponse.class);
                // itemCount is compared as a string. When it is "0", the old list is cleared and
                // nothing is added.
                mCardlist.clear();
                if (!"0".equals(result.itemCount)) {
                    cardsListAdapter.addItems(result.bindCardDetail);
                } else {
                    // clear() alone does not tell the list view anything, so without this call it
                    // would keep drawing the rows that were there before the clear.
                    cardsListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void initTitleBar(ActivityTitleBar titleBar) {
        // ---------------------------------标题部分-----------------------------------
        TextView tv_backText = titleBar.getTv_backText();
        tv_backText.setTextColor(Color.BLACK);
        tv_backText.setText(R.string.choose_bind_card);
        final View v_separator = titleBar.getV_separator();
        // Sets the separator to 3 dp in pixels, rounded to the nearest pixel by adding 0.5 before
        // truncating. For example, a density of 2.0 gives 6.5, which becomes 6 px.
        v_separator.getLayoutParams().height = (int) ((3 * getDensity()) + 0.5);
        v_separator.setBackgroundResource(R.drawable.divider_bg_topbottom_normal);

        final ImageView iv_menu = titleBar.getIv_menu();
        iv_menu.setVisibility(View.VISIBLE);
        iv_menu.setImageResource(R.drawable.icon_add_orange);
        iv_menu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opened with plain startActivity and no result. In this class queryBindCard is
                // called only from onCreate, so a card added there is not fetched when this screen
                // resumes.
                startActivity(new Intent(ActivityChooseBindCard.this, ActivityAddBankCard.class));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_choose_bind_card, this);
        initView();
        queryBindCard();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // arg2 is the row position and is used as the index with no offset. It matches mCardlist
        // only while the adapter shows exactly that list in the same order.
        IResponseBindCardItem iResponseBindCardItem = mCardlist.get(arg2);
        Intent data = new Intent();
        data.putExtra("bankCode", iResponseBindCardItem.bankCode);
        data.putExtra("useType", iResponseBindCardItem.useType);
        data.putExtra("bankCardNo", iResponseBindCardItem.bankCardNo);
        data.putExtra("bankName", iResponseBindCardItem.bankName);
        data.putExtra("debitCreditFlag", iResponseBindCardItem.debitCreditFlag);
        // The caller reads these five extras by their string keys. Any key renamed here must also
        // be renamed where the result is read.
        setResult(RESULT_OK, data);
        finish();
    }
}
