/*
 * Adds view caching, child-fragment helpers, toasts and page analytics on top of the event-aware
 * base fragment. The root view is inflated once from the subclass's layout id, set up by initView,
 * and reused on later onCreateView calls. The add and replace helpers pick a random 32-character
 * tag when the fragment has none, and they commit at once on the child, parent or activity
 * fragment manager. Page start and end are reported on resume and pause only once a non-blank page
 * name is set in the lazily created analytics config.
 */
package com.chinaums.qmf3g.activity.functions.biz;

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

public abstract class OpenBasicFragment extends OpenBaseFragment {

    protected LayoutInflater inflater;
    public static final String TAG_BUNDLE_DATA = "fragment_bundle_data";
    /**
     * fragment 根视图，避免重复加载view
     */
    public ViewGroup rootView;
    /**
     * 统计信息
     */
    private AnalyticsConfig configBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// On recreation from saved state, the first fragment in this manager whose tag equals this
    	// one's is removed. The transaction is committed even when no match was found.
    	if(savedInstanceState != null) {
        	if(getTag() != null) {
        		FragmentManager fragmentManager = getFragmentManager();
        		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        		List<Fragment> list = fragmentManager.getFragments();
        		if(list != null && list.size() > 0) {
        			for (Fragment fragment : list) {
        				if(fragment == null) {
        					continue;
        				}
        				if(getTag().equals(fragment.getTag())) {
        					fragmentTransaction.remove(fragment);
        					break;
        				}
        			}
        		}
        		
				fragmentTransaction.commit();
			}
		}
        super.onCreate(savedInstanceState);
    }

    /**
     * 获取布局id
     */
    protected abstract int getLayoutId();

    /**
     * 创建fragment并返回view
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return view
     */
    @SuppressWarnings("unused")
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because the root is null, the XML root's layout_ attributes are not turned into
        // LayoutParams.
        return inflater.inflate(getLayoutId(), null, false);
    }

    /**
     * 初始化控件
     */
    protected abstract void initView(View rootView);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // A reused view may still be attached to its old container. It is detached first because a
        // View can have only one parent, and adding it again would throw IllegalStateException.
        if (rootView == null) {
            rootView = (ViewGroup) createView(inflater, container, savedInstanceState);
            this.inflater = inflater;
            initView(rootView);
        } else {
            //维护view的生命周期
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }

        }


        return rootView;
    }

    protected void addFragment(int resLayoutId, Fragment fragment) {
        // A fragment that has not been added yet has a null tag, so a random 32-character
        // alphanumeric tag is generated for it.
        String tag = (fragment.getTag() == null) ? org.apache.commons.lang3.RandomStringUtils.randomAlphanumeric(32) : fragment.getTag();
        addFragment(resLayoutId, fragment, tag);
    }

    protected void addFragment(int resLayoutId, Fragment fragment, String tag) {
        // Goes through the child manager, so the container id must be inside this fragment's view.
        FragmentTransaction transction = getChildFragmentManager().beginTransaction();
        transction.add(resLayoutId, fragment, tag);
        transction.commit();
    }

    protected void replaceFragment(int resLayoutId, Fragment fragment) {
        String tag = (fragment.getTag() == null) ? org.apache.commons.lang3.RandomStringUtils.randomAlphanumeric(32) : fragment.getTag();
        replaceFragment(resLayoutId, fragment, tag);
    }

    protected void replaceFragment(int resLayoutId, Fragment fragment, String tag) {
        FragmentTransaction transction = getChildFragmentManager().beginTransaction();
        transction.replace(resLayoutId, fragment, tag);
        transction.commit();
    }

    protected void removeFragment(Fragment fragment) {
        getChildFragmentManager().beginTransaction().remove(fragment).commit();
    }

    protected void removeThis() {
        getFragmentManager().beginTransaction().remove(this).commit();
    }

    protected void addFragmentToParentFragment(int resLayoutId, Fragment fragment) {
        // Uses the manager that this fragment itself belongs to, so the container is a slot beside
        // this fragment, not one inside its view.
        FragmentTransaction transction = getFragmentManager().beginTransaction();
        String tag = (fragment.getTag() == null) ? org.apache.commons.lang3.RandomStringUtils.randomAlphanumeric(32) : fragment.getTag();
        transction.add(resLayoutId, fragment, tag);
        transction.commit();
    }

    protected void addFragmentToActivity(int resLayoutId, Fragment fragment) {
        // Needs an attached fragment, because getActivity() returns null otherwise.
        FragmentTransaction transction = getActivity().getSupportFragmentManager().beginTransaction();
        String tag = (fragment.getTag() == null) ? org.apache.commons.lang3.RandomStringUtils.randomAlphanumeric(32) : fragment.getTag();
        transction.add(resLayoutId, fragment, tag);
        transction.commit();
    }

    protected void showToast(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    protected void showToast(int msgId) {
        Toast.makeText(mActivity, getText(msgId), Toast.LENGTH_SHORT).show();
    }

    public AnalyticsConfig getAnalyticsConfig() {
        // Created on first request. Analytics run only after a subclass obtains the config and
        // sets pageName.
        if (null == configBean) {
            configBean = new AnalyticsConfig();
        }
        return configBean;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Whitespace-only names are skipped as well, because the trimmed name is checked too; for
        // example, "  " fails the second test.
        if (null != configBean && !TextUtils.isEmpty(configBean.pageName) && !TextUtils.isEmpty(configBean.pageName.trim())) {
            Analytics.onPageStart(configBean.pageName.trim());
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != configBean && !TextUtils.isEmpty(configBean.pageName) && !TextUtils.isEmpty(configBean.pageName.trim())) {
            Analytics.onPageEnd(configBean.pageName.trim());
        }

    }

    @Override
    public void onDestroy() {
        // Cleared before super.onDestroy, which unregisters from the event bus. Toasts shown after
        // this point get a null context.
        mActivity = null;
        super.onDestroy();
    }

}
