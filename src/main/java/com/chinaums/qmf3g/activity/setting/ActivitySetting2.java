/*
 * Settings screen with four list entries (status certification, account security, clear cache,
 * about) and a logout button. While UserSession.enabled is false, any entry with a target other
 * than the about page sends the user to login for a result. A RESULT_OK from that login re-enables
 * logout and is passed on as this screen's result. The cache entry has no target and, once
 * confirmed, clears the cache and rewrites its row to "0M". The logout button is enabled only
 * while UserSession.enabled is true; confirming it logs out and opens login with a "logout" extra.
 */
package com.chinaums.qmf3g.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.chinaums.opensdk.download.process.ResourceManager;
import com.chinaums.qmf3g.adapter.PlainFunctionAdapter;
import com.chinaums.qmf3g.activity.functions.secondpay.ActionCallback;
import com.chinaums.qmf3g.activity.login.ActivityLogin_xiamen;
import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.manager.CacheUtil;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.model.Function;
import com.chinaums.qmf3g.model.MoreTextFunction;
import com.chinaums.qmf3g.session.LoginManager;
import com.chinaums.qmf3g.util.DensityUtil;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.xm.xmsmk.R;

import java.util.ArrayList;
import java.util.List;

public class ActivitySetting2 extends BasicActivity implements OnClickListener, OnItemClickListener,
                                                   TitleBarInitializer {
    private ListView lvSetting;
    private Button btnLogout;

    Context context = this;
    List<MoreTextFunction> mDataList;
    PlainFunctionAdapter mAdapter;
    /**
     * Row height in dp; initData multiplies it by density, which is assigned only in initTitleBar,
     * so at density 3.0 each row is 150 px.
     */
    private float itemHeight = 50;
    private float density;
    /**
     * Used as both the key and the value of the extra sent to the login screen on logout.
     */
    String extra = "logout";
    /**
     * Matches the login screen started from onItemClick, so onActivityResult reacts only to that
     * result.
     */
    private int mRequestCode = 1;

    private void initData() {
        // 设置列表数据源
        String totalCacheSize = CacheUtil.getTotalCacheSize(this);
        // CacheUtil reports an empty cache as "0.0B"; it is shown as "0M" to match the text the
        // clear action writes.
        if (totalCacheSize.equals("0.0B")) {
            totalCacheSize="0M";
        }
        mDataList = new ArrayList<>();
        mDataList.add(new MoreTextFunction(R.string.status_certification, "", ActivityStatusCertification.class, false));// 状态认证
        mDataList.add(new MoreTextFunction(R.string.account_security, "", ActivityAccountSecurity.class, false));// 账户安全
        // Position 2 matters: the clear handler removes and reinserts the row at index 2, so
        // reordering this list requires changing that handler too.
        mDataList.add(new MoreTextFunction(R.string.clear_buffer, totalCacheSize, null, true));// 清除缓存
        mDataList.add(new MoreTextFunction(R.string.about_us, "", ActivityAbout2.class, false));// 关于我们

        mAdapter = new PlainFunctionAdapter(this, mDataList, R.layout.item_mine_info, (itemHeight)
                                                                                      * density);
        lvSetting.setAdapter(mAdapter);
        lvSetting.setOnItemClickListener(this);
    }

    private void initView() {
        lvSetting = (ListView)findViewById(R.id.lv_setting);
        btnLogout = (Button)findViewById(R.id.btn_logout);
        btnLogout.setOnClickListener(this);
    }

    private void showBtnLogout() {
        if (UserSession.enabled) {
            btnLogout.setEnabled(true);
        } else {
            btnLogout.setEnabled(false);
        }

    }

    @Override
    public void initTitleBar(ActivityTitleBar titleBarHost) {
        density = DensityUtil.getDensity(getApplicationContext());
        titleBarHost.getIv_back().setImageResource(R.drawable.icon_back);
        final TextView tv_titleText = titleBarHost.getTv_titleText();
        tv_titleText.setTextColor(Color.BLACK);
        tv_titleText.setText(R.string.setting);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful login started with request code 1 refreshes the button and forwards
        // RESULT_OK to this screen's caller.
        if (resultCode == RESULT_OK && requestCode == mRequestCode) {
            setResult(RESULT_OK);
            showBtnLogout();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_logout:
                // The logout steps live in the callback handed to the confirm dialog, not in this
                // click handler.
                QmfCommonUtils.showConfirmDialog(this, getString(R.string.confirm_to_exit_the_pay),
                    new ActionCallback() {
                    @Override
                    public void handle() {
                        LoginManager.logout();
                        Intent intent = new Intent(context, ActivityLogin_xiamen.class);
                        intent.putExtra(extra, extra);
                        startActivity(intent);
                        // After logout and opening login, the file monitor is removed and
                        // MyApplication's isDebug is set to true.
                        ResourceManager.getInstance().getResourceMonitorService().removeFileMonitor();
                        MyApplication.getInstance().isDebug = true;
                    }
                });
            break;
            default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_setting2, this);
        initView();
        initData();
        showBtnLogout();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Function model = (Function)parent.getAdapter().getItem(position);
        if (model != null) {
            // A null activity marks the cache row, which runs the clear-cache dialog instead of
            // navigation.
            if (model.activity != null) {
                // The about page is compared by class identity and stays reachable while logged
                // out; every other target asks for login first.
                if (!UserSession.enabled && model.activity != ActivityAbout2.class) {
                    showToast(R.string.logged_off_tip);
                    Intent launchIntent = new Intent(this, ActivityLogin_xiamen.class);
                    startActivityForResult(launchIntent, mRequestCode);
                } else {
                    startActivity(new Intent(this, model.activity));
                }
            } else {
                QmfCommonUtils.showConfirmDialog(this, getString(R.string.is_clear_buffer),
                    new ActionCallback() {

                    @Override
                    public void handle() {
                        CacheUtil.clearCache(context);
                        // Removing and re-adding at index 2 keeps the list at four rows with only
                        // the size text changed; notifyDataSetChanged then redraws it.
                        mDataList.remove(2);
                        mDataList.add(2, new MoreTextFunction(R.string.clear_buffer, "0M", null, true));
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }
}
