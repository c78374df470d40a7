package com.chinaums.opensdk.manager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.event.model.OpenEvent;
import com.chinaums.opensdk.load.process.callback.ResultCallback;
import com.chinaums.opensdk.util.EventBusHelper;
import com.chinaums.opensdk.util.UmsLog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Scans for iBeacons of the wanted UUIDs over Bluetooth LE. Each sighting is posted on the event
 * bus as OpenEvent "IBEACON" with {uuid, major, minor, rssi, txPower} as JSON.
 */
public class OpenIBeaconManager {

    public static final String EVENT_NAME = "IBEACON";

    private static OpenIBeaconManager instance;

    private final Set<String> uuids = new HashSet<String>();
    private boolean scanning;

    private final BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            JSONObject beacon = parse(scanRecord, rssi);
            if (beacon != null) {
                synchronized (OpenIBeaconManager.this) {
                    if (!uuids.contains(beacon.getString("uuid"))) {
                        return;
                    }
                }
                EventBusHelper.post(new OpenEvent(EVENT_NAME, beacon.toJSONString()));
            }
        }
    };

    private OpenIBeaconManager() {
    }

    public static synchronized OpenIBeaconManager getInstance() {
        if (instance == null) {
            instance = new OpenIBeaconManager();
        }
        return instance;
    }

    /**
     * Adds the UUIDs (upper case) to the scan and starts scanning if it is not running.
     */
    public void startIBeacons(Set<String> wanted, ResultCallback callback) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            callback.onError("0001", "设备不支持蓝牙");
            return;
        }
        if (!adapter.isEnabled()) {
            callback.onError("0002", "蓝牙未打开");
            return;
        }
        synchronized (this) {
            uuids.addAll(wanted);
            try {
                if (!scanning) {
                    scanning = adapter.startLeScan(scanCallback);
                    if (!scanning) {
                        callback.onError("0003", "启动扫描失败");
                        return;
                    }
                }
            } catch (Exception e) {
                UmsLog.e("", e);
                callback.onError("0003", "启动扫描失败");
                return;
            }
        }
        callback.onSuccess(new HashMap<String, Object>());
    }

    /**
     * Removes the UUIDs from the scan (all of them when null or empty); scanning stops when none
     * is left.
     */
    public void stopIBeacons(Set<String> stop, ResultCallback callback) {
        synchronized (this) {
            if (stop == null || stop.isEmpty()) {
                uuids.clear();
            } else {
                uuids.removeAll(stop);
            }
            if (uuids.isEmpty() && scanning) {
                try {
                    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                    if (adapter != null) {
                        adapter.stopLeScan(scanCallback);
                    }
                } catch (Exception e) {
                    UmsLog.e("", e);
                }
                scanning = false;
            }
        }
        callback.onSuccess(new HashMap<String, Object>());
    }

    /**
     * Reads an iBeacon advertisement (Apple manufacturer data 0x4C00, type 0x02 0x15); null for
     * other records.
     */
    static JSONObject parse(byte[] record, int rssi) {
        if (record == null) {
            return null;
        }
        for (int i = 0; i + 24 < record.length; i++) {
            if ((record[i] & 0xff) == 0x4c && record[i + 1] == 0x00
                    && (record[i + 2] & 0xff) == 0x02 && (record[i + 3] & 0xff) == 0x15) {
                StringBuilder hex = new StringBuilder();
                for (int k = 0; k < 16; k++) {
                    hex.append(String.format(Locale.US, "%02X", record[i + 4 + k] & 0xff));
                    if (k == 3 || k == 5 || k == 7 || k == 9) {
                        hex.append('-');
                    }
                }
                JSONObject beacon = new JSONObject();
                beacon.put("uuid", hex.toString());
                beacon.put("major", ((record[i + 20] & 0xff) << 8) | (record[i + 21] & 0xff));
                beacon.put("minor", ((record[i + 22] & 0xff) << 8) | (record[i + 23] & 0xff));
                beacon.put("txPower", (int) record[i + 24]);
                beacon.put("rssi", rssi);
                return beacon;
            }
        }
        return null;
    }
}
