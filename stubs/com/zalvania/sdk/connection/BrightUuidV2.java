// Stands in for the BrightBeacon SDK's GATT UUIDs of later hardware (beacon service, OAD service); the values are the stand-in device's.
package com.zalvania.sdk.connection;

import java.util.UUID;

public class BrightUuidV2 {
    public static final UUID RBL_IBSERVICE_SERVICE__UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID RBL_CHARACTERISTIC_UUID_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID RBL_CHARACTERISTIC_NAME_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    public static final UUID RBL_CHARACTERISTIC_KEY_UUID = UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb");
    public static final UUID RBL_CHARACTERISTIC_SENSOR_UUID = UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb");
    public static final UUID RBL_CHARACTERISTIC_POWERANDINTERVAL_UUID = UUID.fromString("0000fff5-0000-1000-8000-00805f9b34fb");
    public static final UUID RBL_CHARACTERISTIC_DEFAULT_UUID = UUID.fromString("0000fff6-0000-1000-8000-00805f9b34fb");
    public static final UUID BRT_OAD_SERVICE_UUID = UUID.fromString("f000ffd0-0451-4000-b000-000000000000");
    public static final UUID BRT_OAD_CHARACTERISTIC_NOTIFY_UUID = UUID.fromString("f000ffd1-0451-4000-b000-000000000000");
    public static final UUID BRT_OAD_CHARACTERISTIC_BLOCK_UUID = UUID.fromString("f000ffd2-0451-4000-b000-000000000000");
}
