// Stands in for the BrightBeacon SDK's GATT UUIDs of Base1 hardware (the OAD firmware service); the values are the stand-in device's.
package com.zalvania.sdk.connection;

import java.util.UUID;

public class BrightUuid {
    public static final UUID BRT_OAD_SERVICE_UUID = UUID.fromString("f000ffc0-0451-4000-b000-000000000000");
    public static final UUID BRT_OAD_CHARACTERISTIC_NOTIFY_UUID = UUID.fromString("f000ffc1-0451-4000-b000-000000000000");
    public static final UUID BRT_OAD_CHARACTERISTIC_BLOCK_UUID = UUID.fromString("f000ffc2-0451-4000-b000-000000000000");
    public static final UUID BRT_OAD_CHARACTERISTIC_VERSION_UUID = UUID.fromString("f000ffc3-0451-4000-b000-000000000000");
}
