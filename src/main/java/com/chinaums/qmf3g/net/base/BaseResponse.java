/*
 * Base for JSON-mapped replies, holding status code and text and leaving the error checks to
 * subclasses. Parsing keeps the source text in _rawJson, which getJsonString and toString prefer
 * over serializing again. Parcelling writes the concrete class name and a Gson dump, and the
 * creator reads them back in that order to rebuild the same subclass through fromJsonString.
 */
package com.chinaums.qmf3g.net.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.chinaums.qmf3g.manager.GsonHolder;

/**
 * 处理基类
 */
public abstract class BaseResponse implements Parcelable {
    /**
     * 原始返回字符串
     */
    public transient String _rawJson;

    /**
     * 状态码
     */
    public String statusCode;

    /**
     * 状态描述
     */
    public String statusInfo;

    /**
     * 是否有错
     *
     * @return
     */
    public abstract boolean hasError();

    /**
     * 获取错误码
     *
     * @return
     */
    public abstract String getErrorCode();

    /**
     * 获取错误信息
     *
     * @return
     */
    public abstract String getErrorInfo();

    /**
     * 转成JSON字符串
     *
     * @return
     */
    public String getJsonString() {
        if (_rawJson != null) {
            return _rawJson;
        }
        // _rawJson is transient, so Gson leaves it out of this output.
        return GsonHolder.GSON.toJson(this);
    }

    /**
     * 解析JSON对象
     *
     * @param jsonStr
     * @param clz
     * @return
     */
    public static <T extends BaseResponse> T fromJsonString(String jsonStr,
                                                            Class<T> clz) {
        T response;
        try {
            response = GsonHolder.GSON.fromJson(jsonStr, clz);
            response._rawJson = jsonStr;
        } catch (Exception e) {
            try {
                // Any parse failure yields a blank instance, including null input, where Gson
                // returns null and the assignment above then fails. A class without an accessible
                // no-arg constructor gives null.
                response = clz.newInstance();
            } catch (Exception e1) {
                response = null;
            }
        }
        return response;
    }

    public <T extends BaseResponse> T fromJsonString(Class<T> clz) {
        T response;
        try {
            // Converts this object to another subclass by a JSON round trip; the result does not
            // get _rawJson set.
            response = GsonHolder.GSON.fromJson(getJsonString(), clz);
        } catch (Exception e) {
            try {
                response = clz.newInstance();
            } catch (Exception e1) {
                response = null;
            }
        }
        return response;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getClass().getName());
        // Writes the Gson form, not _rawJson, so the restored object's raw text is this dump.
        dest.writeString(GsonHolder.GSON.toJson(this));
    }

    public static final Parcelable.Creator<BaseResponse> CREATOR = new Creator<BaseResponse>() {

        @Override
        public BaseResponse createFromParcel(Parcel source) {
            BaseResponse resp = null;
            String clsName = source.readString();
            String content = source.readString();
            Class<? extends BaseResponse> cls;
            try {
                cls = (Class<? extends BaseResponse>) Class.forName(clsName);
            } catch (ClassNotFoundException e) {
                // An unknown class name makes the creator return null.
                cls = null;
            }
            if (cls != null) {
                resp = BaseResponse.fromJsonString(content, cls);
            }
            return resp;
        }

        @Override
        public BaseResponse[] newArray(int size) {
            return new BaseResponse[size];
        }
    };

    @Override
    public String toString() {
        if (_rawJson != null) {
            return _rawJson;
        }
        return GsonHolder.GSON.toJson(this);
    }

}
