// Stands in for the BrightBeacon SDK's beacon model (BRTBeacon, renamed ZalvaNia here): one sighted beacon.
package com.zalvania.sdk;

/**
 * A beacon as a scan saw it: its Bluetooth address, iBeacon identity and the hardware type its
 * advertisement names (0 when it names none, as a plain iBeacon advertisement does).
 */
public class ZalvaNia {
    private final String macAddress;
    private final String uuid;
    private final int major;
    private final int minor;
    private final int hardwareType;

    public ZalvaNia(String macAddress, String uuid, int major, int minor, int hardwareType) {
        this.macAddress = macAddress;
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.hardwareType = hardwareType;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getUuid() {
        return uuid;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public int getHardwareType() {
        return hardwareType;
    }
}
