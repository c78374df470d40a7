/*
 * Process-wide state for the flow, kept in static fields: the activity stack, the parameters read
 * from the launching intent, account id, token, HTTP client, application and the TimerService
 * intent, with UserInfo on the one registered instance. Constructing it through initialize
 * prepares storage and app setup, then replaces the parameters, HTTP client, user info and timer
 * intent. Token, account id and the activity stack keep their values. Activities push themselves
 * on creation, and the finish methods close all of them, one of them, or the middle ones.
 */
package com.dorsaza.openaccount.Base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dorsaza.openaccount.Entity.ParamInfo;
import com.dorsaza.openaccount.Entity.UserInfo;
import com.dorsaza.openaccount.Services.TimerService;
import com.dorsaza.openaccount.config.Constants;
import com.dorsaza.openaccount.core.util.FileUtils;
import com.dorsaza.openaccount.core.util.HttpUtilsHolder;
import com.dorsaza.xutils.HttpUtils;

import java.util.Stack;

public class AppManager {
    /**
     * Created lazily by pushActivity. The other stack methods expect at least one push to have
     * happened.
     */
    private static Stack<Activity> activityStack;
    private static ParamInfo paramInfo;
    private static String accountId;
    private static String token;
    private static HttpUtils httpUtils;
    private static Application application;
    private static AppManager instance;
    private static Intent timerIntent;
    /**
     * Instance field, so a new AppManager starts with an empty UserInfo.
     */
    private UserInfo userInfo;

    public AppManager(Application application) {
        FileUtils.initStorageDirs(application);
        AppInitializer.init(application);
        paramInfo = new ParamInfo();
        // instance is set here, which is why initialize can discard the object it creates.
        instance = this;
        AppManager.application = application;
        timerIntent = new Intent(application, TimerService.class);
        this.initHttpAndUser();
    }

    public static Intent getTimerIntent() {
        return timerIntent;
    }

    public static void initialize(Application application) {
        new AppManager(application);
    }

    public static void setToken(String token) {
        AppManager.token = token;
    }

    /**
     * Returns false and leaves paramInfo as it was when hasRequiredExtras fails. Otherwise every
     * field is written, with "" or false for missing extras. With only platCode "P1" and
     * templateNo "T1" given, those two take these values and the rest become "" and false.
     */
    public static boolean fillParamsFromIntent(Activity activity) {
        boolean flag = false;
        if (hasRequiredExtras(activity)) {
            // Bundle.getBoolean returns false for a missing key, so an absent flag takes the
            // branch that blanks the user fields.
            if (activity.getIntent().getExtras().getBoolean(Constants.isOfferOtherInfoKey)) {
                if (activity.getIntent().getExtras().containsKey(Constants.certIdKey)) {
                    paramInfo.setCertId(activity.getIntent().getExtras().getString(Constants.certIdKey));
                } else {
                    paramInfo.setCertId("");
                }

                if (activity.getIntent().getExtras().containsKey(Constants.realNameKey)) {
                    paramInfo.setRealName(activity.getIntent().getExtras().getString(Constants.realNameKey));
                } else {
                    paramInfo.setRealName("");
                }

                if (activity.getIntent().getExtras().containsKey(Constants.bankCardNoKey)) {
                    paramInfo.setBankCardNo(activity.getIntent().getExtras().getString(Constants.bankCardNoKey));
                } else {
                    paramInfo.setBankCardNo("");
                }

                if (activity.getIntent().getExtras().containsKey(Constants.phoneKey)) {
                    paramInfo.setPhone(activity.getIntent().getExtras().getString(Constants.phoneKey));
                } else {
                    paramInfo.setPhone("");
                }
            } else {
                paramInfo.setCertId("");
                paramInfo.setRealName("");
                paramInfo.setBankCardNo("");
                paramInfo.setPhone("");
            }

            if (activity.getIntent().getExtras().containsKey(Constants.platCodeKey)) {
                paramInfo.setPlatCode(activity.getIntent().getExtras().getString(Constants.platCodeKey));
            } else {
                paramInfo.setPlatCode("");
            }

            if (activity.getIntent().getExtras().containsKey(Constants.templateNoKey)) {
                paramInfo.setTemplateNo(activity.getIntent().getExtras().getString(Constants.templateNoKey));
            } else {
                paramInfo.setTemplateNo("");
            }

            if (activity.getIntent().getExtras().containsKey(Constants.isCheckBlackListKey)) {
                paramInfo.setIsCheckBlackList(activity.getIntent().getExtras().getBoolean(Constants.isCheckBlackListKey));
            } else {
                paramInfo.setIsCheckBlackList(false);
            }

            flag = true;
        }

        return flag;
    }

