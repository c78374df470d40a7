// Stands in for xUtils 2 (renamed com.dorsaza.xutils) http.ResponseInfo.
package com.dorsaza.xutils.http;

public final class ResponseInfo<T> {
    public final T result;
    public final int statusCode;

    public ResponseInfo(T result, int statusCode) {
        this.result = result;
        this.statusCode = statusCode;
    }
}
