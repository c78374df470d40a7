/*
 * Receives push-service broadcasts, stores incoming messages and reacts to taps on their
 * notifications. onReceive records the context and branches on the intent action. Received
 * messages and notifications go through handleReceivedMessage, which skips the three internal
 * types, saves the rest through a background PushSaveTask and raises a local notification for
 * custom messages. Tapping that notification rebroadcasts the original extras under the app's own
 * action, which joins the push service's opened action in handleNotificationOpen. That method
 * launches the app, opens the notification center, or shows a prompt whose confirm button reaches
 * dispatchPushExtra through PushOpenHandler to open a resource pack, the notification center or a
 * web page.
 */
package com.chinaums.qmf3g.push;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.download.model.BizPack;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.opensdk.util.BizCommonFun;
import com.chinaums.opensdk.util.UmsLog;
import com.chinaums.opensdk.util.ToastUtil;
import com.chinaums.opensdk.util.StringUtil;
import com.chinaums.qmf3g.activity.citizencard.ActivityNotificationCenter;
import com.chinaums.qmf3g.activity.functions.common.util.TextUtil;
import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.event.EventJpushMessageReceived;
import com.chinaums.qmf3g.model.JPushNotificationBean;
import com.chinaums.qmf3g.util.DialogUtils;
import com.xm.xmsmk.R;

import de.greenrobot.event.EventBus;

import java.util.Iterator;
import java.util.UUID;

import org.json.JSONException;

/**
 * 自定义接收器
 */
public class PushReceiver extends BroadcastReceiver {

    private static final String TAG = "PushReceiver";

    /**
     * Set at the start of every onReceive and read by every helper here, including PushSaveTask on
     * its own thread, so it always holds the context of the most recent broadcast.
     */
    Context context;

