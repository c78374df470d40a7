/*
 * Lays out every row an adapter provides as direct children of a vertical LinearLayout, with no
 * view recycling, and keeps the rows in itemViews for ChannelSelectionListener. setAdapter must be
 * called before refresh.
 */
package com.fenbetor.ylzpay.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ChannelListView extends LinearLayout {

    ChannelAdapter adapter;

    public ChannelListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    List<View> itemViews;

    public void refresh(){
        removeAllViews();

        if(itemViews == null){
            itemViews = new ArrayList<>();
        }
        // The list is emptied here, so after the loop itemViews holds exactly this pass's rows in
        // position order, matching the indexes that onSelected receives.
        itemViews.clear();
        for(int i = 0; i < adapter.getCount(); i++) {
            if(itemViews.size() > i){
                View view = adapter.getView(i, itemViews.get(i), null);
                addView(view);
            }else{
                View view = adapter.getView(i, null, null);
                itemViews.add(view);
                addView(view);
            }
        }
        postInvalidate();
    }

    public void setAdapter(ChannelAdapter adapter) {
        this.adapter = adapter;
        this.adapter.setOnChannelSelectedListener(new ChannelSelectionListener(this));
    }
}
