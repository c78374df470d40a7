/*
 * "Mine" page: a header that reflects the login state, plus two menu lists built from
 * MoreTextFunction entries. showLoginLayout runs on every onStart and after an OK result from the
 * login request. It picks the logged-in or logged-out header and fills in the name and ID text.
 * Menu taps open their target only when logged in, except for the settings and notification center
 * screens. Every login launch uses mRequestCode so that its result refreshes the header.
 */
package com.chinaums.qmf3g.fragment.homepage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.chinaums.qmf3g.adapter.MenuTextIconAdapter;
import com.chinaums.qmf3g.activity.bill.ActivityOrderManage;
import com.chinaums.qmf3g.activity.citizencard.ActivityNotificationCenter;
import com.chinaums.qmf3g.activity.functions.biz.OpenBasicFragment;
import com.chinaums.qmf3g.activity.login.ActivityLogin_xiamen;
import com.chinaums.qmf3g.activity.my.ActivityUserInfo2;
import com.chinaums.qmf3g.activity.setting.ActivitySetting2;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.model.Function;
import com.chinaums.qmf3g.model.MoreTextFunction;
import com.xm.xmsmk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * "我的"页面
 *
 */
public class FragmentMine2 extends OpenBasicFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView tvLogin;
    private TextView tvUserName;
    private TextView tvCertNo;
    private ListView lvMine1;
    private ListView lvMine2;
    private LinearLayout layoutLogout;
    private LinearLayout layoutLogin;

    private MenuTextIconAdapter mAdapter1;
    private MenuTextIconAdapter mAdapter2;

    /**
     * Screen density; row height is itemHeight times this, so 50 becomes 100 at density 2.
     */
    private float density;
    private float itemHeight = 50;
    /**
     * Shared by both login launches so onActivityResult can recognise either.
     */
    private int mRequestCode = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine2;
    }

    @Override
    protected void initView(View view) {
        tvLogin = (TextView) view.findViewById(R.id.tv_user_info_login);
        tvUserName = (TextView) view.findViewById(R.id.tv_user_name_mine);
        tvCertNo = (TextView) view.findViewById(R.id.tv_cert_No_mine);
        layoutLogin = (LinearLayout) view.findViewById(R.id.layout_login);
        layoutLogout = (LinearLayout) view.findViewById(R.id.layout_logout);

        lvMine1 = (ListView) view.findViewById(R.id.lv_mine1);
        lvMine2 = (ListView) view.findViewById(R.id.lv_mine2);

        layoutLogin.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        // Must be read before initData, which passes the scaled row height to both adapters.
        density = mActivity.getDensity();

        initData();
    }

    /**
     * 初始化各个View的数据和监听事件
     */
    private void initData() {
        List<MoreTextFunction> lists1 = new ArrayList<MoreTextFunction>();
        // A null target activity means a tap only prompts login when logged out and does nothing
        // when logged in.
        lists1.add(new MoreTextFunction(R.string.mine_integral, R.drawable.icon_my_jifen, null, false, true));


        List<MoreTextFunction> lists2 = new ArrayList<MoreTextFunction>();
        // Bill, message and settings entries; bill requires login, while messages and settings
        // open regardless.
        lists2.add(new MoreTextFunction(R.string.my_bill, R.drawable.icon_my_bill, ActivityOrderManage.class, false,
                true));
        lists2.add(new MoreTextFunction(R.string.my_message, R.drawable.icon_my_message,
                ActivityNotificationCenter.class, false, true));
        lists2.add(new MoreTextFunction(R.string.setting, R.drawable.icon_setting, ActivitySetting2.class, false,
                true));


        mAdapter1 = new MenuTextIconAdapter(getActivity(), lists1, R.layout.item_mine_info, itemHeight * density);
        lvMine1.setAdapter(mAdapter1);
        lvMine1.setOnItemClickListener(this);

        mAdapter2 = new MenuTextIconAdapter(getActivity(), lists2, R.layout.item_mine_info, itemHeight * density);
        lvMine2.setAdapter(mAdapter2);
        lvMine2.setOnItemClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the login request refreshes the header here.
        if (resultCode == Activity.RESULT_OK && requestCode == mRequestCode) {
            showLoginLayout();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The login text on the logged-out header starts login for a result.
            case R.id.tv_user_info_login:
                startActivityForResult(new Intent(mActivity, ActivityLogin_xiamen.class), mRequestCode);

                break;
            // The logged-in header opens user info instead.
            case R.id.layout_login:
                // 跳转登录后页面
                startActivity(new Intent(mActivity, ActivityUserInfo2.class));
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Adapter items are cast to Function to read their target activity; a null item is
        // ignored.
        Function item = (Function) parent.getAdapter().getItem(position);
        if (item == null)
            return;
        if (item.activity != null) {// 如果目标Activity不为空
            if (UserSession.enabled
                    || item.activity == ActivitySetting2.class
                    || item.activity == ActivityNotificationCenter.class) {// 如果已登录，或目标Activity是设置或消息中心，那么跳转到目标Activity
                startActivity(new Intent(mActivity, item.activity));
            } else {// 没登录
                toLogin();
            }
        } else {// 如果目标Activity为空
            // When logged in, an entry without a target does nothing.
            if (!UserSession.enabled) {
                toLogin();
            }
        }
    }

    /**
     * 去登录
     */
    private void toLogin() {
        showToast(R.string.logged_off_tip);
        startActivityForResult(new Intent(mActivity,ActivityLogin_xiamen.class),mRequestCode);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the page starts, so a login made elsewhere shows up in the header.
        showLoginLayout();
    }

    /**
     * 根据登录情况显示登录相关页面
     */
    private void showLoginLayout() {
        if (UserSession.enabled) {
            layoutLogin.setVisibility(View.VISIBLE);
            layoutLogout.setVisibility(View.GONE);
            // A verified user sees the masked real name and certificate number from qmfUser.
            // Otherwise the page shows xiamenUser's user name with a prompt string, so both user
            // objects must be set while the session is enabled.
            if (QmfCommonUtils.isIdentityVerified()) {
                tvUserName.setText(QmfCommonUtils.maskName(UserSession.qmfUser.realName));
                tvCertNo.setText(QmfCommonUtils.maskIdNumber(UserSession.qmfUser.certNo));
            } else {
                tvUserName.setText(UserSession.xiamenUser.userName);
                tvCertNo.setText(R.string.my_prompt);
            }
        } else {
            layoutLogout.setVisibility(View.VISIBLE);
            layoutLogin.setVisibility(View.GONE);
        }
    }

    /**
     * Left empty; the header is refreshed in onStart and onActivityResult instead.
     */
    @Override
    protected void refreshData() {

    }
}
