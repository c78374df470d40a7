/*
 * Caches the Bluetooth GATT characteristics of a beacon's configuration service and
 * firmware-update (OAD) service in a map keyed by UUID, and decodes their raw byte values into
 * beacon settings such as UUID, major, minor, power, intervals, mode flags, battery, temperature
 * and firmware version. processGattServices fills the cache, choosing between two OAD service
 * layouts by the wrapped beacon's hardware type. update and onCharacteristicWrite replace entries
 * with newer characteristic objects. Writes are paired with callbacks: beforeCharacteristicWrite
 * stores one per UUID and returns the cached characteristic, and onCharacteristicWrite consumes it
 * to report success or failure. Every decoding getter reads the value currently held by a cached
 * characteristic.
 */
package com.zalvania.sdk.connection;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.text.TextUtils;

import com.zalvania.sdk.ZalvaNia;
import com.zalvania.sdk.BRTThrowable;
import com.zalvania.sdk.Utils;
import com.zalvania.sdk.utils.BRTBeacons;
import com.zalvania.sdk.utils.L;
import com.zalvania.sdk.utils.Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * NewApi is suppressed so lint does not flag the BLE calls against the project's minimum API
 * level.
 */
@SuppressLint("NewApi")
public class BrightServiceV2 implements BluetoothService {
    /**
     * Wrapped beacon; its hardware type chooses which OAD service and version characteristic are
     * used, and it supplies the MAC address.
     */
    private ZalvaNia beacon;

    public BrightServiceV2(ZalvaNia beacon) {
        this.beacon = beacon;
    }

    /**
     * Takes the already null-free list from getAvailableCharacteristics and removes the auth key
     * characteristic from it. If that characteristic is not cached the lookup returns null, and
     * removing null from a list with no nulls leaves it unchanged.
     */
    private List<BluetoothGattCharacteristic> del(List<BluetoothGattCharacteristic> characteristics) {
        // 删除验证key
        characteristics.remove(getBluetoothGattCharacteristic(BrightUuidV2.RBL_CHARACTERISTIC_KEY_UUID));
        return characteristics;
    }

    /**
     * Cache of characteristics by UUID. Entries may map to null when a discovered service lacks
     * that characteristic, so hasCharacteristic can be true while getBluetoothGattCharacteristic
     * returns null.
     */
    private final HashMap<UUID, BluetoothGattCharacteristic> characteristics = new HashMap<UUID, BluetoothGattCharacteristic>();
    /**
     * Pending write callbacks, at most one per UUID; registering again for the same UUID replaces
     * the earlier callback.
     */
    private final HashMap<UUID, WriteCallback> writeCallbacks = new HashMap<UUID, WriteCallback>();

    @Override
    public boolean hasCharacteristic(UUID uuid) {
        return characteristics.containsKey(uuid);
    }

    /**
     * Registers the callback before the write is issued and returns the cached characteristic to
     * write to, or null if none is cached. The callback is still stored when null is returned.
     */
    @Override
    public BluetoothGattCharacteristic beforeCharacteristicWrite(UUID uuid, WriteCallback callback) {
        writeCallbacks.put(uuid, callback);
        return characteristics.containsKey(uuid) ? characteristics.get(uuid) : null;
    }

    @Override
    public BluetoothGattCharacteristic getBluetoothGattCharacteristic(UUID uuid) {
        return characteristics.containsKey(uuid) ? characteristics.get(uuid) : null;
    }

    public BluetoothGattCharacteristic getAuthSeedCharacteristic() {
        return characteristics.get(BrightUuidV2.RBL_CHARACTERISTIC_KEY_UUID);
    }

    public BluetoothGattCharacteristic getUUIDCharacteristic() {
        return characteristics.get(BrightUuidV2.RBL_CHARACTERISTIC_UUID_UUID);
    }

    @Override
    public boolean isAuthSeedCharacteristic(BluetoothGattCharacteristic characteristic) {
        return characteristic.getUuid().equals(BrightUuidV2.RBL_CHARACTERISTIC_KEY_UUID);
    }

