/*
 * Lists utility payment entries for water, power and gas, marks which ones the current region
 * supports, and lets the user edit, delete and open more of them. The entries are rebuilt and page
 * 0 is requested on every resume, and the paging callback and scroll listener receive this
 * activity. Supported business packs arrive as IconPack lists, either from the hidden payment
 * fragment or from a bus event. They are matched to entries by the third dash-separated segment of
 * their code.
 */
package com.chinaums.qmf3g.activity.functions.biz;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinaums.qmf3g.log.Logger;
import com.chinaums.opensdk.download.model.IconPack;
import com.chinaums.opensdk.download.process.ResourceManager;
import com.chinaums.opensdk.util.EventBusHelper;
import com.chinaums.qmf3g.adapter.UserCodeAdapter;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.fragment.biz.FragmentMyPayment;
import com.chinaums.qmf3g.model.UserCode;
import com.chinaums.qmf3g.model.eventbus.GetLocalPaymentBizEvent;
import com.chinaums.qmf3g.model.eventbus.OpenLocalPaymentEvent;
import com.chinaums.qmf3g.model.eventbus.OpenPaymentBiz;
import com.chinaums.qmf3g.net.action.DelPaymentUserAction;
import com.chinaums.qmf3g.net.action.GetPaymentBizAction.GetPaymentBizRequest;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.xm.xmsmk.R;

import java.util.ArrayList;
import java.util.List;

public class PaymentBizActivity extends BasicActivity implements TitleBarInitializer {

    View topLayout;
    TextView editText;
    private TextView moreText;
    private ListView listView;
    ArrayList<UserCode> userCodes;
    /**
     * After initUserCodes this is the same list object as userCodes, not a copy.
     */
    ArrayList<UserCode> displayCodes;
    UserCodeAdapter adapter;
    ArrayList<String> selectedIds;
    private TextView delText;
    private FragmentMyPayment myPaymentFragment;
    UserCode waterCode, powerCode, gasCode;
    /**
     * 加载更多布局
     */
    RelativeLayout loadMoreLayout;
    private View footerView;
    /**
     * Paging state: reloadData sets page to 0 and firstLoad to true, and loading is cleared when
     * preparing a business pack throws.
     */
    boolean loading = false;
    int page = 0;
    boolean firstLoad = true;

    /**
     * 重新加载所有数据
     */
    final void reloadData() {
        // Resets the paging state and the three placeholder entries first, so page 0 is requested
        // against freshly built entries.
        this.firstLoad = true;
        this.page = 0;
        initUserCodes();
        loadPage(0);
    }

    /**
     * 加载数据
     *
     * @param page 起始页
     */
    void loadPage(int page) {
        GetPaymentBizRequest request = new GetPaymentBizRequest();
        request.bizType = "PUBLICPAY";
        request.page = page;
        // Each request asks the PUBLICPAY business type for ten records at the given page, and the
        // callback is told which page it answers.
        request.size = 10;
        RequestLauncher.doLoading(request, getSynchronizedTag(), new UserCodeListCallback(this, this, page));
    }

    /**
     * 添加 加载更多布局模块
     *
     * @param listView
     */
    private void addFooter(ListView listView) {
        footerView = LayoutInflater.from(this)
                .inflate(R.layout.chinaums_bottom_more, null);
        loadMoreLayout = (RelativeLayout) footerView.findViewById(R.id.cbm_rl_layout);
        // Added during onCreate before initUserCodes sets the adapter, because before Android 4.4
        // addFooterView throws once an adapter is set.
        listView.addFooterView(footerView);
        loadMoreLayout.setVisibility(View.GONE);
    }

    /**
     * 绑定布局
     */
    private void bindViews() {
        topLayout = findViewById(R.id.top_layout);
        editText = (TextView) findViewById(R.id.tv_edit);
        moreText = (TextView) findViewById(R.id.tv_more);
        delText = (TextView) findViewById(R.id.tv_del);
        listView = (ListView) findViewById(R.id.listView);
        myPaymentFragment = FragmentMyPayment.getInstance(titleBar.getTv_menuText());
        // The payment fragment is added and then hidden at once; more() and OpenLocalPaymentEvent
        // show it later.
        addFragment(R.id.rl_content, myPaymentFragment);
        getSupportFragmentManager().beginTransaction().hide(myPaymentFragment).commit();
        listView.setOnScrollListener(new PaymentBizScrollListener(this));
    }

    /**
     * 初始话缴费数据信息
     */
    private void initUserCodes() {
        userCodes = new ArrayList<UserCode>();
        waterCode = new UserCode();
        waterCode.subBizType = "WATER";
        powerCode = new UserCode();
        powerCode.subBizType = "POWER";
        gasCode = new UserCode();
        gasCode.subBizType = "GAS";
        userCodes.add(waterCode);
        userCodes.add(powerCode);
        userCodes.add(gasCode);
        displayCodes = userCodes;
        // Business support that the fragment has already received is applied before the new
        // adapter is built.
        if (myPaymentFragment != null && myPaymentFragment.event != null) {
            updateBizSupport(myPaymentFragment.event.bizList);
        }
        adapter = new UserCodeAdapter(this, displayCodes);
        listView.setAdapter(adapter);
    }

