/*
 * Base fragment that inflates its layout once and reuses the root view. onAttach keeps the host
 * activity for showToast until onDestroy clears it. onCreateView builds the root through
 * inflateContentView and runs initView only the first time. onResume and onPause send Analytics
 * page events when pageInfo has a non-blank name.
 */
package com.chinaums.qmf3g.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.chinaums.qmf3g.analytics.Analytics;
import com.chinaums.qmf3g.analytics.AnalyticsConfig;

import java.util.List;

/**
 * Fragment的基类.
 *
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set just before initView on the first onCreateView, and null before that.
     */
    protected LayoutInflater inflater;

    /**
     * 根容器
     */
    protected ViewGroup rootView;

    /**
     * Fragment的宿主Activity 用于辅助showToast showDialog等方法,其返回的Activity为当前宿主Activity对象
     */
    protected Activity activity;

    /**
     * Read only by onResume and onPause; page tracking is skipped while it is null.
     */
    private AnalyticsConfig pageInfo;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * 初始化自定义布局到根容器视图
     *
     * @param inflater           填充器对象,有inflaterView需求的可以重写此方法使用自定义布局(优先级高于getLayoutId())
     */
    protected View inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with no parent, so layout_* attributes on the layout's root are not applied;
        // container is ignored here.
        return inflater.inflate(getLayoutId(), null, false);
    }

    protected abstract void initView(View rootView);

    protected abstract int getLayoutId();

    /**
     * 重建时从FragmentManager中移除与当前tag相同的旧Fragment
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // On recreation, removes the first fragment in the manager whose tag matches this one,
        // before super.onCreate; the commit runs even if none matched.
        if (savedInstanceState != null && this.getTag() != null) {
            FragmentManager fm = this.getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            List<Fragment> fragmentList = fm.getFragments();
            if (fragmentList != null && fragmentList.size() > 0) {
                for (Fragment fragment : fragmentList) {
                    if (fragment != null && this.getTag().equals(fragment.getTag())) {
                        ft.remove(fragment);
                        break;
                    }
                }
            }
            ft.commit();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = (ViewGroup) inflateContentView(inflater, container, savedInstanceState);

            this.inflater = inflater;
            initView(rootView);
        } else {
            // A reused root may still sit in its old container, and a view that has a parent
            // cannot be added again, so it is detached first.
            ViewGroup p = (ViewGroup) rootView.getParent();
            if (p != null) {
                p.removeView(rootView);
            }
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        activity = null;
        super.onDestroy();
    }

    /**
     * 将当前Frgament从FragmentManager中移除
     */
    protected void removeSelf() {
        // Needs an attached fragment; commit only schedules the removal.
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.remove(this);
        ft.commit();
    }

    /**
     * activity化的showShort
     *
     * @param stringId
     */
    public void showToast(int stringId) {
        Toast.makeText(activity, this.getText(stringId), Toast.LENGTH_SHORT).show();
    }

    /**
     * activity化的showShort
     *
     * @param str
     */
    public void showToast(String str) {
        Toast.makeText(activity, str, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The trim check rejects whitespace-only names: "  " passes the raw isEmpty test but not
        // the trimmed one.
        if (pageInfo != null && !TextUtils.isEmpty(pageInfo.pageName)
                && !TextUtils.isEmpty(pageInfo.pageName.trim())) {
            Analytics.onPageStart(pageInfo.pageName.trim());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same test and trimmed name as onResume, so start and end events carry the same
        // name.
        if (pageInfo != null && !TextUtils.isEmpty(pageInfo.pageName) && !TextUtils.isEmpty(pageInfo.pageName.trim())) {
            Analytics.onPageEnd(pageInfo.pageName.trim());
        }
    }
}