    public boolean isNotifyCharacteristic(BluetoothGattCharacteristic characteristic) {
        return characteristic.getUuid().equals(BrightUuidV2.BRT_OAD_CHARACTERISTIC_NOTIFY_UUID);
    }

    public boolean isUpdateCharacteristic(BluetoothGattCharacteristic characteristic) {
        return characteristic.getUuid().equals(BrightUuidV2.BRT_OAD_CHARACTERISTIC_BLOCK_UUID);
    }

    /**
     * The callback is removed, not read, so it fires at most once per registration. The
     * characteristic is cached whatever the status, so getters see the object passed in even after
     * a failed write. Failure is reported as a BRTThrowable carrying the UUID string and the GATT
     * status code.
     */
    @Override
    public void onCharacteristicWrite(BluetoothGattCharacteristic characteristic, int status) {
        WriteCallback writeCallback = writeCallbacks.remove(characteristic.getUuid());

        characteristics.put(characteristic.getUuid(), characteristic);
        if (writeCallback != null) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                writeCallback.onSuccess();
            } else {
                L.w("Failed to write characteristic " + characteristic.getUuid() + ",status:" + status);
                writeCallback.onError(new BRTThrowable(characteristic.getUuid().toString(), status));
            }
        }
    }

    /**
     * The hardware type of the wrapped beacon picks the OAD layout: base-1 hardware uses the
     * BrightUuid service with notify, block and version characteristics, others use the
     * BrightUuidV2 service with notify and block only. getVer applies the same test, so it looks
     * up a key this method stored. BluetoothGattService.getCharacteristic returns null for an
     * absent characteristic, and that null is stored as the entry.
     */
    @Override
    public void processGattServices(BluetoothGatt gatt) {
        BluetoothGattService gattService = gatt.getService(BrightUuidV2.RBL_IBSERVICE_SERVICE__UUID);
        BluetoothGattService oadService;

        if (BRTBeacons.isBrightBeaconBase1(beacon.getHardwareType())) {
            oadService = gatt.getService(BrightUuid.BRT_OAD_SERVICE_UUID);
        } else {
            oadService = gatt.getService(BrightUuidV2.BRT_OAD_SERVICE_UUID);
        }

        if (gattService != null) {
            characteristics.put(BrightUuidV2.RBL_CHARACTERISTIC_UUID_UUID, gattService.getCharacteristic(BrightUuidV2.RBL_CHARACTERISTIC_UUID_UUID));
            characteristics.put(BrightUuidV2.RBL_CHARACTERISTIC_NAME_UUID, gattService.getCharacteristic(BrightUuidV2.RBL_CHARACTERISTIC_NAME_UUID));
            characteristics.put(BrightUuidV2.RBL_CHARACTERISTIC_KEY_UUID, gattService.getCharacteristic(BrightUuidV2.RBL_CHARACTERISTIC_KEY_UUID));
            characteristics.put(BrightUuidV2.RBL_CHARACTERISTIC_SENSOR_UUID, gattService.getCharacteristic(BrightUuidV2.RBL_CHARACTERISTIC_SENSOR_UUID));
            characteristics.put(BrightUuidV2.RBL_CHARACTERISTIC_POWERANDINTERVAL_UUID, gattService.getCharacteristic(BrightUuidV2.RBL_CHARACTERISTIC_POWERANDINTERVAL_UUID));
            characteristics.put(BrightUuidV2.RBL_CHARACTERISTIC_DEFAULT_UUID, gattService.getCharacteristic(BrightUuidV2.RBL_CHARACTERISTIC_DEFAULT_UUID));
        }
        if (oadService != null) {
            if (BRTBeacons.isBrightBeaconBase1(beacon.getHardwareType())) {
                characteristics.put(BrightUuid.BRT_OAD_CHARACTERISTIC_NOTIFY_UUID, oadService.getCharacteristic(BrightUuid.BRT_OAD_CHARACTERISTIC_NOTIFY_UUID));
                characteristics.put(BrightUuid.BRT_OAD_CHARACTERISTIC_BLOCK_UUID, oadService.getCharacteristic(BrightUuid.BRT_OAD_CHARACTERISTIC_BLOCK_UUID));
                characteristics.put(BrightUuid.BRT_OAD_CHARACTERISTIC_VERSION_UUID, oadService.getCharacteristic(BrightUuid.BRT_OAD_CHARACTERISTIC_VERSION_UUID));
            } else {
                characteristics.put(BrightUuidV2.BRT_OAD_CHARACTERISTIC_NOTIFY_UUID, oadService.getCharacteristic(BrightUuidV2.BRT_OAD_CHARACTERISTIC_NOTIFY_UUID));
                characteristics.put(BrightUuidV2.BRT_OAD_CHARACTERISTIC_BLOCK_UUID, oadService.getCharacteristic(BrightUuidV2.BRT_OAD_CHARACTERISTIC_BLOCK_UUID));
            }
        }
    }

    @Override
    public void update(BluetoothGattCharacteristic characteristic) {
        characteristics.put(characteristic.getUuid(), characteristic);
    }

    /**
     * Copies the cached values into a new list, so changing the result does not touch the cache.
     * Null entries and the auth key characteristic are removed.
     */
    @Override
    public Collection<BluetoothGattCharacteristic> getAvailableCharacteristics() {

        List<BluetoothGattCharacteristic> characteristics = new ArrayList<BluetoothGattCharacteristic>(this.characteristics.values());

        // Now remove nulls
        characteristics.removeAll(Collections.<BluetoothGattCharacteristic>singleton(null));

        // Delete auth_seed
        return del(characteristics);
    }

    /**
     * 获取名称
     */
    @Override
    public String getName() {
        // Returns null when the name characteristic is missing or has no value; otherwise the
        // bytes are decoded with the platform default charset, trimmed, then passed to
        // Util.MatchCode.
        String str = byte2Str(getValue(BrightUuidV2.RBL_CHARACTERISTIC_NAME_UUID));
        if (str != null) {
            str = str.trim();
            str = Util.MatchCode(str);
        }
        return str;
    }

    /**
     * 获取UUID
     */
    @Override
    public String getUUID() {
        String str = null;
        byte[] b = getValue(BrightUuidV2.RBL_CHARACTERISTIC_UUID_UUID);
        if (b != null && b.length >= 16) {
            byte[] uuidb = new byte[16];
            System.arraycopy(b, 0, uuidb, 0, 16);
            str = byte2HexStr(uuidb);
            if (str != null)
                str = str.toUpperCase();
        }
        return str;
    }

    /**
     * 获取MAJOR
     */
    @Override
    public Integer getMajor() {
        byte[] b = getValue(BrightUuidV2.RBL_CHARACTERISTIC_UUID_UUID);
        byte[] majorB = new byte[2];
        System.arraycopy(b, 16, majorB, 0, 2);
        int v = byte2Int(majorB);
        return v;
    }

    /**
     * 获取MINOR
     */
    @Override
    public Integer getMinor() {
        byte[] b = getValue(BrightUuidV2.RBL_CHARACTERISTIC_UUID_UUID);
        byte[] majorB = new byte[2];
        System.arraycopy(b, 18, majorB, 0, 2);
        int v = byte2Int(majorB);
        return v;
    }

    /**
     * 获取TX功率
     */
    @Override
    public Integer getTXPower() {
        // Byte 2 of the power-and-interval value, read as unsigned, so the result lies in 0..255.
        return byte2Int(new byte[]{getValue(BrightUuidV2.RBL_CHARACTERISTIC_POWERANDINTERVAL_UUID)[2]});
    }

    /**
     * 获取measured_power
     */
    @Override
    public Integer getMeasuredPower() {
        // Byte 3 is read as unsigned 0..255 and then 256 is subtracted, giving -256..-1: a byte of
        // 0xC5 (197) returns -59.
        Integer v = byte2Int(new byte[]{getValue(BrightUuidV2.RBL_CHARACTERISTIC_POWERANDINTERVAL_UUID)[3]});
        return v - 256;
    }

    /**
     * 获取当前的adv mode
     */
    @Override
    public int getAdvMode() {
        byte[] b = getValue(BrightUuidV2.RBL_CHARACTERISTIC_POWERANDINTERVAL_UUID);
        int iBeacon = (b[1] & (1 << 2));
        int eddyStoneUid = (b[1] & (1 << 3));
        int eddyStoneUrl = (b[1] & (1 << 4));


        int adv_model = 0;
        if (iBeacon == 0 && eddyStoneUid == 0) {
            //不工作
            adv_model = 0;
        } else if (iBeacon != 0 && eddyStoneUid == 0 && eddyStoneUrl == 0) {
            //iBeacon
            adv_model = 1;
        } else if (iBeacon != 0 && eddyStoneUid == 0 && eddyStoneUrl != 0) {
            //iBeacon+EddyStone-URL
            adv_model = 2;
        } else if (iBeacon == 0 && eddyStoneUid != 0 && eddyStoneUrl == 0) {
            //EddyStone-UID
            adv_model = 3;
        } else if (iBeacon == 0 && eddyStoneUid != 0 && eddyStoneUrl != 0) {
            //EddyStone-URL
            adv_model = 4;
        } else if (iBeacon != 0 && eddyStoneUid != 0) {
            //iBeacon+EddyStone-UID
            adv_model = 5;
        }
        return adv_model;
    }

    @Override
    public byte[] getTXPowerAsBytes() {
        //PowerAndInterval
        return new byte[]{getValue(BrightUuidV2.RBL_CHARACTERISTIC_POWERANDINTERVAL_UUID)[2]};
    }

    @Override
    public byte[] getMeasuredPowerAsBytes() {
        return new byte[]{getValue(BrightUuidV2.RBL_CHARACTERISTIC_POWERANDINTERVAL_UUID)[3]};
    }

    /**
     * Returns a new copy of bytes 18..19, the minor, still big-endian.
     */
    @Override
    public byte[] getMinorAsBytes() {
        byte[] b = getValue(BrightUuidV2.RBL_CHARACTERISTIC_UUID_UUID);
        byte[] majorB = new byte[2];
        System.arraycopy(b, 18, majorB, 0, 2);
        return majorB;
    }

    @Override
    public byte[] getUuidAsBytes() {
        byte[] b = getValue(BrightUuidV2.RBL_CHARACTERISTIC_UUID_UUID);
        byte[] uuidb = new byte[16];
        System.arraycopy(b, 0, uuidb, 0, 16);
        return uuidb;
    }

    @Override
    public byte[] getMajorAsBytes() {
        byte[] b = getValue(BrightUuidV2.RBL_CHARACTERISTIC_UUID_UUID);
        byte[] majorB = new byte[2];
        System.arraycopy(b, 16, majorB, 0, 2);
        return majorB;
    }

    /**
     * 获取当前使用的Profile Index
     */
    @Override
    public Integer getPMode() {
        // Bit 0 of byte 1, so the result is only ever 0 or 1.
        return (getValue(BrightUuidV2.RBL_CHARACTERISTIC_POWERANDINTERVAL_UUID)[1] & (1 << 0));
    }

    /**
     * 获取Mode的高字节
     */
    @Override
    public byte getModeHigh() {
        return getValue(BrightUuidV2.RBL_CHARACTERISTIC_POWERANDINTERVAL_UUID)[0];
    }

    /**
     * 获取Mode的低字节
     */
    @Override
    public byte getModeByte() {
        return getValue(BrightUuidV2.RBL_CHARACTERISTIC_POWERANDINTERVAL_UUID)[1];
    }

    /**
     * Get value of Auto Sleep enable
     */
    @Override
    public int getAutoSleepEnable() {
        // Bit 1 of byte 1 is masked but not shifted down, so the result is 0 or 2 rather than 0 or
        // 1.
        int res = (getValue(BrightUuidV2.RBL_CHARACTERISTIC_POWERANDINTERVAL_UUID)[1] & (1 << 1));
        return res;
    }

    /**
     * 启动/读取电池状态
     */
    @Override
    public void getBatteryNow(BluetoothGatt gatt) {
        // Only starts an asynchronous read of the sensor characteristic; when none is cached,
        // nothing happens. getBattery and getTemperature decode whatever value that characteristic
        // holds.
        BluetoothGattCharacteristic c = getBluetoothGattCharacteristic(BrightUuidV2.RBL_CHARACTERISTIC_SENSOR_UUID);
        if (c != null)
            gatt.readCharacteristic(c);
    }

    /**
     * 获取电池电量
     */
    @Override
    public int getBattery() {
        // Battery is byte 0 of the sensor value, read as unsigned 0..255. The round trip through
        // double does not change it.
        byte[] in = new byte[1];
        in[0] = getValue(BrightUuidV2.RBL_CHARACTERISTIC_SENSOR_UUID)[0];
        double out = (double) byte2Int(in);
        return (int) out;
    }

    /**
     * 获取灯的状态
     */
    @Override
    public Integer getLED() {
        // Always 0; no characteristic is consulted.
        return 0;
    }

    /**
     * 获取温度
     */
    @Override
    public int getTemperature() {
        byte[] in = new byte[1];
        in[0] = getValue(BrightUuidV2.RBL_CHARACTERISTIC_SENSOR_UUID)[1];
        int res = in[0];
        // The byte is signed, so the result lies in -40..100. A byte of 0xC8 (-56) returns
        // -40.
        if (res < -40)
            res = -40;
        if (res > 100)
            res = 100;
        return res;
    }

    /**
     * 启动/读取 温度状态
     */
    @Override
    public void getTemperatureNow(BluetoothGatt gatt) {
        // Starts a read of the same sensor characteristic as getBatteryNow, since battery and
        // temperature share one value.
        BluetoothGattCharacteristic c = getBluetoothGattCharacteristic(BrightUuidV2.RBL_CHARACTERISTIC_SENSOR_UUID);
        if (c != null)
            gatt.readCharacteristic(c);
    }

    /**
     * get the hardware type
     */
    @Override
    public int getHardwareType() {
        // The first two version bytes form a big-endian number: bytes 0x01, 0x02 give 258. Returns
        // 0 when no version value is cached.
        byte[] b = getVer();
        return b == null ? 0 : ((b[0] << 8) & 0x0000FF00) | (b[1] & 0x000000FF);
    }

    /**
     * get mac address
     */
    @Override
    public String getMacAddress() {
        // Taken from the wrapped beacon rather than from any characteristic; null if there is no
        // beacon.
        String mac = null;
        if (beacon != null) {
            mac = beacon.getMacAddress();
        }
        return mac;
    }

    /**
     * get firmware version number
     */
    @Override
    public int getFirmwareNum() {
        // Bytes 2..3 of the version value, big-endian. Returns 0 when the value is missing or
        // shorter than 4 bytes.
        byte[] b = getVer();

        return b == null || b.length < 4 ? 0 : ((b[2] << 8) & 0x0000FF00) | (b[3] & 0x000000FF);
    }

    /**
     * get firmware version
     */
    @Override
    public String getVersion() {
        // A value shorter than 4 bytes is returned as plain hex. Otherwise the result is the
        // hardware hex, a dash, then the version number. On base-1 hardware the number is halved,
        // with A for an even number and B for an odd one: bytes 01 02 00 05 give "0102-2B", while
        // other hardware gives "0102-5".
        byte[] b = getVer();
        if (b == null) {
            return null;
        }
        if (b.length < 4) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < b.length; i++) {
                buffer.append(String.format("%02X", b[i]));
            }
            return buffer.toString();
        } else {
            int hardwareType = getHardwareType();
            int versionNumber = (((b[2] & 0xFF) << 8) | (b[3] & 0xFF));
            if (BRTBeacons.isBrightBeaconBase1(hardwareType)) {
                return String.format("%02X%02X-%d%s", b[0], b[1], versionNumber / 2, (versionNumber % 2 == 0 ? "A" : "B"));
            } else {
                return String.format("%02X%02X-%d", b[0], b[1], versionNumber);
            }
        }
    }

    /**
     * First two version bytes as four hex digits, e.g. "0102"; null when no version value is
     * cached.
     */
    public String getHardwareTypeVer() {
        String str = null;
        byte[] b = getVer();
        if (b != null) {
            str = String.format("%02X%02X", b[0], b[1]);
        }
        return str;
    }

    /**
     * get version bytes
     */
    @Override
    public byte[] getVer() {

        // The choice of characteristic repeats the hardware test in processGattServices. Base-1
        // hardware reads its dedicated version characteristic, while other hardware reads the
        // version from the V2 OAD notify characteristic.
        if (BRTBeacons.isBrightBeaconBase1(beacon.getHardwareType())) {
            BluetoothGattCharacteristic characteristic = getBluetoothGattCharacteristic(BrightUuid.BRT_OAD_CHARACTERISTIC_VERSION_UUID);
            if (characteristic != null) {
                return characteristic.getValue();
            }
        } else {
            BluetoothGattCharacteristic characteristic = getBluetoothGattCharacteristic(BrightUuidV2.BRT_OAD_CHARACTERISTIC_NOTIFY_UUID);
            if (characteristic != null) {
                return characteristic.getValue();
            }
        }
        return null;
    }

    /**
     * 获取自定义数据
     */
    @Override
    public String getUidorUrl() {
        // Byte 18 holds a byte count, and that many bytes from offset 0 are passed to
        // Utils.encodedUrl. Example: with byte 18 = 12, bytes 0..11 are used. The value must be
        // longer than 18 bytes and the count must not exceed its length, or null is returned.
        byte[] b = getValue(BrightUuidV2.RBL_CHARACTERISTIC_DEFAULT_UUID);
        String result = null;
        if (b != null && b.length > 18 && (b[18] & 0xff) <= b.length) {
            int urlByteCount = b[18] & 0xff;
            byte[] uidorurl = new byte[urlByteCount];
            System.arraycopy(b, 0, uidorurl, 0, urlByteCount);
            result = Utils.encodedUrl(uidorurl);
        }
        return result;
    }

    @Override
    public int getAdvertisingIntervalMillis() {
        // Bytes 4..5 of the power-and-interval value, big-endian unsigned: 0x03, 0x20 give 800.
        // The lookup runs once per byte.
        return byte2Int(new byte[]{getValue(BrightUuidV2.RBL_CHARACTERISTIC_POWERANDINTERVAL_UUID)[4], getValue(BrightUuidV2.RBL_CHARACTERISTIC_POWERANDINTERVAL_UUID)[5]});
    }

    @Override
    public byte[] getAdvertisingIntervalMillisAsBytes() {
        return new byte[]{getValue(BrightUuidV2.RBL_CHARACTERISTIC_POWERANDINTERVAL_UUID)[4], getValue(BrightUuidV2.RBL_CHARACTERISTIC_POWERANDINTERVAL_UUID)[5]};
    }

    @Override
    public int getTemperatureIntervalMillis() {
        // Temperature interval sits at bytes 8..9, decoded the same way.
        return byte2Int(new byte[]{getValue(BrightUuidV2.RBL_CHARACTERISTIC_POWERANDINTERVAL_UUID)[8], getValue(BrightUuidV2.RBL_CHARACTERISTIC_POWERANDINTERVAL_UUID)[9]});
    }

    @Override
    public byte[] getTemperatureIntervalMillisAsBytes() {
        return new byte[]{getValue(BrightUuidV2.RBL_CHARACTERISTIC_POWERANDINTERVAL_UUID)[8], getValue(BrightUuidV2.RBL_CHARACTERISTIC_POWERANDINTERVAL_UUID)[9]};
    }

    @Override
    public int getBatteryIntervalMillis() {
        // Battery interval sits at bytes 6..7, between the advertising and temperature intervals.
        return byte2Int(new byte[]{getValue(BrightUuidV2.RBL_CHARACTERISTIC_POWERANDINTERVAL_UUID)[6], getValue(BrightUuidV2.RBL_CHARACTERISTIC_POWERANDINTERVAL_UUID)[7]});
    }

    @Override
    public byte[] getBatteryIntervalMillisAsBytes() {
        return new byte[]{getValue(BrightUuidV2.RBL_CHARACTERISTIC_POWERANDINTERVAL_UUID)[6], getValue(BrightUuidV2.RBL_CHARACTERISTIC_POWERANDINTERVAL_UUID)[7]};
    }

    @Override
    public int getLightIntervalMillis() {
        // Light interval sits at bytes 10..11, the last field read from the power-and-interval
        // value.
        return byte2Int(new byte[]{getValue(BrightUuidV2.RBL_CHARACTERISTIC_POWERANDINTERVAL_UUID)[10], getValue(BrightUuidV2.RBL_CHARACTERISTIC_POWERANDINTERVAL_UUID)[11]});
    }

    @Override
    public byte[] getLightIntervalMillisAsBytes() {
        return new byte[]{getValue(BrightUuidV2.RBL_CHARACTERISTIC_POWERANDINTERVAL_UUID)[10], getValue(BrightUuidV2.RBL_CHARACTERISTIC_POWERANDINTERVAL_UUID)[11]};
    }

    /**
     * Parses str as hexadecimal: "1A" gives 26. Empty or null input returns 0, and so does input
     * that fails to parse, after an error is logged.
     */
    private static int str2Int(String str) {
        int v = 0;
        if (!TextUtils.isEmpty(str)) {
            try {
                v = Integer.valueOf(str, 16);
            } catch (Exception e) {
                L.e("BrightService ReadCharacteristics str2Int");
            }
        }
        return v;
    }

    @Override
    public byte[] getValue(UUID cUUID) {
        // Null when the UUID has no cached characteristic or maps to null. A cached characteristic
        // that has never been read or written can still return a null value.
        return getBluetoothGattCharacteristic(cUUID) == null ? null : getBluetoothGattCharacteristic(cUUID).getValue();
    }

    /**
     * Decodes up to four bytes as a big-endian number, each byte masked to unsigned first. Only
     * the first four bytes are used from longer arrays. Null or empty input returns 0. With four
     * bytes a high first byte sets the sign bit, so 0xFF,0,0,0 returns a negative int.
     */
    private static int byte2Int(byte[] b) {
        int v = 0;
        if (b != null) {
            if (b.length == 1) {
                v = 0x000000FF & b[0];
            } else if (b.length == 2) {
                v = ((0x000000FF & (int) b[0]) << 8) | (0x000000FF & (int) b[1]);
            } else if (b.length == 3) {
                v = ((0x000000FF & (int) b[0]) << 16) | ((0x000000FF & (int) b[1]) << 8) | (0x000000FF & (int) b[2]);
            } else if (b.length >= 4) {
                v = ((0x000000FF & (int) b[0]) << 24) | ((0x000000FF & (int) b[1]) << 16) | ((0x000000FF & (int) b[2]) << 8) | (0x000000FF & (int) b[3]);
            }
        }

        return v;
    }

    /**
     * Two uppercase hex digits per byte, e.g. {0x0A, 0xFF} gives "0AFF". A null or empty array
     * returns null, not an empty string.
     */
    private static String byte2HexStr(byte[] b) {
        if (b != null && b.length > 0) {
            StringBuilder sb = new StringBuilder(b.length);
            for (byte by : b) {
                sb.append(String.format("%02X", by));
            }
            return sb.toString();
        }
        return null;
    }

    /**
     * Uses the platform default charset; null input returns null.
     */
    private String byte2Str(byte[] in) {
        String str = null;
        if (in != null) {
            str = new String(in);
        }
        return str;
    }
}