    public void updateBizSupport(List<IconPack> list) {
        if (list == null || list.isEmpty())
            return;
        for (IconPack p : list) {
            for (UserCode code : displayCodes) {
                // For example, code " ab-cd-water " trims and upper-cases to AB-CD-WATER, whose
                // third segment WATER matches waterCode. A code with fewer than three segments
                // throws ArrayIndexOutOfBoundsException.
                if (TextUtils.equals(p.getCode().trim().toUpperCase()
                        .split("-")[2], code.subBizType.trim().toUpperCase())) {
                    // 含有该业务
                    code.isSupport = true;
                    // Keeps the original untrimmed code, not the upper-cased form used for
                    // matching.
                    code.bizCode = p.getCode();
                }
            }
        }
        adapter.userCodes = displayCodes;
        adapter.notifyDataSetChanged();
    }

    /**
     * 删除数据信息
     *
     * @param v
     */
    public void delete(View v) {
        selectedIds = new ArrayList<String>();
        // Reads selections from the adapter's current list, which in edit mode holds only the
        // entries that have details.
        for (UserCode code : adapter.userCodes) {
            if (code.isSelect) {
                selectedIds.add(code.id);
            }
        }
        if (selectedIds.size() == 0) {
            showToast("请选择要删除的项目！");
        } else {
            DelPaymentUserAction.DelPaymentUserRequest request = new DelPaymentUserAction.DelPaymentUserRequest();
            StringBuilder builder = new StringBuilder();
            // Joins the ids with commas and no trailing separator; for example, ids 12 and 15 give
            // "12,15".
            for (int i = 0; i < selectedIds.size(); i++) {
                if (i == selectedIds.size() - 1) {
                    builder.append(selectedIds.get(i));
                } else {
                    builder.append(selectedIds.get(i));
                    builder.append(',');
                }
            }

            request.bizType = "PUBLICPAY";
            request.id = builder.toString();
            RequestLauncher.doLoading(request, getSynchronizedTag(), new DeleteUserCodeCallback(this, this));
        }
    }

    /**
     * 编辑状态改变
     *
     * @param v
     */
    public void edit(View v) {
        // The mode is taken from the button's current label: showing the edit text means editing
        // has not started yet.
        if (TextUtils.equals(editText.getText().toString(), getString(R.string.edit))) {
            editText.setText(R.string.cancel_edit);
            // 将已有详细信息的数据设置为可编辑
            ArrayList<UserCode> list = new ArrayList<UserCode>();

            for (UserCode userCode : displayCodes) {
                if (!TextUtils.isEmpty(userCode.dataDetail)) {
                    userCode.isEdit = true;
                    list.add(userCode);
                }
            }
            adapter.userCodes = list;
            adapter.notifyDataSetChanged();
            topLayout.setVisibility(View.VISIBLE);
            delText.setVisibility(View.VISIBLE);
            moreText.setVisibility(View.GONE);
        } else {
            editText.setText(R.string.edit);
            // Leaving edit mode clears every isEdit flag and points the adapter back at the full
            // list.
            for (UserCode code : displayCodes) {
                if (code.isEdit) {
                    code.isEdit = false;
                }
            }
            adapter.userCodes = displayCodes;
            adapter.notifyDataSetChanged();
            topLayout.setVisibility(View.VISIBLE);
            delText.setVisibility(View.GONE);
            moreText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initTitleBar(ActivityTitleBar titleBar) {
        TextView leftTextView = titleBar.getTv_backText();
        leftTextView.setTextColor(Color.BLACK);
        leftTextView.setText(R.string.living_payment);
        View separator = titleBar.getV_separator();
        separator.getLayoutParams().height = (int) (3 * getDensity() + 0.5);
        separator.setBackgroundResource(R.drawable.divider_bg_topbottom_normal);
        TextView rightTextView = titleBar.getTv_menuText();
        rightTextView.setTextColor(getResources().getColor(R.color.black));
        rightTextView.setText(R.string.nationwide);
    }

    /**
     * 更多
     *
     * @param v
     */
    public void more(View v) {
        // Shows the payment fragment that was hidden in bindViews.
        getSupportFragmentManager().beginTransaction().show(myPaymentFragment).commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered only after super.onDestroy, so bus
        // events reach this activity throughout its lifetime.
        EventBusHelper.register(this);
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_payment_biz, this);
        bindViews();
        addFooter(listView);
        initUserCodes();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    public void onEventMainThread(GetLocalPaymentBizEvent event) {
        updateBizSupport(event.bizList);
    }

    public void onEventMainThread(OpenLocalPaymentEvent event) {
        getSupportFragmentManager().beginTransaction().show(myPaymentFragment).commit();
    }

    // 下载业务
    public void onEventMainThread(OpenPaymentBiz event) {
        try {
            // Starts downloading the business pack named in the event; BizPackDownloadListener
            // receives this activity and the event.
            ResourceManager.getInstance().prepare(null, event.bizCode, new BizPackDownloadListener(this, event));
        } catch (Exception e) {
            Logger.log(e.getMessage());
            loading = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume rebuilds the list, which discards any selections and edit flags. The edit
        // button and the bottom texts are therefore reset to the non-edit state to match.
        reloadData();
        editText.setText(getString(R.string.edit));
        delText.setVisibility(View.GONE);
        moreText.setVisibility(View.VISIBLE);
    }

}