    /**
     * 打开通知中心
     */
    private void openNotificationCenter() {
        Intent intent = new Intent(context, ActivityNotificationCenter.class);
        // A new-task flag is needed because the context comes from a broadcast, not from an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 推送通知被打开后跳转的页面处理 启动应用或者调到通知中心
     */
    @SuppressLint("InlinedApi")
    private void handleNotificationOpen(Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "handleNotificationOpen");
        // When the application has no live activities, the app is launched with the push extras
        // passed through, and nothing else happens here.
        if (MyApplication.getInstance().isEmptyOrDestroyed()) {
            launchApp(bundle);
        } else {
            // Non-internal types only lead to the notification center; types 01, 02 and 03 bring
            // the current task to the front and ask the user before jumping.
            if (!isInternalType(bundle)) {
                openNotificationCenter();
            } else {
                ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).moveTaskToFront(
                        MyApplication.getInstance().getTopActivity().getTaskId(),
                        ActivityManager.MOVE_TASK_WITH_HOME);
                // The prompt text prefers the custom message and falls back to the alert when the
                // message is empty.
                String message = bundle.getString(JPushInterface.EXTRA_MESSAGE, "");
                if (QmfCommonUtils.isEmptyString(bundle.getString(JPushInterface.EXTRA_MESSAGE))) {
                    message = bundle.getString(JPushInterface.EXTRA_ALERT, "");
                }
                // The confirm button runs PushOpenHandler, which calls dispatchPushExtra with this
                // bundle; the cancel button runs EmptyPushHandler, which does nothing.
                DialogUtils.showPromptDialog(MyApplication.getInstance().getTopActivity(),
                        context.getString(R.string.notification_title), message,
                        context.getString(R.string.notification_skip_prompt), context.getString(R.string.cancel),
                        17, new PushOpenHandler(this, bundle), new EmptyPushHandler(this));
            }
        }
    }

    /**
     * 保存推送消息
     */
    private void saveNotification(Bundle bundle) {
        JPushNotificationBean bean = new JPushNotificationBean();
        String alert = "";
        // Same choice as elsewhere: custom message text if present, otherwise the notification
        // alert; if both are empty nothing is saved or posted.
        if (QmfCommonUtils.isEmptyString(bundle.getString(JPushInterface.EXTRA_MESSAGE))) {
            alert = bundle.getString(JPushInterface.EXTRA_ALERT);
        } else {
            alert = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        }
        if (!QmfCommonUtils.isEmptyString(alert)) {
            bean.alert = alert;
            if (!QmfCommonUtils.isEmptyString(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                // The extras string is a JSON object whose "type" and "params" values are copied
                // as strings; params stays unparsed here.
                JSONObject extras = JSON.parseObject(bundle
                        .getString(JPushInterface.EXTRA_EXTRA));
                bean.type = extras.getString("type");
                bean.params = extras.getString("params");
            }
            // Example: extras {"type":"04"} keeps "04", while a push with no extras gets "01";
            // internal types never reach this method because handleReceivedMessage returns early
            // for them.
            if (QmfCommonUtils.isEmptyString(bean.type)) {
                bean.type = "01";// 如果没有 type 默认为站内信
            }
            // The save time is epoch milliseconds as a decimal string, and isRead 0 marks the
            // message as unread.
            bean.time = String.valueOf(System.currentTimeMillis());// 获取当前时间戳
            bean.isRead = 0;
            // The event is posted before the insert thread starts, so a subscriber may run before
            // the row is stored.
            EventBus.getDefault().post(new EventJpushMessageReceived());
            // The database insert runs on a separate thread so the broadcast callback does not
            // wait for it.
            new Thread(new PushSaveTask(this, bean)).start();
        }
    }

    /**
     * 消息处理 自定义消息另行在通知栏展示
     */
    private void handleReceivedMessage(Bundle bundle, String intentAction) {
        if (bundle == null) {
            return;
        }
        // Internal types (01, 02, 03) are neither saved nor shown; they are acted on only when
        // their notification is opened.
        if (isInternalType(bundle)) {
            return;
        }
        saveNotification(bundle);
        // Only custom messages get a local notification here; for the notification-received action
        // the message is saved only.
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intentAction)) {
            showNotification(bundle);
        }
    }

    /**
     * 出错时的处理
     */
    private void reportError(String errorInfo, Exception e) {
        // Logs the exception and shows the same text to the user as a toast.
        UmsLog.e(errorInfo, e);
        ToastUtil.show(context, errorInfo);
    }

    /**
     * 打开资源包
     */
    private void openResourcePack(String bizCode, String bizParam) {
        try {
            // Any exception while fetching, configuring or opening the pack is caught below and
            // reported with the biz code appended.
            BizPack pack = DynamicResourceManager.getInstance()
                    .getBiz(bizCode);
            pack.setParams(bizParam);
            BizCommonFun fun = new BizCommonFun(MyApplication.getInstance()
                    .getTopActivity(), pack, null,
                    new ResourcePackCallback(this));
            // The pack is opened over the current top activity, and its completion callback does
            // nothing.
            fun.prepareNOpenPack();
        } catch (Exception e) {
            reportError("打开资源包失败" + bizCode, e);
        }
    }

    /**
     * 判断是否为内部消息
     */
    private boolean isInternalType(Bundle bundle) {
        // Reads the "type" field of the extras JSON; a null parse result or any type outside 01,
        // 02 and 03 counts as not internal.
        JSONObject extras = JSON.parseObject(bundle
                .getString(JPushInterface.EXTRA_EXTRA));
        if (extras != null) {
            String type = extras.getString("type");
            if ("03".equals(type) || "01".equals(type) || "02".equals(type))// 资源包、站内信、网页打开
            {
                return true;
            }
        }
        return false;
    }

    /**
     * 显示通知栏
     */
    private void showNotification(Bundle bundle) {
        // A random id per notification means each one gets its own request code, so
        // FLAG_UPDATE_CURRENT below does not overwrite the extras of an earlier notification.
        int notificationId = UUID.randomUUID().hashCode();
        String title = bundle.getString(JPushInterface.EXTRA_TITLE);
        // A blank or whitespace-only title falls back to a fixed display name.
        if (StringUtil.isWhitespaceOnly((CharSequence) title)) {
            title = "示例应用";
        }
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        if (QmfCommonUtils.isEmptyString(bundle
                .getString(JPushInterface.EXTRA_MESSAGE))) {
            message = bundle.getString(JPushInterface.EXTRA_ALERT);
        }
        // With neither a message nor an alert there is nothing to show, so no notification is
        // posted.
        if (message == null || message.equals(""))
            return;
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = null;
        // The notification uses default lights and vibration only, with no default sound, and is
        // removed when tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context)
                .setSmallIcon(R.drawable.app_icon)
                .setContentTitle(title)
                .setContentText(message)
                .setTicker(String.format("%s:%s", title, message))
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE)
                .setAutoCancel(true);
        // Tapping the notification sends this broadcast back to this receiver; onReceive matches
        // the same action string and calls handleNotificationOpen with the original extras.
        Intent notificationIntent = new Intent(
                "com.chinaums.qmf3g.NOTIFICATION_OPENED");
        // Setting the package limits delivery of the broadcast to components of this app.
        notificationIntent.setPackage(context.getPackageName());
        notificationIntent.putExtras(bundle);
        PendingIntent contentIntent = PendingIntent.getBroadcast(context,
                notificationId, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(contentIntent);
        notification = builder.getNotification();
        manager.notify(notificationId, notification);
    }

    /**
     * 启动应用
     */
    private void launchApp(Bundle bundle) {
        try {
            Intent intent = context
                    .getPackageManager()
                    .getLaunchIntentForPackage(context.getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // 推送数据透传进去
            intent.putExtras(bundle);
            context.startActivity(intent);
        } catch (Exception e) {
            reportError("应用打开失败！", e);
        }
    }

    /**
     * 根据推送消息调起相应页面
     */
    final void dispatchPushExtra(Bundle bundle) {
        // The extras JSON decides the target; "params" is itself a JSON string and is parsed a
        // second time for types 03 and 02.
        JSONObject extras = JSON.parseObject(bundle
                .getString(JPushInterface.EXTRA_EXTRA));
        if (extras != null) {
            if ("03".equals(extras.getString("type"))) {// 资源包
                // For a resource pack, params must give "bizCode" and may give "extraParams",
                // which is handed to the pack unchanged.
                JSONObject params = JSON.parseObject(extras
                        .getString("params"));
                if (params != null) {
                    openResourcePack(params.getString("bizCode"),
                            params.getString("extraParams"));
                }
            } else if ("01".equals(extras.getString("type"))) {// 站内信
                openNotificationCenter();
            } else if ("02".equals(extras.getString("type"))) {// 网页打开
                JSONObject params = JSON.parseObject(extras
                        .getString("params"));
                // A web page opens in an external viewer only when params has a "url" that
                // TextUtil accepts as an HTTP address; otherwise nothing happens.
                if (params != null
                        && TextUtil.isHttpUrl(params.getString("url"))) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(params.getString("url")));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } else {
                // A message with extras of any other type only shows a toast; a message without
                // extras does nothing.
                DialogUtils.showToast(context, "不支持的消息类型");
            }
        }
    }

    /**
     * Builds a log string with one line per bundle key, reading the notification id as an int and
     * the connection flag as a boolean, and expanding the extras JSON into one line per inner key.
     */
    private static String describeBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty extras value is logged as such and left out of the output.
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }
                try {
                    // If the extras string is not valid JSON, the error is logged and that key
                    // adds no lines.
                    org.json.JSONObject json = new org.json.JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The context must be stored first because every handler below reads the field rather than
        // a parameter.
        this.context = context;
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + describeBundle(bundle));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            // Custom messages and received notifications share one path; the action is passed so
            // that only custom messages get a local notification.
            handleReceivedMessage(bundle, intent.getAction());
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            handleReceivedMessage(bundle, intent.getAction());
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了自定义消息的通知");
            handleNotificationOpen(intent);
        } else if ("com.chinaums.qmf3g.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
            // The app's own action comes from notifications built in showNotification and is
            // handled the same way as a push-service notification tap.
            handleNotificationOpen(intent);
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

}
