/*
 * Keeps one shared Bluetooth LE scan for a set of iBeacon UUIDs that callers add to and remove
 * from. startIBeacons adds UUIDs and starts the adapter scan if it is not already running;
 * stopIBeacons removes them and, once the set is empty, stops the scan and forgets known devices.
 * Each advertisement goes through parse, is filtered by UUID and posted as an event. A device's
 * first sighting also opens a connection that reads its details, which are cached by MAC address
 * and attached to later events. The uuids, scanning and devices state is guarded by the instance's
 * monitor, and events are posted outside it.
 */
package com.chinaums.opensdk.manager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.event.model.OpenEvent;
import com.chinaums.opensdk.load.process.callback.ResultCallback;
import com.chinaums.opensdk.util.EventBusHelper;
import com.chinaums.opensdk.util.UmsLog;

import android.app.ActivityThread;

import com.zalvania.sdk.BRTThrowable;
import com.zalvania.sdk.ZalvaNia;
import com.zalvania.sdk.connection.BeaconConnection;
import com.zalvania.sdk.connection.BluetoothService;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Scans for iBeacons of the wanted UUIDs over Bluetooth LE. Each sighting is posted on the event
 * bus as OpenEvent "IBEACON" with {uuid, major, minor, rssi, txPower, mac} as JSON. The first
 * sighting of a device also reads its characteristics through the beacon SDK's service
 * (BrightServiceV2); once read, its sightings carry "device": {name, battery, temperature,
 * version, advertisingInterval}.
 */
public class OpenIBeaconManager {

    /**
     * Name of every OpenEvent this class posts, both for plain sightings and for the repeat sent
     * once a device's details are read.
     */
    public static final String EVENT_NAME = "IBEACON";

    private static OpenIBeaconManager instance;

    /**
     * Holds UUIDs in the upper-case, hyphenated form that parse produces; matching is an exact
     * string compare, so callers must pass that same form.
     */
    private final Set<String> uuids = new HashSet<String>();
    /**
     * True only after startLeScan has accepted scanCallback, and until stopIBeacons stops it; it
     * keeps a second start from registering the callback twice.
     */
    private boolean scanning;
    /** Devices by address: null while their read runs, then what was read. */
    private final Map<String, JSONObject> devices = new HashMap<String, JSONObject>();

