/*
 * Holds one snapshot of device properties. GetBoxInfoProcessor.execute creates it, fills every
 * field from the delegate's device object, and passes it to JsonUtils.convert2Json to build the
 * success response. Nothing here checks, converts or defaults a value. Each getter returns exactly
 * what the matching setter stored.
 */
package com.chinaums.opensdk.load.process;

/**
 * A fresh instance is built for each request. Every field stays null until the processor calls its
 * setter, so a value the device did not report can reach the JSON as null.
 */
class BoxInfo {
    
    GetBoxInfoProcessor processor;

    BoxInfo(GetBoxInfoProcessor processor){
        this.processor =processor;
    }
    
    /**
     * Flags are boxed Boolean rather than boolean, so null can be stored. A null here is different
     * from false and is passed through unchanged.
     */
    private Boolean isRIDLoaded;
    private Boolean isAIDLoaded;
    /**
     * Version, battery, manufacturer and model values are kept as the device's strings and are not
     * parsed, so their format is whatever the device delegate supplies.
     */
    private String  hardwareVersion;
    private Boolean isCharging;
    private Boolean isSupportedPINPad;
    private Boolean isSupportedTrack3;
    private String  firmwareVersion;
    /**
     * The battery level is a String, not a number, so no range is enforced here.
     */
    private String  batteryLevel;
    private String  manufacturer;
    private Boolean isOldDevice;
    private Boolean isSupportedTrack1;
    private Boolean isSupportedTrack2;
    private Boolean isSupportedPrinter;
    private Boolean isSupportedBluetooth;
    private Boolean isSupportedIC;
    private Boolean isUsbConnected;
    private Boolean isSupportedLCD;
    private String  model;

    /**
     * The getters expose the stored references directly. Their names follow the getIsX pattern for
     * the Boolean fields, and changing those names may change the keys a getter-based JSON
     * conversion produces.
     */
    public String getBatteryLevel() {
        return batteryLevel;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public Boolean getIsAIDLoaded() {
        return isAIDLoaded;
    }

    public Boolean getIsCharging() {
        return isCharging;
    }

    public Boolean getIsOldDevice() {
        return isOldDevice;
    }

    public Boolean getIsRIDLoaded() {
        return isRIDLoaded;
    }

    public Boolean getIsSupportedBluetooth() {
        return isSupportedBluetooth;
    }

    public Boolean getIsSupportedIC() {
        return isSupportedIC;
    }

    public Boolean getIsSupportedLCD() {
        return isSupportedLCD;
    }

    public Boolean getIsSupportedPINPad() {
        return isSupportedPINPad;
    }

    public Boolean getIsSupportedPrinter() {
        return isSupportedPrinter;
    }

    public Boolean getIsSupportedTrack1() {
        return isSupportedTrack1;
    }

    public Boolean getIsSupportedTrack2() {
        return isSupportedTrack2;
    }

    public Boolean getIsSupportedTrack3() {
        return isSupportedTrack3;
    }

    public Boolean getIsUsbConnected() {
        return isUsbConnected;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    /**
     * The setters store the argument as given, with no null check or validation. The processor
     * calls each setter exactly once per instance.
     */
    public void setBatteryLevel(String batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public void setIsAIDLoaded(Boolean isAIDLoaded) {
        this.isAIDLoaded = isAIDLoaded;
    }

    public void setIsCharging(Boolean isCharging) {
        this.isCharging = isCharging;
    }

    public void setIsOldDevice(Boolean isOldDevice) {
        this.isOldDevice = isOldDevice;
    }

    public void setIsRIDLoaded(Boolean isRIDLoaded) {
        this.isRIDLoaded = isRIDLoaded;
    }

    public void setIsSupportedBluetooth(Boolean isSupportedBluetooth) {
        this.isSupportedBluetooth = isSupportedBluetooth;
    }

    public void setIsSupportedIC(Boolean isSupportedIC) {
        this.isSupportedIC = isSupportedIC;
    }

    public void setIsSupportedLCD(Boolean isSupportedLCD) {
        this.isSupportedLCD = isSupportedLCD;
    }

    public void setIsSupportedPINPad(Boolean isSupportedPINPad) {
        this.isSupportedPINPad = isSupportedPINPad;
    }

    public void setIsSupportedPrinter(Boolean isSupportedPrinter) {
        this.isSupportedPrinter = isSupportedPrinter;
    }

    public void setIsSupportedTrack1(Boolean isSupportedTrack1) {
        this.isSupportedTrack1 = isSupportedTrack1;
    }

    public void setIsSupportedTrack2(Boolean isSupportedTrack2) {
        this.isSupportedTrack2 = isSupportedTrack2;
    }

    public void setIsSupportedTrack3(Boolean isSupportedTrack3) {
        this.isSupportedTrack3 = isSupportedTrack3;
    }

    public void setIsUsbConnected(Boolean isUsbConnected) {
        this.isUsbConnected = isUsbConnected;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
