// Stands in for xUtils 2 (renamed com.dorsaza.xutils) http.client.HttpRequest: only the method enum is used.
package com.dorsaza.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod {
        GET, POST
    }
}
