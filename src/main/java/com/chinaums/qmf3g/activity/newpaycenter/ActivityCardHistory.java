/*
 * Shows the history cards passed in under the "cardList" extra and hands the tapped one back to
 * the caller as the "selectCard" result, then closes. onCreate sets the layout, reads the list and
 * then calls initCardList, which binds the adapter and click listener.
 */
package com.chinaums.qmf3g.activity.newpaycenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.chinaums.qmf3g.adapter.HistoryCardAdapter;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.net.action.GetHistoryCardListAction;
import com.chinaums.qmf3g.util.DensityUtil;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.xm.xmsmk.R;

import java.util.ArrayList;

public class ActivityCardHistory extends BasicActivity implements
        AdapterView.OnItemClickListener, TitleBarInitializer {

    private ListView cardListView;
    private ArrayList<GetHistoryCardListAction.HistoryBean> cardList;

    private void initCardList() {
        cardListView = (ListView) findViewById(R.id.lv_card_history);
        // The adapter is attached only for a present, non-empty list; otherwise the list view
        // stays empty, so there are no rows for onItemClick to receive.
        if (cardList != null && cardList.size() > 0) {
            cardListView.setAdapter(new HistoryCardAdapter(this, cardList, R.layout.item_card_history));
        }
        QmfCommonUtils.adjustRootHeight(this);
        cardListView.setOnItemClickListener(this);
    }

    @Override
    public void initTitleBar(ActivityTitleBar titleBar) {
        float density = DensityUtil.getDensity(getApplicationContext());
        ImageView backBtn = titleBar.getIv_back();
        backBtn.setImageResource(R.drawable.icon_back_arrows_orange);
        TextView title = titleBar.getTv_backText();
        title.setTextColor(Color.BLACK);
        title.setText(R.string.paycenter_title);

        View line = titleBar.getV_separator();
        // Converts 3 dp to pixels and rounds to nearest: density 2.0 gives 6.5, truncated to 6 px;
        // density 1.5 gives 5.0, so 5 px.
        line.getLayoutParams().height = (int) (3 * density + 0.5);
        line.setBackgroundResource(R.drawable.divider_bg_topbottom_normal);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_card_history, this);
        // Unchecked cast of the serialized list; the value is null when the caller sent no
        // "cardList" extra.
        cardList = (ArrayList<GetHistoryCardListAction.HistoryBean>) getIntent().getSerializableExtra("cardList");
        initCardList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        // The position indexes cardList directly, which works because the adapter was built on
        // this same list, so row order matches list order.
        data.putExtra("selectCard", cardList.get(position));
        setResult(RESULT_OK, data);
        finish();
    }
}
