package com.chinaums.opensdk.device.model;

/**
 * Capabilities and state of a card box or mPOS as the device layer reports them.
 */
public class MPosDriver {
    public String model;
    public String manufacturer;
    public String batteryLevel;
    public String firmwareVersion;
    public String hardwareVersion;
    public Boolean isSupportedLCD;
    public Boolean isUsbConnected;
    public Boolean isSupportedIC;
    public Boolean isSupportedBluetooth;
    public Boolean isSupportedPrinter;
    public Boolean isSupportedTrack1;
    public Boolean isSupportedTrack2;
    public Boolean isSupportedTrack3;
    public Boolean isOldDevice;
    public Boolean isSupportedPINPad;
    public Boolean isCharging;
    public Boolean isAIDLoaded;
    public Boolean isRIDLoaded;
}
