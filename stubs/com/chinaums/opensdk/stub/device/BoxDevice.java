// Stands in for the card box / mPOS behind the open SDK's device calls (IC card reader, printer, offline transactions); plain, no hardware.
package com.chinaums.opensdk.stub.device;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.load.process.callback.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * One box, always connected. The IC reader powers on and off and answers every APDU with the status
 * word 6D00 (the inserted card knows no instruction); the printer takes text and a page count; the
 * offline transactions the box keeps (identifier, orderId, transactionId, PAN, transactionAmount,
 * transactionTime) are listed and uploaded, an upload removing them from the box.
 */
public final class BoxDevice {

    private static final BoxDevice INSTANCE = new BoxDevice();

    private boolean powered;
    private final List<Hashtable<String, String>> offline = new ArrayList<Hashtable<String, String>>();
    private final List<String> printed = new ArrayList<String>();

    private BoxDevice() {
    }

    public static BoxDevice get() {
        return INSTANCE;
    }

    public synchronized void powerOn(ResultCallback callback) {
        powered = true;
        callback.onSuccess(new HashMap<String, Object>());
    }

    public synchronized void powerOff(ResultCallback callback) {
        powered = false;
        callback.onSuccess(new HashMap<String, Object>());
    }

    public synchronized void sendApdu(String apdu, ResultCallback callback) {
        if (!powered) {
            callback.onError("0012", "IC卡未上电");
        } else if (apdu == null || !apdu.matches("([0-9A-Fa-f]{2}){4,}")) {
            callback.onError("0013", "APDU指令有误");
        } else {
            Map<String, Object> result = new HashMap<String, Object>();
            result.put("apdu", "6D00");
            callback.onSuccess(result);
        }
    }

    public synchronized void print(String text, String pageCount, ResultCallback callback) {
        int pages;
        try {
            pages = Integer.parseInt(pageCount);
        } catch (Exception e) {
            pages = 0;
        }
        if (text == null || text.isEmpty() || pages <= 0) {
            callback.onError("0014", "打印内容或张数有误");
            return;
        }
        for (int i = 0; i < pages; i++) {
            printed.add(text);
        }
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("printedPages", pages);
        callback.onSuccess(result);
    }

    /** Keeps a transaction made offline, as the box does after a payment without network. */
    public synchronized void keepOffline(Hashtable<String, String> transaction) {
        offline.add(transaction);
    }

    public synchronized void queryOffline(ResultCallback callback) {
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("data", new ArrayList<Hashtable<String, String>>(offline));
        callback.onSuccess(result);
    }

    /** Uploads the kept transactions whose identifier starts with identifier (and of transactionId, when given). */
    public synchronized void upload(String identifier, String transactionId, ResultCallback callback) {
        int count = 0;
        long amount = 0;
        for (Iterator<Hashtable<String, String>> it = offline.iterator(); it.hasNext(); ) {
            Hashtable<String, String> txn = it.next();
            if (identifier != null && txn.get("identifier").startsWith(identifier)
                    && (transactionId == null || transactionId.isEmpty() || transactionId.equals(txn.get("transactionId")))) {
                amount += Long.parseLong(txn.get("transactionAmount"));
                count++;
                it.remove();
            }
        }
        JSONObject detail = new JSONObject();
        detail.put("successCount", count);
        detail.put("errorCount", 0);
        detail.put("timeoutCount", 0);
        detail.put("amount", String.valueOf(amount));
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("detail", detail.toJSONString());
        callback.onSuccess(result);
    }

    public synchronized List<String> printed() {
        return new ArrayList<String>(printed);
    }
}
