// Stands in for Apache HttpCore's org.apache.http.entity.StringEntity (Android's legacy Apache HTTP): a text body in a charset.
package org.apache.http.entity;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class StringEntity {
    protected final byte[] content;

    public StringEntity(String string, String charset) throws UnsupportedEncodingException {
        this.content = string.getBytes(charset == null ? "ISO-8859-1" : charset);
    }

    public long getContentLength() {
        return content.length;
    }

    public InputStream getContent() {
        return new ByteArrayInputStream(content);
    }
}
