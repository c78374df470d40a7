// Stands in for the BrightBeacon SDK's beacon connection (BRTBeaconConnection): connect over GATT, discover, read every characteristic into a BrightServiceV2.
package com.zalvania.sdk.connection;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.zalvania.sdk.BRTThrowable;
import com.zalvania.sdk.ZalvaNia;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * One read of a beacon: connects, discovers its services, lets the service cache the
 * characteristics, reads them one at a time (GATT allows one operation at a time), then
 * disconnects and hands the filled service to the listener.
 */
public class BeaconConnection {

    public interface Listener {
        void onRead(BluetoothService service);

        void onError(BRTThrowable error);
    }

    private final Context context;
    private final ZalvaNia beacon;
    private final Listener listener;
    private final BrightServiceV2 service;
    private final Deque<BluetoothGattCharacteristic> toRead = new ArrayDeque<BluetoothGattCharacteristic>();

    public BeaconConnection(Context context, ZalvaNia beacon, Listener listener) {
        this.context = context;
        this.beacon = beacon;
        this.listener = listener;
        this.service = new BrightServiceV2(beacon);
    }

    public void connect() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            listener.onError(new BRTThrowable("no bluetooth", BluetoothGatt.GATT_FAILURE));
            return;
        }
        adapter.getRemoteDevice(beacon.getMacAddress()).connectGatt(context, false, callback);
    }

    private void readNext(BluetoothGatt gatt) {
        BluetoothGattCharacteristic next = toRead.poll();
        if (next == null) {
            gatt.disconnect();
            gatt.close();
            listener.onRead(service);
        } else if (!gatt.readCharacteristic(next)) {
            readNext(gatt);
        }
    }

    private void fail(BluetoothGatt gatt, String message, int status) {
        gatt.close();
        listener.onError(new BRTThrowable(message, status));
    }

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                fail(gatt, "connect " + beacon.getMacAddress(), status);
            } else if (newState == BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                fail(gatt, "discover " + beacon.getMacAddress(), status);
                return;
            }
            service.processGattServices(gatt);
            toRead.addAll(service.getAvailableCharacteristics());
            readNext(gatt);
        }

        // From Android 13 the value comes apart from the characteristic
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            characteristic.setValue(value);
            onCharacteristicRead(gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                service.update(characteristic);
            }
            readNext(gatt);
        }
    };
}
