/*
 * Shows one category's payment icon packs in a grid for the current city, and writes the city name
 * on a shared title label and on the fragment's own area label. onCreateView sets the activity and
 * helper, picks the area through initArea, then finds and fills the views. refreshFunctionData
 * loads the packs, posts them on the event bus and switches between the grid and the empty text.
 * Tapping either area label opens the city chooser, and tapping a pack starts it through the
 * helper and hides this fragment.
 */
package com.chinaums.qmf3g.fragment.biz;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.chinaums.opensdk.download.model.IconPack;
import com.chinaums.opensdk.download.model.ShowPack;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.opensdk.util.EventBusHelper;
import com.chinaums.opensdk.util.UmsLog;
import com.chinaums.qmf3g.activity.ActivityCityChooser;
import com.chinaums.qmf3g.activity.functions.biz.IconPackAdapter;
import com.chinaums.qmf3g.activity.functions.biz.OpenAreaBaseFragment;
import com.chinaums.qmf3g.manager.BizRequestController;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.model.eventbus.GetLocalPaymentBizEvent;
import com.chinaums.qmf3g.util.DialogUtils;
import com.chinaums.qmf3g.log.Logger;
import com.xm.xmsmk.R;

import java.util.ArrayList;
import java.util.List;

public class FragmentMyPayment extends OpenAreaBaseFragment {
    protected Handler myHandler;
    protected Activity mActivity;
    /**
     * This field is static, so every instance shares it. Each getInstance call replaces it, and
     * onDestroy clears it only under the conditions checked there.
     */
    static TextView titleLocationTv;

    IconPackAdapter<IconPack> functionAdapter;
    BizRequestController helper;
    /**
     * Grid position of a pack still waiting to start, or -1 when there is none. onResume acts on
     * it and then resets it.
     */
    int selectedItem = -1;
    private View mRootView;
    private GridView functionGV;
    private TextView tv_area;
    private TextView nodataTv;
    public GetLocalPaymentBizEvent event;

    public FragmentMyPayment() {
        myHandler = new Handler();
    }

    private void displayBlankUI(boolean flag) {
        nodataTv.setVisibility(flag ? View.VISIBLE : View.GONE);
        functionGV.setVisibility(flag ? View.GONE : View.VISIBLE);
    }

    /**
     * Must run after mRootView is inflated. The click listener goes on the area label's parent, so
     * the whole container opens the city chooser.
     */
    private void findViews() {
        functionGV = (GridView) mRootView.findViewById(R.id.gridview_main_section);
        nodataTv = (TextView) mRootView.findViewById(R.id.nodata_tv);
        tv_area = (TextView) mRootView.findViewById(R.id.tv_area);
        ((View) tv_area.getParent()).setOnClickListener(new PaymentAreaClickListener(this));
    }

    /**
     * A null label is allowed; the title updates are then skipped.
     */
    public static FragmentMyPayment getInstance(
            TextView titleLocationTv) {
        FragmentMyPayment f = new FragmentMyPayment();

        FragmentMyPayment.titleLocationTv = titleLocationTv;

        return f;
    }

    /**
     * Request code for the city chooser
     */
    private final int CHOOSE_REQUEST_CODE = 607;


    final void checkIsLocatedArea() {

    }

    /**
     * Launched from the activity rather than the fragment, so the result for this request code
     * goes to the activity's onActivityResult.
     */
    final void goToCitySwitch() {
        Intent intent = new Intent(mActivity, ActivityCityChooser.class);
        mActivity.startActivityForResult(intent, CHOOSE_REQUEST_CODE);
    }

    /**
     * Without a saved city, the chooser opens and currentArea stays unchanged, so the labels show
     * the fixed default text. Otherwise the city becomes currentArea, and checkIsLocatedArea is
     * queued on myHandler to run 1000 ms later.
     */
    private void initArea() {
        selectedArea = UserSession.getCurrentCity();
        if (selectedArea == null) {
            goToCitySwitch();
        } else {
            currentArea = selectedArea;
            myHandler.postDelayed(new PaymentLocatedAreaCheckTask(this), 1000);
        }
    }

