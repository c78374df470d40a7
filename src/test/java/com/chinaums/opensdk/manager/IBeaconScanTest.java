/*
 * Runs startIBeacons and stopIBeacons through a bare AbsBizWebView subclass that records each
 * callJs instead of running script. After registering the page and starting a scan, the test feeds
 * a hand-built iBeacon advertisement to the single LE scan callback. The page must then get a
 * "umsIBeacon" sighting that has no device. That sighting must also leave a GATT connection on the
 * device. The test adds the beacon and OAD services to it and simulates a connect, and the next
 * sighting carries the values read from their characteristics. Stopping must leave no scan
 * callback registered.
 */
package com.chinaums.opensdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.download.process.UpdateListener;
import com.chinaums.opensdk.load.view.AbsBizWebView;
import com.zalvania.sdk.connection.BrightUuidV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A page's startIBeacons/stopIBeacons: the open SDK scans; a sighting of a wanted iBeacon reaches
 * the page, and the beacon SDK's service reads the device's characteristics over GATT, which the
 * page then gets as "device". The BLE device is played by Robolectric's Bluetooth shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class IBeaconScanTest {

    /**
     * The upper-case form of the wanted UUID. Sightings report it in this form even when the page
     * asked in lower case.
     */
    private static final String UUID_TEXT = "FDA50693-A4E2-4FB1-AFCF-C6EB07647825";

    /**
     * setupClients and loadUrl are emptied, so no web clients are set up and no page loads.
     */
    static class PageView extends AbsBizWebView {
        final List<String> calls = new ArrayList<String>();

        PageView(Activity activity) {
            super(activity, new Handler(Looper.getMainLooper()), null, null);
        }

        @Override
        protected void setupClients() {
        }

        @Override
        public void loadUrl(UpdateListener listener) {
        }

        @Override
        protected void callJs(String function, String json) {
            // Stores each call as "function:json" in calls, oldest first, for last() to search.
            calls.add(function + ":" + json);
        }

        JSONObject last(String function) {
            // Walks calls from newest to oldest and parses the JSON after the "function:" prefix
            // of the first match, which is the latest answer for that callback. Returns null when
            // that function was never called.
            for (int i = calls.size() - 1; i >= 0; i--) {
                if (calls.get(i).startsWith(function + ":")) {
                    return JSON.parseObject(calls.get(i).substring(function.length() + 1));
                }
            }
            return null;
        }

        void call(String action, String... uuids) {
            // Builds {"info":{"action":a,"callback":a},"data":{"uuidArr":[...]}}, so the answer
            // comes back through callJs under the action's own name.
            JSONObject request = new JSONObject();
            JSONObject info = new JSONObject();
            info.put("action", action);
            info.put("callback", action);
            request.put("info", info);
            JSONObject data = new JSONObject();
            JSONArray array = new JSONArray();
            for (String uuid : uuids) {
                array.add(uuid);
            }
            data.put("uuidArr", array);
            request.put("data", data);
            new Bridge().call(request.toJSONString());
            // Anything the call posted to the main thread has run before the caller reads calls.
            ShadowLooper.idleMainLooper();
        }
    }

    private static PageView openPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PageView page = new PageView(activity);
        // The page becomes the activity's content view, and registerEvent is called on it before
        // any call is made.
        activity.setContentView(page);
        page.registerEvent();
        return page;
    }

    @Test
    public void sightingReachesPageAndDeviceIsRead() {
        PageView page = openPage();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        ShadowBluetoothAdapter shadowAdapter = shadowOf(adapter);
        shadowAdapter.setEnabled(true);

        // The request uses the lower-case uuid, yet the advertised bytes must still match it.
        page.call("startIBeacons", UUID_TEXT.toLowerCase());
        assertEquals("0000", page.last("startIBeacons").getString("errCode"));

        BluetoothDevice device = adapter.getRemoteDevice("C8:FD:19:00:00:01");
        // The only registered LE scan callback gets one sighting with RSSI -61, major 10001 and
        // minor 2.
        shadowAdapter.getSingleLeScanCallback().onLeScan(device, -61, advertisement(10001, 2));
        ShadowLooper.idleMainLooper();
        JSONObject sighting = page.last("umsIBeacon");
        assertEquals(UUID_TEXT, sighting.getString("uuid"));
        assertEquals(10001, sighting.getIntValue("major"));
        assertEquals(2, sighting.getIntValue("minor"));
        assertEquals(-61, sighting.getIntValue("rssi"));
        // The first sighting carries no device values yet.
        assertNull(sighting.get("device"));

        // The sighting must have opened a GATT connection. Both services are added before the
        // connect is simulated, so service discovery finds them.
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        shadowOf(gatt).addDiscoverableService(beaconService(new byte[]{87, 25}));
        // Version bytes 0x02 0x01 0x00 0x07 must come back as "0201-7".
        shadowOf(gatt).addDiscoverableService(oadService(new byte[]{0x02, 0x01, 0x00, 0x07}));
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        ShadowLooper.idleMainLooper();

        JSONObject read = page.last("umsIBeacon").getJSONObject("device");
        assertEquals("BrightBeacon", read.getString("name"));
        assertEquals(87, read.getIntValue("battery"));
        assertEquals(25, read.getIntValue("temperature"));
        assertEquals("0201-7", read.getString("version"));
        assertEquals(500, read.getIntValue("advertisingInterval"));
        // The connection must be closed once the values have been read.
        assertTrue(shadowOf(gatt).isClosed());

        page.call("stopIBeacons", UUID_TEXT);
        assertEquals("0000", page.last("stopIBeacons").getString("errCode"));
        // After stopIBeacons, no LE scan callback may remain registered.
        assertTrue(shadowAdapter.getLeScanCallbacks().isEmpty());
    }

    @Test
    public void belowZeroAndHighFirmwareAreReadAsSent() {
        PageView page = openPage();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        page.call("startIBeacons", UUID_TEXT);
        BluetoothDevice device = adapter.getRemoteDevice("C8:FD:19:00:00:02");
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(device, -61, advertisement(10001, 2));
        ShadowLooper.idleMainLooper();
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        // A sensor byte of -5 must read as a signed temperature of -5.
        shadowOf(gatt).addDiscoverableService(beaconService(new byte[]{87, -5}));
        // A last version byte of 0x80 must read as 128, giving "0201-128".
        shadowOf(gatt).addDiscoverableService(oadService(new byte[]{0x02, 0x01, 0x00, (byte) 0x80}));
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        ShadowLooper.idleMainLooper();

        JSONObject read = page.last("umsIBeacon").getJSONObject("device");
        assertEquals(-5, read.getIntValue("temperature"));
        assertEquals("0201-128", read.getString("version"));
    }

    @Test
    public void noUuidOrBluetoothOffIsRefused() {
        PageView page = openPage();
        ShadowBluetoothAdapter shadowAdapter = shadowOf(BluetoothAdapter.getDefaultAdapter());
        shadowAdapter.setEnabled(true);
        // A uuid that is only a space is refused even with Bluetooth on.
        page.call("startIBeacons", " ");
        assertEquals("uuid不能为空", page.last("startIBeacons").getString("errInfo"));

        shadowAdapter.setEnabled(false);
        page.call("startIBeacons", UUID_TEXT);
        assertEquals("蓝牙未打开", page.last("startIBeacons").getString("errInfo"));
        // With Bluetooth off, the refused start must not register a scan callback.
        assertFalse(shadowAdapter.getLeScanCallbacks().size() > 0);
    }

    /** An iBeacon advertisement: flags, then Apple's manufacturer data 0x4C00 0x02 0x15. */
    private static byte[] advertisement(int major, int minor) {
        // Lays out 30 bytes: the 9-byte head, the 16 UUID bytes at 9 to 24, then major at 25–26
        // and minor at 27–28, high byte first, and one last byte. For major 10001 (0x2711) and
        // minor 2 this writes 0x27 0x11 0x00 0x02.
        byte[] record = new byte[30];
        byte[] head = {0x02, 0x01, 0x06, 0x1a, (byte) 0xff, 0x4c, 0x00, 0x02, 0x15};
        System.arraycopy(head, 0, record, 0, head.length);
        System.arraycopy(uuidBytes(), 0, record, 9, 16);
        record[25] = (byte) (major >> 8);
        record[26] = (byte) major;
        record[27] = (byte) (minor >> 8);
        record[28] = (byte) minor;
        record[29] = (byte) 0xc5;
        return record;
    }

    private static byte[] uuidBytes() {
        UUID uuid = UUID.fromString(UUID_TEXT);
        // Writes the UUID big-endian. Byte i gets bits 63-8i to 56-8i of the most significant
        // half, and byte 8+i the same bits of the least significant half. The byte cast keeps only
        // the low 8 bits left after the unsigned shift.
        byte[] out = new byte[16];
        for (int i = 0; i < 8; i++) {
            out[i] = (byte) (uuid.getMostSignificantBits() >>> (56 - 8 * i));
            out[8 + i] = (byte) (uuid.getLeastSignificantBits() >>> (56 - 8 * i));
        }
        return out;
    }

    private static BluetoothGattService beaconService(byte[] sensor) {
        BluetoothGattService service = new BluetoothGattService(BrightUuidV2.RBL_IBSERVICE_SERVICE__UUID,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        // Holds the same 16 UUID bytes, then major 0x2711 (10001) and minor 0x0002 in bytes 16–19,
        // which matches the advertisement. Byte 18 stays 0 from the array's initial value.
        byte[] identity = new byte[20];
        System.arraycopy(uuidBytes(), 0, identity, 0, 16);
        identity[16] = 0x27;
        identity[17] = 0x11;
        identity[19] = 0x02;
        service.addCharacteristic(readable(BrightUuidV2.RBL_CHARACTERISTIC_UUID_UUID, identity));
        // The name is padded with four NUL bytes, yet the device must still be reported as
        // "BrightBeacon".
        service.addCharacteristic(readable(BrightUuidV2.RBL_CHARACTERISTIC_NAME_UUID, "BrightBeacon\0\0\0\0".getBytes()));
        service.addCharacteristic(readable(BrightUuidV2.RBL_CHARACTERISTIC_KEY_UUID, new byte[]{1, 2, 3, 4}));
        // The sensor bytes come from the caller. The first test sends 87 and 25 and expects them
        // back as battery and temperature.
        service.addCharacteristic(readable(BrightUuidV2.RBL_CHARACTERISTIC_SENSOR_UUID, sensor));
        // The pair 0x01 0xf4 is 500, the advertisingInterval the first test expects.
        service.addCharacteristic(readable(BrightUuidV2.RBL_CHARACTERISTIC_POWERANDINTERVAL_UUID,
                new byte[]{0, 0x04, 0x0f, (byte) 0xc5, 0x01, (byte) 0xf4, 0, 60, 0, 60, 0, 0}));
        return service;
    }

    private static BluetoothGattService oadService(byte[] version) {
        BluetoothGattService service = new BluetoothGattService(BrightUuidV2.BRT_OAD_SERVICE_UUID,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(readable(BrightUuidV2.BRT_OAD_CHARACTERISTIC_NOTIFY_UUID, version));
        return service;
    }

    private static BluetoothGattCharacteristic readable(UUID uuid, byte[] value) {
        // Marks the characteristic readable and sets its value up front.
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        characteristic.setValue(value);
        return characteristic;
    }
}
