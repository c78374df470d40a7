// Stands in for the BrightBeacon SDK's BluetoothService: a beacon's GATT characteristics, cached and decoded.
package com.zalvania.sdk.connection;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import java.util.Collection;
import java.util.UUID;

public interface BluetoothService {
    boolean hasCharacteristic(UUID uuid);

    BluetoothGattCharacteristic beforeCharacteristicWrite(UUID uuid, WriteCallback callback);

    BluetoothGattCharacteristic getBluetoothGattCharacteristic(UUID uuid);

    boolean isAuthSeedCharacteristic(BluetoothGattCharacteristic characteristic);

    void onCharacteristicWrite(BluetoothGattCharacteristic characteristic, int status);

    void processGattServices(BluetoothGatt gatt);

    void update(BluetoothGattCharacteristic characteristic);

    Collection<BluetoothGattCharacteristic> getAvailableCharacteristics();

    String getName();

    String getUUID();

    Integer getMajor();

    Integer getMinor();

    Integer getTXPower();

    Integer getMeasuredPower();

    int getAdvMode();

    byte[] getTXPowerAsBytes();

    byte[] getMeasuredPowerAsBytes();

    byte[] getMinorAsBytes();

    byte[] getUuidAsBytes();

    byte[] getMajorAsBytes();

    Integer getPMode();

    byte getModeHigh();

    byte getModeByte();

    int getAutoSleepEnable();

    void getBatteryNow(BluetoothGatt gatt);

    int getBattery();

    Integer getLED();

    int getTemperature();

    void getTemperatureNow(BluetoothGatt gatt);

    int getHardwareType();

    String getMacAddress();

    int getFirmwareNum();

    String getVersion();

    byte[] getVer();

    String getUidorUrl();

    int getAdvertisingIntervalMillis();

    byte[] getAdvertisingIntervalMillisAsBytes();

    int getTemperatureIntervalMillis();

    byte[] getTemperatureIntervalMillisAsBytes();

    int getBatteryIntervalMillis();

    byte[] getBatteryIntervalMillisAsBytes();

    int getLightIntervalMillis();

    byte[] getLightIntervalMillisAsBytes();

    byte[] getValue(UUID uuid);
}
