/*
 * Parses JSON into concrete response types and makes responses Parcelable. writeToParcel writes
 * the runtime class name and then the JSON text. BaseResponseCreator reads both back and rebuilds
 * the object through fromJsonString.
 */
package com.chinaums.opensdk.net.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.chinaums.opensdk.util.JsonUtils;
import com.chinaums.opensdk.util.UmsLog;

/**
 * <p>功能描述：API功能响应消息的基父类 </p>
 */
public abstract class BaseResponse implements Parcelable, ResponseStatus {

    public static final Parcelable.Creator<BaseResponse> CREATOR
      = new BaseResponseCreator();

    /**
     * If parsing throws, the JSON is logged and a blank instance is made with the no-arg
     * constructor. If that also fails, the result is null. On success, the received text is kept
     * in _rawJson.
     */
    public static <T extends BaseResponse> T fromJsonString(String json,
      Class<T> crls) {
        BaseResponse resp;
        try {
            resp = JSON.parseObject(json, crls);
            resp._rawJson = json;
        } catch (Exception e) {
            UmsLog.e("JSON报文解析出错：{}", json);

            try {
                resp = crls.newInstance();
            } catch (Exception e2) {
                resp = null;
            }
        }
        return (T) resp;
    }

    @JSONField(deserialize = false)
    public transient String _rawJson;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These two writes must stay in this order, because BaseResponseCreator.readResponse reads
        // the class name first and the JSON second.
        dest.writeString(this.getClass().getName());
        dest.writeString(JsonUtils.convertObject2String(this));
    }

    @Override
    public String toString() {
        // Prefers the text exactly as received, and only reserializes when no raw text was stored.
        return _rawJson != null ? _rawJson : JSON.toJSONString(this);
    }
}
