/*
 * Answers a web request for device information in a single step. It reads the current device from
 * OpenDelegateManager's process delegate, copies each property into a new BoxInfo, and returns
 * that object as JSON through setRespAndCallWeb.
 */
package com.chinaums.opensdk.load.process;

import android.content.Intent;

import com.chinaums.opensdk.load.model.data.DynamicWebModel;
import com.chinaums.opensdk.manager.OpenDelegateDefined;
import com.chinaums.opensdk.manager.OpenDelegateManager;
import com.chinaums.opensdk.util.JsonUtils;

public class GetBoxInfoProcessor extends AbsStdDynamicProcessor {

    /**
     * The type code 1004 is the number this processor reports through getType.
     */
    @Override
    public int getType() {
        return 1004;
    }

    /**
     * The processor is synchronized: execute produces the response before it returns, so no later
     * callback is needed.
     */
    @Override
    public DynamicRequestType getProcessorType() {
        return DynamicRequestType.SYNCHRONIZED;
    }

    /**
     * Left empty because execute never starts an activity or device flow that would call back.
     */
    @Override
    public void onCallback(DynamicWebModel model, int requestCode, Intent data) {

    }

    @Override
    protected void execute(DynamicWebModel model) {
        // The device object is read on each call, so the response reflects the delegate's current
        // values.
        OpenDelegateDefined.Device device = OpenDelegateManager.getProcessDelegate().getDevice();
        BoxInfo info =new  BoxInfo(this);
        info.setModel(device.getModel());
        info.setIsSupportedLCD(device.getIsSupportedLCD());
        info.setIsUsbConnected(device.getIsUsbConnected());
        info.setIsSupportedIC(device.getIsSupportedIC());
        info.setIsSupportedBluetooth(device.getIsSupportedBluetooth());
        info.setIsSupportedPrinter(device.getIsSupportedPrinter());
        info.setIsSupportedTrack2(device.getIsSupportedTrack2());
        info.setIsSupportedTrack1(device.getIsSupportedTrack1());
        info.setIsOldDevice(device.getIsOldDevice());
        info.setManufacturer(device.getManufacturer());
        info.setBatteryLevel(device.getBatteryLevel());
        info.setIsSupportedTrack3(device.getIsSupportedTrack3());
        info.setFirmwareVersion(device.getFirmwareVersion());
        info.setIsSupportedPINPad(device.getIsSupportedPINPad());
        info.setIsCharging(device.getIsCharging());
        info.setHardwareVersion(device.getHardwareVersion());
        info.setIsAIDLoaded(device.getIsAIDLoaded());
        info.setIsRIDLoaded(device.getIsRIDLoaded());
        // The BoxInfo is serialized whole and sent back as the success payload. No error response
        // is built here.
        setRespAndCallWeb(model, createSuccessResponse(JsonUtils.convert2Json(info)));
    }

}
