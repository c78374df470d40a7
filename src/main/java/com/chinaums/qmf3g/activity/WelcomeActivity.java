/*
 * Runs at app start. It initialises analytics, business resources and DataManager, saves the
 * screen size, hosts a WelcomeFragment, and may start an auto-login. openMain then replaces this
 * screen with ActivityMain.
 */
package com.chinaums.qmf3g.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.chinaums.crashinforeport.CrashHandler;
import com.chinaums.qmf3g.activity.homepage.ActivityMain;
import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.base.BasicTranslucentStatusActivity;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.fragment.WelcomeFragment;
import com.chinaums.qmf3g.manager.PrefsHelper;
import com.chinaums.qmf3g.net.open.manager.BizResourcesLoader;
import com.chinaums.qmf3g.net.open.manager.DataManager;
import com.chinaums.qmf3g.session.LoginManager;
import com.chinaums.qmf3g.analytics.Analytics;
import com.chinaums.qmf3g.util.DensityUtil;
import com.xm.xmsmk.R;

/**
 * 启动页面
 */
public class WelcomeActivity extends BasicTranslucentStatusActivity {

    private String autoToken = "";
    private boolean rememberToken = false;
    private String userInfo = "";
    private Handler handler;
    private WelcomeFragment mainFragment;

    private void initData() {
        DataManager.getInstance().init(getApplicationContext());
        DisplayMetrics dm = getResources().getDisplayMetrics();
        /** 保存屏幕宽度 减去左右各20dp**/
        DataManager.saveScreen_width(dm.widthPixels - DensityUtil.dip2px(this, 20.0F) * 2);
        /** 保存屏幕宽度，全宽**/
        DataManager.saveScreen_width_full(dm.widthPixels);
        // The height is saved at full size; only the first width value has the side margins taken
        // off.
        DataManager.saveScreen_height(dm.heightPixels);

        mainFragment = new WelcomeFragment();
        addFragment(R.id.rl_content, mainFragment);

        SharedPreferences mUserStore = QmfCommonUtils.getPreferences("key_userInfo");
        userInfo = mUserStore.getString("userInfo", "");
        // Auto-login starts only when the remember flag is true and a saved token is non-empty;
        // either missing value skips it.
        autoToken = PrefsHelper.getStringPref(MyApplication.getAppContext(), "key_auto_token");
        rememberToken = PrefsHelper.getBooleanPref(MyApplication.getAppContext(), "key_remenber_token");
        if (rememberToken && !TextUtils.isEmpty(autoToken)) {
            LoginManager.autoLogin(null, null);
        }

        /** 保存异常信息 **/
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(MyApplication.getAppContext(), null));
    }

    public void openMain() {
        Intent intent = new Intent(WelcomeActivity.this, ActivityMain.class);
        // Calling finish after startActivity removes the welcome screen from the back stack.
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.initAnalytics();
        setContentLayout(R.layout.activity_welcome_copy, null);
        // Business resources are initialised before initData, which then sets up DataManager and
        // the fragment.
        BizResourcesLoader.getInstance().init(MyApplication.getInstance());
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // A null token removes every pending callback and message posted to this handler.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