    public static ParamInfo getParamInfo() {
        return paramInfo;
    }

    public static void setAccountId(String accountId) {
        AppManager.accountId = accountId;
    }

    /**
     * platCode and templateNo must both be present and not "". Missing extras or a key mapped to
     * null count as absent.
     */
    public static boolean hasRequiredExtras(Activity activity) {
        boolean hasExtras = true;
        Bundle extras = activity.getIntent().getExtras();
        if (extras == null) {
            return false;
        }
        if (hasValue(extras, Constants.platCodeKey)) {
            if (hasValue(extras, Constants.templateNoKey)) {
                // When user info is passed in, cert id, card number, phone and real name are all required
                if (extras.containsKey(Constants.isOfferOtherInfoKey) && extras.getBoolean(Constants.isOfferOtherInfoKey)) {
                    if (hasValue(extras, Constants.certIdKey)) {
                        if (hasValue(extras, Constants.bankCardNoKey)) {
                            if (hasValue(extras, Constants.phoneKey)) {
                                if (!hasValue(extras, Constants.realNameKey)) {
                                    hasExtras = false;
                                }
                            } else {
                                hasExtras = false;
                            }
                        } else {
                            hasExtras = false;
                        }
                    } else {
                        hasExtras = false;
                    }
                }
            } else {
                hasExtras = false;
            }
        } else {
            hasExtras = false;
        }

        return hasExtras;
    }

    /**
     * Bundle.get returns null for a missing key. Only the String "" compares equal to "", so a
     * non-String value such as Integer 0 counts as present.
     */
    private static boolean hasValue(Bundle extras, String key) {
        Object value = extras.get(key);
        return value != null && !value.equals("");
    }

    public static String getToken() {
        return token;
    }

    public static String getAccountId() {
        return accountId;
    }

    public static HttpUtils getHttpUtils() {
        return httpUtils;
    }

    public static Application getApplication() {
        return application;
    }

    public static AppManager getInstance() {
        return instance;
    }

    private void initHttpAndUser() {
        httpUtils = HttpUtilsHolder.getHttpUtils();
        userInfo = new UserInfo();
    }

    public void pushActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }

        // The same activity pushed twice appears twice, and remove in finishActivity takes out
        // only the first match.
        activityStack.add(activity);
    }

    /**
     * Removes the activity from the stack before finishing it. A null argument does nothing.
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            Log.d("osignSDK", activity.getLocalClassName() + " is finished on BaseManager finishActivity(*)!");
            activity.finish();
        }

    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void finishAllActivities() {
        int i = 0;

        // size is read once before the loop. The stack is emptied with clear only after each
        // non-null entry has been asked to finish.
        for (int size = activityStack.size(); i < size; ++i) {
            if (activityStack.get(i) != null) {
                Log.d("osignSDK", activityStack.get(i).getLocalClassName() + " is finished on BaseManager finishActivity()!");
                activityStack.get(i).finish();
            }
        }

        activityStack.clear();
    }

    public void stopServiceAndFinishAll() {
        // The timer service is stopped first, so it stops even if finishing the activities throws.
        getApplication().stopService(getTimerIntent());

        try {
            finishAllActivities();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Finishes every activity except the first and the last on the stack
    public void finishOtherActivities() {
        int i = 1;

        // For a stack of [A, B, C, D], last is 3, so B and C are finished while A and D stay. Two
        // or fewer entries finish nothing. Finished entries are not removed here;
        // BaseAppCompatActivity.onDestroy takes them off.
        for (int last = activityStack.size() - 1; i < last; ++i) {
            if (activityStack.get(i) != null) {
                Log.d("osignSDK", activityStack.get(i).getLocalClassName() + " is finished on BaseManager clearTask()!");
                activityStack.get(i).finish();
            }
        }

    }

    public int getActivityCount() {
        // BaseAppCompatActivity compares this with 1 to decide whether an activity is the last
        // one.
        return activityStack.size();
    }

}
