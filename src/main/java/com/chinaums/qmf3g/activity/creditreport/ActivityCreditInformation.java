/*
 * Shows one credit category as a list of label and value rows, built from the PeopleCredit list
 * and the title resource id passed in the launching intent. onCreate sets the layout, binds the
 * ListView, then turns each usable credit entry into a MoreTextFunction and hands the list to a
 * MenuTextNameAdapter. initTitleBar reads the title id and the screen density.
 */
package com.chinaums.qmf3g.activity.creditreport;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.chinaums.qmf3g.adapter.MenuTextNameAdapter;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.model.MoreTextFunction;
import com.chinaums.qmf3g.model.PeopleCredit;
import com.chinaums.qmf3g.util.DensityUtil;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.xm.xmsmk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息
 */
public class ActivityCreditInformation extends BasicActivity implements TitleBarInitializer {

    private Context context = this;
    private ListView punishmentList;
    private MenuTextNameAdapter adapter;
    private List<MoreTextFunction> items;
    /**
     * Spacing is 0, so the spacing handed to the adapter is 0 × density = 0 pixels whatever the
     * screen density.
     */
    private float spacing = 0.0f;
    /**
     * Assigned only in initTitleBar; before that it holds the field default 0.
     */
    private float density;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_punishment, this);
        bindViews();
        initList();
    }

    private void bindViews() {
        punishmentList = (ListView) findViewById(R.id.lv_punishment);
    }

    private void initList() {
        // This is null when no "list" extra was sent, as happens when the report screen is tapped
        // before its response arrives; the size check then leaves the row list empty.
        final List<PeopleCredit> tmpCredits = (List<PeopleCredit>) getIntent().getSerializableExtra("list");
        items = new ArrayList<>();
        if (tmpCredits != null && tmpCredits.size() > 0) {
            for (int i = 0; i < tmpCredits.size(); i++) {
                // Entries whose attribute_id is OBJECT_ID or OBJECT_NAME get no row; every other
                // entry becomes one row, in list order.
                if (!TextUtils.equals(tmpCredits.get(i).attribute_id, "OBJECT_ID")
                        && !TextUtils.equals(tmpCredits.get(i).attribute_id, "OBJECT_NAME")) {
                    // A content of "0" or "" shows as an empty value, and any other content is
                    // shown as it is. For example "0" gives "" and "A" gives "A"; a null content
                    // fails both equality tests and passes through as null.
                    items.add(new MoreTextFunction(tmpCredits.get(i).attribute_cn, !TextUtils.equals(tmpCredits.get(i).content, "0")
                            && !TextUtils.equals(tmpCredits.get(i).content, "") ? tmpCredits.get(i).content : ""));
                }
            }
        }
        adapter = new MenuTextNameAdapter(this, items, R.layout.item_credit_info, spacing * density);
        punishmentList.setAdapter(adapter);
    }

    @Override
    public void initTitleBar(ActivityTitleBar titleBar) {
        density = DensityUtil.getDensity(getApplicationContext());
        final int nameResId = getIntent().getIntExtra("title", 0);
        titleBar.getIv_back().setImageResource(R.drawable.icon_back);
        final TextView titleText = titleBar.getTv_titleText();
        titleText.setTextColor(Color.BLACK);
        titleText.setText(nameResId);
    }
}
