package com.chinaums.qmf3g.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;

import cn.jpush.android.api.JPushInterface;

import com.chinaums.qmf3g.activity.functions.biz.OpenSdkDelegate;
import com.chinaums.qmf3g.manager.ImageLoaderConfig;
import com.chinaums.qmf3g.manager.LocationManager2;
import com.chinaums.qmf3g.manager.SessionManager;
import com.chinaums.qmf3g.net.open.manager.DataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: keeps the stack of live activities and starts the app components.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    /** Debug switch of the settings screen; OpenBaseFragment clears it before a re-prepare. */
    public boolean isDebug = false;

    private final List<Activity> activities = new ArrayList<Activity>();

    private final List<AppComponent> components = new ArrayList<AppComponent>();


    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityStack());
        ImageLoaderConfig.initImageLoader(this);
        JPushInterface.init(this);
        // Nothing else in the app starts these. The open SDK reads the screen sizes that
        // DataManager keeps, so DataManager comes first.
        components.add(DataManager.getInstance());
        components.add(LocationManager2.getInstance());
        components.add(SessionManager.getInstance());
        components.add(OpenSdkDelegate.getInstance());
        for (AppComponent component : components) {
            component.init(this);
        }
    }

    /** The activity on top of the stack, or null when none is alive. */
    public Activity getTopActivity() {
        synchronized (activities) {
            return activities.isEmpty() ? null : activities.get(activities.size() - 1);
        }
    }

    /** True when no activity is alive, or the top one is finishing or destroyed. */
    public boolean isEmptyOrDestroyed() {
        Activity top = getTopActivity();
        return top == null || top.isFinishing() || top.isDestroyed();
    }

    public void finishAllActivities() {
        List<Activity> copy;
        synchronized (activities) {
            copy = new ArrayList<Activity>(activities);
        }
        for (Activity activity : copy) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** Finishes every activity, stops the components and ends the process with the given code. */
    public static void exitApp(int code) {
        if (instance != null) {
            instance.finishAllActivities();
            for (AppComponent component : instance.components) {
                component.destroy();
            }
        }
        Process.killProcess(Process.myPid());
        System.exit(code);
    }

    private final class ActivityStack implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            synchronized (activities) {
                activities.add(activity);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (activities) {
                activities.remove(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
