/*
 * Rebuilds a BaseResponse from a Parcel written by BaseResponse.writeToParcel. It reads the class
 * name and the JSON, loads the class by name, and reparses the JSON into it. An unknown class name
 * is logged and yields null.
 */
package com.chinaums.opensdk.net.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.chinaums.opensdk.util.UmsLog;

final class BaseResponseCreator implements Parcelable.Creator<BaseResponse> {

    public BaseResponse readResponse(Parcel source) {

        String className = source.readString();
        String jsonStr = source.readString();

        Class<?> crls;
        try {
            crls = Class.forName(className);
        } catch (ClassNotFoundException e) {
            UmsLog.e("反序列化出错：", e);
            return null;
        }

        // The cast is unchecked. Malformed JSON still returns a blank instance of the loaded
        // class, by way of fromJsonString's fallback.
        return BaseResponse.fromJsonString(jsonStr, (Class<? extends BaseResponse>) crls);
    }

    public BaseResponse[] newResponseArray(int size) {
        return new BaseResponse[size];
    }

    @Override
    public BaseResponse createFromParcel(Parcel value) {
        return readResponse(value);
    }

    @Override
    public BaseResponse[] newArray(int size) {
        return newResponseArray(size);
    }
}
