// Stands in for the BrightBeacon SDK's BRTBeacons: telling first-generation (Base1) hardware by its type.
package com.zalvania.sdk.utils;

public class BRTBeacons {

    /**
     * Base1 hardware has the type's high byte 0x01 (types 0x0100-0x01FF).
     */
    public static boolean isBrightBeaconBase1(int hardwareType) {
        return (hardwareType >> 8) == 0x01;
    }
}
