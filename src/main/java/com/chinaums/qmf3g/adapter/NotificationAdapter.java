/*
 * Binds notifications to rows showing the alert text and a time stamp formatted as month, day,
 * hour and minute.
 */
package com.chinaums.qmf3g.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chinaums.qmf3g.model.JPushNotificationBean;
import com.xm.xmsmk.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class NotificationAdapter extends BaseHolderAdapter<JPushNotificationBean> {

    public NotificationAdapter(Context context, List<JPushNotificationBean> items, int baseLayoutResId) {
        super(context, items, baseLayoutResId);
    }

    private String formatTime(String time){
        // The time is read as epoch milliseconds; a non-numeric value makes Long.parseLong throw
        // NumberFormatException.
        long timeInMillis = Long.parseLong(time);
        // Uses the default time zone, e.g. 0 ms shows as 01月01日  00:00 when that zone is UTC.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日  HH:mm");
        return dateFormat.format(timeInMillis);
    }

    @Override
    public void bindItem(CommonViewHolder holder, JPushNotificationBean item,
            int position) {
        String time = item.time;
        TextView time_tv =((TextView)holder.findView(R.id.ci_notification_time));
        time_tv.setText(formatTime(time));
        ((TextView)holder.findView(R.id.ci_notification_content_secondline)).setText(item.alert);
    }

}