    private void initTitleBar() {

        // titleLocationTv is set through getInstance and cleared once its activity is destroyed.
        if (titleLocationTv != null) {
            titleLocationTv.setVisibility(View.VISIBLE);
            titleLocationTv.setText(currentArea == null ? "全国" : currentArea.city_name);
        }

        tv_area.setText(currentArea == null ? "全国" : currentArea.city_name);

        if (titleLocationTv != null) {
            titleLocationTv.setOnClickListener(new PaymentTitleClickListener(this));
        }
    }

    /**
     * The event is posted before the empty check, so subscribers also receive a null or empty
     * list. Any exception is logged and leaves the views as they were.
     */
    private void refreshFunctionData() {
        try {
            List<IconPack> bizlist = DynamicResourceManager.getInstance().getIconPackByCategory(
                    "5900100000006");
            event = new GetLocalPaymentBizEvent();
            event.bizList = bizlist;
            EventBusHelper.post(event);
            if (bizlist == null || bizlist.isEmpty()) {
                displayBlankUI(true);
                return;
            }
            displayBlankUI(false);

            functionAdapter.setItems(bizlist);
        } catch (Exception e) {
            UmsLog.e("", e);
        }
    }

    private void setViews() {
        initTitleBar();
        Drawable d1 = getResources().getDrawable(R.drawable.payment_arrow_down);
        // setCompoundDrawables draws using the drawable's own bounds, so a fixed 28 by 23 box is
        // set first.
        d1.setBounds(0, 0, 28, 23);
        tv_area.setCompoundDrawables(null, null, d1, null);

        functionAdapter = new IconPackAdapter<IconPack>(mActivity,
                new ArrayList<IconPack>(), 0.25);
        functionGV.setAdapter(functionAdapter);
        functionGV
                .setOnItemClickListener(new PaymentItemClickListener(this));

        refreshFunctionData();
    }

    @Override
    public String getType() {
        return "recentLocalAreas";
    }

    public void initFragment() {
        findViews();
        setViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
                             Bundle savedInstanceState) {
        // Must be set before initArea, because goToCitySwitch starts the chooser from mActivity.
        mActivity = getActivity();
        mRootView = inflater.inflate(R.layout.fragment_my_payment, parent, false);
        mRootView.setOnClickListener(new PaymentRootClickListener(this));
        helper = new BizRequestController(getActivity(), this.getClass().getName());
        // initArea runs before initFragment because initTitleBar reads the currentArea that
        // initArea sets.
        initArea();
        initFragment();

        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (helper != null) {
            helper.release();
        }
        // The static label is cleared only if it belongs to this fragment's activity and that
        // activity is finishing or being recreated. A label from another activity, or one whose
        // activity stays alive, is kept.
        if (titleLocationTv != null && mActivity != null
                && titleLocationTv.getContext() == mActivity
                && (mActivity.isFinishing() || mActivity.isChangingConfigurations())) {
            titleLocationTv.setOnClickListener(null);
            titleLocationTv = null;
        }
    }

    @Override
    public void onResume() {
        selectedArea = UserSession.getCurrentCity();
        super.onResume();
        if (selectedItem != -1 && helper != null) {
            ShowPack p = (ShowPack) functionAdapter.getItem(selectedItem);
            try {
                helper.startIfIdle(p);
                getFragmentManager().beginTransaction().hide(this).commit();
            } catch (Exception e) {
                Logger.log(e.getMessage());
                DialogUtils.dismissCurrentDialog();
            }
        }
        selectedItem = -1;

    }

    @Override
    protected void refreshData() {
        if (titleLocationTv != null) {
            titleLocationTv.setText(currentArea == null ? "全国" : currentArea.city_name);
        }
        tv_area.setText(currentArea == null ? "全国" : currentArea.city_name);
        refreshFunctionData();
    }
}
