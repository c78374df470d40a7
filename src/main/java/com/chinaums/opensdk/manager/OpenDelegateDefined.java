/*
 * Plain data holders the host app fills and hands to the SDK through OpenDelegate: the user, the
 * client app and phone, the location and the card device. Each field is a private value with a
 * getter and setter that store and return it unchanged, with no validation, trimming or copying,
 * so every field is null until its setter runs.
 */
package com.chinaums.opensdk.manager;

import com.chinaums.opensdk.cons.OpenOSType;

/**
 * Beans the host app fills for the SDK through OpenDelegate.
 */
public final class OpenDelegateDefined {

    /**
     * The holder itself cannot be built from outside; only its nested classes carry data.
     */
    private OpenDelegateDefined() {
    }

    /**
     * The signed-in user.
     */
    public static class User {
        /**
         * code, name, realName, nickName and userName are five independent fields. None is derived
         * from another, so each must be set on its own.
         */
        private String code;
        private String realName;
        private String name;
        private String nickName;
        private String email;
        private String mobile;
        private String sex;
        /**
         * isAuth is text rather than a boolean, so readers compare its string value, and a null
         * means it was never set.
         */
        private String isAuth;
        private String certificateType;
        /**
         * The certificate number pairs with certificateType only by name; nothing here checks that
         * both are set together.
         */
        private String certificateNumber;
        /**
         * Each place has a code field and a name field (countryCode/country,
         * provinceCode/province, cityCode/city, districtCode/district). They are set separately,
         * and nothing keeps a pair consistent.
         */
        private String countryCode;
        private String country;
        private String provinceCode;
        private String province;
        private String cityCode;
        private String city;
        private String districtCode;
        private String district;
        /**
         * address is a single free-text field, apart from the coded place parts above.
         */
        private String address;
        private String userName;

        /**
         * Getters hand back the stored String reference itself; since a String cannot change, the
         * caller cannot alter the bean through it.
         */
        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            // Setters accept null, which simply clears the field.
            this.code = code;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getIsAuth() {
            return isAuth;
        }

        public void setIsAuth(String isAuth) {
            this.isAuth = isAuth;
        }

        public String getCertificateType() {
            return certificateType;
        }

        public void setCertificateType(String certificateType) {
            this.certificateType = certificateType;
        }

        public String getCertificateNumber() {
            return certificateNumber;
        }

