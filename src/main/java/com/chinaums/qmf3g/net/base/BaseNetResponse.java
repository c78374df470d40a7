package com.chinaums.qmf3g.net.base;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求Response
 */
public class BaseNetResponse {
	public Map<String, String> headers;
    /**
     * Raw data from this response.
     */
    public byte[] payload;
    /**
     * HTTP status code of this response
     */
    public int status = 0;
    
    public BaseNetResponse() {
		headers = new HashMap<String, String>();
	}

	public String getHeader(String name) {
		return headers.get(name);
	}

	/**
     * returns true if we has error
     * @return
     */
    public boolean hasError() {
        // Any status other than 200 counts as an error, including the default 0 when no HTTP
        // response arrived, and 201 or 204.
        return status != HttpURLConnection.HTTP_OK;
    }
}
