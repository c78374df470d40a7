/*
 * Finds an SMS verification code by querying the inbox content provider, newest first, for
 * messages from two fixed sender numbers and extracting a six-digit code from each body. With a
 * start time set, only messages up to 180 s after it count, and the one nearest to it wins; with a
 * start time of 0, the newest code wins. startListening sets the window and starts an
 * SmsPollThread that calls readVerificationCode repeatedly; keepPolling is the stop flag shared
 * with that thread.
 */
package com.chinaums.qmf3g.activity.functions.common.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.chinaums.qmf3g.log.Logger;

import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 短信验证码读取器 */
public class SmsCodeReader {

    Context context;

    /**
     * Milliseconds since the epoch, compared with the message date column; 0 turns the time window
     * off.
     */
    long startTime = 0L;

    /**
     * Read and cleared by every SmsPollThread this reader starts; setting it false ends polling at
     * the thread's next loop check.
     */
    boolean keepPolling = true;

    public SmsCodeReader(Context ctx, long time) {
        context = ctx;
        startTime = time;
    }

    public SmsCodeReader(Context ctx) {
        this(ctx, 0L);
    }

    /**
     * Returns the chosen code, or an empty string when the query gives no cursor, nothing matches
     * or an SQLiteException occurs.
     */
    final String readVerificationCode() {
        StringBuilder str = new StringBuilder();
        try {
            ContentResolver cr = context.getContentResolver();
            String[] projection = new String[] {
                    "_id", "address", "person", "body", "date", "type"
            };
            String where = null;
            String myObject = "date desc";
            Uri uriSms = Uri.parse("content://sms/inbox");
            Cursor cursor = cr.query(uriSms, projection, where, null, myObject);
            TreeMap<Long, String> messages = new TreeMap<Long, String>();
            if (cursor == null) {
                return str.toString();
            }

            if (cursor.moveToFirst()) { // 必须要调用这个方法，否则(那些列所对应的)变量将获取不到值
                String phoneNumber;
                String smsbody;
                String date;

                // 取得联系人名字
                int nameColumn = cursor.getColumnIndex("person");

                // 联系人的电话
                int phoneNumberColumn = cursor.getColumnIndex("address");

                // 短信内容
                int smsbodyColumn = cursor.getColumnIndex("body");

                // 收发日期
                int dateColumn = cursor.getColumnIndex("date");

                // 收发类型
                cursor.getColumnIndex("type");

                do {
                    cursor.getString(nameColumn);
                    phoneNumber = cursor.getString(phoneNumberColumn);
                    smsbody = cursor.getString(smsbodyColumn);

                    // date 是一个long值，需要转换一下
                    date = cursor.getString(dateColumn);
                    long time = Long.parseLong(date);

                    if ("95999".equals(phoneNumber) || "106980095999".equals(phoneNumber)) {
                        long delta = (time - startTime);
                        // Example: startListening(t0) makes startTime t0 - 10000. A message at t0
                        // + 5000 has a delta of 15000 and counts; one at t0 - 20000 has a delta of
                        // -10000 and is skipped.
                        if (startTime > 0 && (delta < 0 || delta > 180000)) {
                            continue;
                        }

                        Logger.i("TestSMS", "delta time=" + delta);
                        // Example: codes at deltas 15000 and 40000 get keys 15000 and 40000, so
                        // the code from the earlier message is returned.
                        String code = extractVerificationCode(smsbody);
                        if (!TextUtils.isEmpty(code)) {
                            // 可能有多条验证码短信，只取和发送时间距离最小的那个
                            messages.put(startTime > 0 ? Math.abs(delta) : -time, code);
                        }
                    }

                } while (cursor.moveToNext());
            }
            cursor.close();

            if (!messages.isEmpty()) {
                // firstKey is the smallest distance, or the newest message when no window applies.
                // When two keys are equal, the later row,
                // i.e. the older message, has overwritten the earlier.
                str.append(messages.get(messages.firstKey()));
            }
            Logger.i("TestSMS", "getSmsInPhone has executed!");

        } catch (SQLiteException ex) {
            Logger.i("SQLiteException in getSmsInPhone", ex.getMessage());
        }
        return str.toString();
    }

    /**
     * Matches the code label, then one or more full-width colons, then six digits, and returns
     * those digits or null. Example: a body containing "验证码：123456" yields "123456"; any digits
     * after the sixth are ignored.
     */
    public static String extractVerificationCode(String message) {
        Pattern pattern = Pattern.compile("验证码：+((\\d){6})");
        Matcher matcher = pattern.matcher(message);
        Logger.i("TestSMS", "find count=" + matcher.groupCount());

        if (matcher.find()) {
            return matcher.group(1);
        }
        return null;
    }

    /**
     * A null callback or handler is logged and nothing starts. A positive startTime becomes a
     * window start 10 s earlier; otherwise the previous window start stays.
     */
    public void startListening(long startTime, Handler handler, SmsCodeCallback callback) {
        if (callback == null || handler == null) {
            Logger.warn("TestSMS", "getSmsMessage():input is null");
            return;
        }

        if (startTime > 0) {
            this.startTime = startTime - 10000;
        }

        // Reset so that a reader whose earlier poll stopped can poll again; each call starts a new
        // thread.
        keepPolling = true;
        Thread messoger = new SmsPollThread(this, "getSmsMessageThread", handler, callback);
        messoger.start();
    }

}
