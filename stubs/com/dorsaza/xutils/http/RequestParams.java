// Stands in for xUtils 2 (renamed com.dorsaza.xutils) http.RequestParams: headers and a body entity.
package com.dorsaza.xutils.http;

import org.apache.http.entity.StringEntity;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    private StringEntity bodyEntity;

    public void setHeader(String name, String value) {
        headers.put(name, value);
    }

    public void setBodyEntity(StringEntity bodyEntity) {
        this.bodyEntity = bodyEntity;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public StringEntity getBodyEntity() {
        return bodyEntity;
    }
}