    /**
     * Called by the adapter for each advertisement while the scan runs; records that are not
     * iBeacons make parse return null and are ignored.
     */
    private final BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            JSONObject beacon = parse(scanRecord, rssi);
            if (beacon != null) {
                beacon.put("mac", device.getAddress());
                synchronized (OpenIBeaconManager.this) {
                    if (!uuids.contains(beacon.getString("uuid"))) {
                        return;
                    }
                    // The devices map gives three cases per MAC: absent, so the entry is set to
                    // null and a read starts; null, so a read is already running and the event
                    // goes out without details; non-null, so the cached details are attached as
                    // "device".
                    if (!devices.containsKey(device.getAddress())) {
                        // Marking the address before the read starts means sightings that arrive
                        // during the read do not open a second connection.
                        devices.put(device.getAddress(), null);
                        readDevice(beacon);
                    } else if (devices.get(device.getAddress()) != null) {
                        beacon.put("device", devices.get(device.getAddress()));
                    }
                }
                // Every accepted sighting is posted, including the one that started the read,
                // which therefore carries no details.
                EventBusHelper.post(new OpenEvent(EVENT_NAME, beacon.toJSONString()));
            }
        }
    };

    private OpenIBeaconManager() {
    }

    /**
     * Lazily creates the single instance; synchronized so that two first callers cannot create two
     * managers and two scans.
     */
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
        // A missing adapter and disabled Bluetooth are reported with codes 0001 and 0002 before
        // any state changes.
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
                    // startLeScan returns false when the adapter refuses the scan; storing that
                    // result keeps scanning false, so a later call tries again.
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
        // Reached both when a scan was just started and when one was already running; the result
        // map is empty.
        callback.onSuccess(new HashMap<String, Object>());
    }

    /**
     * Removes the UUIDs from the scan (all of them when null or empty); scanning stops when none
     * is left.
     */
    public void stopIBeacons(Set<String> stop, ResultCallback callback) {
        synchronized (this) {
            if (stop == null || stop.isEmpty()) {
                // A null or empty set means stop everything.
                uuids.clear();
            } else {
                uuids.removeAll(stop);
            }
            // The scan keeps running while any UUID is still wanted, so only the last removal
            // stops it.
            if (uuids.isEmpty() && scanning) {
                try {
                    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                    if (adapter != null) {
                        adapter.stopLeScan(scanCallback);
                    }
                } catch (Exception e) {
                    UmsLog.e("", e);
                }
                // Reset even if stopLeScan threw, so the next startIBeacons starts a fresh scan;
                // the device cache is dropped too, so devices seen again are read again.
                scanning = false;
                devices.clear();
            }
        }
        callback.onSuccess(new HashMap<String, Object>());
    }

    /**
     * Connects to the beacon to read its details, using a model built from the sighting's MAC,
     * UUID, major and minor. It is called under the manager's lock from the scan callback, and the
     * result arrives later through the listener.
     */
    private void readDevice(final JSONObject beacon) {
        final String mac = beacon.getString("mac");
        ZalvaNia model = new ZalvaNia(mac, beacon.getString("uuid"), beacon.getIntValue("major"),
                beacon.getIntValue("minor"), 0);
        new BeaconConnection(ActivityThread.currentApplication(), model, new BeaconConnection.Listener() {
            @Override
            public void onRead(BluetoothService service) {
                JSONObject device = new JSONObject();
                device.put("name", service.getName());
                device.put("battery", service.getBattery());
                device.put("temperature", service.getTemperature());
                device.put("version", service.getVersion());
                device.put("advertisingInterval", service.getAdvertisingIntervalMillis());
                synchronized (OpenIBeaconManager.this) {
                    // Caching the details lets later sightings of this MAC carry them without
                    // another connection.
                    devices.put(mac, device);
                }
                beacon.put("device", device);
                // The sighting that triggered the read is posted a second time, now with its
                // details.
                EventBusHelper.post(new OpenEvent(EVENT_NAME, beacon.toJSONString()));
            }

            @Override
            public void onError(BRTThrowable error) {
                UmsLog.e("读取iBeacon失败: " + error.getMessage());
                synchronized (OpenIBeaconManager.this) {
                    // Removing the entry lets the next sighting of this device start a new read.
                    devices.remove(mac);
                }
            }
        }).connect();
    }

    /**
     * Reads an iBeacon advertisement (Apple manufacturer data 0x4C00, type 0x02 0x15); null for
     * other records.
     */
    static JSONObject parse(byte[] record, int rssi) {
        if (record == null) {
            return null;
        }
        // Slides over the record looking for the four marker bytes. i + 24 must stay inside the
        // record because 21 payload bytes follow the marker: 16 for the UUID, 2 for major, 2 for
        // minor and 1 for tx power.
        for (int i = 0; i + 24 < record.length; i++) {
            if ((record[i] & 0xff) == 0x4c && record[i + 1] == 0x00
                    && (record[i + 2] & 0xff) == 0x02 && (record[i + 3] & 0xff) == 0x15) {
                StringBuilder hex = new StringBuilder();
                for (int k = 0; k < 16; k++) {
                    hex.append(String.format(Locale.US, "%02X", record[i + 4 + k] & 0xff));
                    // Hyphens after bytes 3, 5, 7 and 9 give the 8-4-4-4-12 grouping of the UUID.
                    if (k == 3 || k == 5 || k == 7 || k == 9) {
                        hex.append('-');
                    }
                }
                JSONObject beacon = new JSONObject();
                beacon.put("uuid", hex.toString());
                // Major and minor are read as big-endian unsigned 16-bit values, so bytes 0x01
                // 0x02 give 258.
                beacon.put("major", ((record[i + 20] & 0xff) << 8) | (record[i + 21] & 0xff));
                beacon.put("minor", ((record[i + 22] & 0xff) << 8) | (record[i + 23] & 0xff));
                // The byte is kept signed, so 0xC5 becomes -59.
                beacon.put("txPower", (int) record[i + 24]);
                beacon.put("rssi", rssi);
                return beacon;
            }
        }
        return null;
    }
}