        public void setCertificateNumber(String certificateNumber) {
            this.certificateNumber = certificateNumber;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDistrictCode() {
            return districtCode;
        }

        public void setDistrictCode(String districtCode) {
            this.districtCode = districtCode;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }

    /**
     * The client app and phone.
     */
    public static class Client {
        /**
         * Client carries one typed field, the OpenOSType in type; every other field is a String,
         * including the screen sizes.
         */
        private String sysCode;
        private OpenOSType type;
        /**
         * version is kept apart from the firmware and hardware versions held in Device.
         */
        private String version;
        /**
         * releaseState is free text; the bean sets no allowed values for it.
         */
        private String releaseState;
        private String appName;
        /**
         * imei and imsi are stored as given; the bean never reads them from the phone itself.
         */
        private String imei;
        private String imsi;
        /**
         * Screen width and height are kept as strings, so a caller wanting numbers must parse them
         * and handle null or non-numeric text.
         */
        private String screenDisplayWidth;
        private String screenDisplayHeight;
        /**
         * boxId is held with the client, not in the Device bean, so it can be set without any
         * device fields.
         */
        private String boxId;

        public String getSysCode() {
            return sysCode;
        }

        public void setSysCode(String sysCode) {
            this.sysCode = sysCode;
        }

        public OpenOSType getType() {
            return type;
        }

        public void setType(OpenOSType type) {
            // type takes an enum constant or null, and null is stored as is.
            this.type = type;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getReleaseState() {
            return releaseState;
        }

        public void setReleaseState(String releaseState) {
            this.releaseState = releaseState;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public String getImsi() {
            return imsi;
        }

        public void setImsi(String imsi) {
            this.imsi = imsi;
        }

        public String getScreenDisplayWidth() {
            return screenDisplayWidth;
        }

        public void setScreenDisplayWidth(String screenDisplayWidth) {
            this.screenDisplayWidth = screenDisplayWidth;
        }

        public String getScreenDisplayHeight() {
            return screenDisplayHeight;
        }

        public void setScreenDisplayHeight(String screenDisplayHeight) {
            this.screenDisplayHeight = screenDisplayHeight;
        }

        public String getBoxId() {
            return boxId;
        }

        public void setBoxId(String boxId) {
            this.boxId = boxId;
        }
    }

    /**
     * The current position and chosen city.
     */
    public static class Location {
        /**
         * Location holds the place names (country to district) and, separately, the coordinates.
         * Both are filled by the host and need not agree.
         */
        private String country;
        private String province;
        private String city;
        private String district;
        /**
         * Latitude, longitude and altitude are strings, not numbers, so their format and precision
         * are whatever the host wrote.
         */
        private String latitude;
        private String longitude;
        private String altitude;
        /**
         * coorType is a string stored beside the coordinates, with no set of allowed values.
         */
        private String coorType;
        /**
         * chosenCity is its own field beside city, so a picked city and the located city can
         * differ.
         */
        private String chosenCity;
        /**
         * cityCode is the only code here; the other place parts are names alone.
         */
        private String cityCode;

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getAltitude() {
            return altitude;
        }

        public void setAltitude(String altitude) {
            this.altitude = altitude;
        }

        public String getCoorType() {
            return coorType;
        }

        public void setCoorType(String coorType) {
            this.coorType = coorType;
        }

        public String getChosenCity() {
            return chosenCity;
        }

        public void setChosenCity(String chosenCity) {
            this.chosenCity = chosenCity;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }
    }

    /**
     * The card box or mPOS the app is connected to.
     */
    public static class Device {
        /**
         * Device mixes text fields with boxed Boolean flags. Each flag has three states, where
         * null means the host did not report it.
         */
        private String driverId;
        /**
         * driverId and driverName are kept separately from model and manufacturer, and nothing
         * ties them together.
         */
        private String driverName;
        private String model;
        /**
         * Unboxing a flag that was never set, as in if (device.getIsSupportedLCD()), throws
         * NullPointerException; comparing with Boolean.TRUE.equals(...) avoids this.
         */
        private Boolean isSupportedLCD;
        private Boolean isUsbConnected;
        private Boolean isSupportedIC;
        /**
         * The support flags for bluetooth, printer, PIN pad and each track are independent;
         * setting one says nothing about the others.
         */
        private Boolean isSupportedBluetooth;
        private Boolean isSupportedPrinter;
        private Boolean isSupportedTrack2;
        private Boolean isSupportedTrack1;
        /**
         * isOldDevice is a reported flag only; no field here is derived from it.
         */
        private Boolean isOldDevice;
        private String manufacturer;
        /**
         * batteryLevel is a string, so its unit and range are whatever the host supplies.
         */
        private String batteryLevel;
        private Boolean isSupportedTrack3;
        /**
         * firmwareVersion and hardwareVersion are separate strings, with no parsing or comparison
         * here.
         */
        private String firmwareVersion;
        private Boolean isSupportedPINPad;
        /**
         * isCharging and batteryLevel are set separately, so a null flag beside a level just means
         * the flag was not reported.
         */
        private Boolean isCharging;
        private String hardwareVersion;
        /**
         * The AID and RID flags are plain reported values; nothing in the bean loads or checks
         * them.
         */
        private Boolean isAIDLoaded;
        private Boolean isRIDLoaded;

        public String getDriverId() {
            return driverId;
        }

        public void setDriverId(String driverId) {
            this.driverId = driverId;
        }

        public String getDriverName() {
            return driverName;
        }

        public void setDriverName(String driverName) {
            this.driverName = driverName;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public Boolean getIsSupportedLCD() {
            return isSupportedLCD;
        }

        public void setIsSupportedLCD(Boolean isSupportedLCD) {
            this.isSupportedLCD = isSupportedLCD;
        }

        public Boolean getIsUsbConnected() {
            return isUsbConnected;
        }

        public void setIsUsbConnected(Boolean isUsbConnected) {
            this.isUsbConnected = isUsbConnected;
        }

        public Boolean getIsSupportedIC() {
            return isSupportedIC;
        }

        public void setIsSupportedIC(Boolean isSupportedIC) {
            this.isSupportedIC = isSupportedIC;
        }

        public Boolean getIsSupportedBluetooth() {
            return isSupportedBluetooth;
        }

        public void setIsSupportedBluetooth(Boolean isSupportedBluetooth) {
            this.isSupportedBluetooth = isSupportedBluetooth;
        }

        public Boolean getIsSupportedPrinter() {
            return isSupportedPrinter;
        }

        public void setIsSupportedPrinter(Boolean isSupportedPrinter) {
            this.isSupportedPrinter = isSupportedPrinter;
        }

        public Boolean getIsSupportedTrack2() {
            return isSupportedTrack2;
        }

        public void setIsSupportedTrack2(Boolean isSupportedTrack2) {
            this.isSupportedTrack2 = isSupportedTrack2;
        }

        public Boolean getIsSupportedTrack1() {
            return isSupportedTrack1;
        }

        public void setIsSupportedTrack1(Boolean isSupportedTrack1) {
            this.isSupportedTrack1 = isSupportedTrack1;
        }

        public Boolean getIsOldDevice() {
            return isOldDevice;
        }

        public void setIsOldDevice(Boolean isOldDevice) {
            this.isOldDevice = isOldDevice;
        }

        public String getManufacturer() {
            return manufacturer;
        }

        public void setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
        }

        public String getBatteryLevel() {
            return batteryLevel;
        }

        public void setBatteryLevel(String batteryLevel) {
            this.batteryLevel = batteryLevel;
        }

        public Boolean getIsSupportedTrack3() {
            return isSupportedTrack3;
        }

        public void setIsSupportedTrack3(Boolean isSupportedTrack3) {
            this.isSupportedTrack3 = isSupportedTrack3;
        }

        public String getFirmwareVersion() {
            return firmwareVersion;
        }

        public void setFirmwareVersion(String firmwareVersion) {
            this.firmwareVersion = firmwareVersion;
        }

        public Boolean getIsSupportedPINPad() {
            return isSupportedPINPad;
        }

        public void setIsSupportedPINPad(Boolean isSupportedPINPad) {
            this.isSupportedPINPad = isSupportedPINPad;
        }

        public Boolean getIsCharging() {
            return isCharging;
        }

        public void setIsCharging(Boolean isCharging) {
            this.isCharging = isCharging;
        }

        public String getHardwareVersion() {
            return hardwareVersion;
        }

        public void setHardwareVersion(String hardwareVersion) {
            this.hardwareVersion = hardwareVersion;
        }

        public Boolean getIsAIDLoaded() {
            return isAIDLoaded;
        }

        public void setIsAIDLoaded(Boolean isAIDLoaded) {
            this.isAIDLoaded = isAIDLoaded;
        }

        public Boolean getIsRIDLoaded() {
            return isRIDLoaded;
        }

        public void setIsRIDLoaded(Boolean isRIDLoaded) {
            this.isRIDLoaded = isRIDLoaded;
        }
    }
}
