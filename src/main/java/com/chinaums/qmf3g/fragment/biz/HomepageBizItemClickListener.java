/*
 * Routes grid taps on a FragmentHomepageBizListBase. Position 7 opens MoreBizActivity from the
 * fragment's activity. Any other position takes the adapter's pack at that index and starts it
 * through the fragment's helper.
 */
package com.chinaums.qmf3g.fragment.biz;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.qmf3g.activity.functions.biz.MoreBizActivity;
import com.chinaums.qmf3g.util.DialogUtils;
import com.chinaums.qmf3g.log.Logger;

class HomepageBizItemClickListener implements AdapterView.OnItemClickListener {
    final FragmentHomepageBizListBase listBase;

    HomepageBizItemClickListener(FragmentHomepageBizListBase fragment) {
        listBase = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The eighth cell opens the full business list
        if (position == 7) {
            listBase.startActivity(new Intent(listBase.mActivity, MoreBizActivity.class));
            return;
        }
        try {
            // The cast expects a BasePack. A failed cast or start is caught below, logged, and the
            // current dialog is dismissed.
            BasePack obj = (BasePack) listBase.functionAdapter.getItem(position);
            listBase.helper.startBiz(obj);
        } catch (Exception e) {
            Logger.log(e.getMessage());
            DialogUtils.dismissCurrentDialog();
        }
    }
}
