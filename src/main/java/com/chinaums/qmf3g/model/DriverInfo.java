/*
 * Driver record extending MPosDriver with id, identifier, name and printer-support flag.
 */
package com.chinaums.qmf3g.model;

import android.text.TextUtils;

import com.chinaums.opensdk.device.model.MPosDriver;

public class DriverInfo extends MPosDriver {
	public int driverId;
	public String driverIdentifier;
	public String driverName;
    public Boolean driverSupportPrinter;
    /**
     * Compares id, identifier and name only; two null strings count as equal through
     * TextUtils.equals.
     */
    public Boolean equals(DriverInfo driverInfo){
    	return (this.driverId == driverInfo.driverId && TextUtils.equals(this.driverIdentifier, driverInfo.driverIdentifier) &&  TextUtils.equals(this.driverName, driverInfo.driverName))?true:false;
    }
}
