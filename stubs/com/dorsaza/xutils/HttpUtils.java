// Stands in for xUtils 2 (renamed com.dorsaza.xutils) HttpUtils: send and download over HttpURLConnection on a worker thread, callbacks on the main thread.
package com.dorsaza.xutils;

import android.os.Handler;
import android.os.Looper;

import com.dorsaza.xutils.exception.HttpException;
import com.dorsaza.xutils.http.RequestParams;
import com.dorsaza.xutils.http.ResponseInfo;
import com.dorsaza.xutils.http.callback.RequestCallBack;
import com.dorsaza.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private final Handler main = new Handler(Looper.getMainLooper());
    private final int timeout;
    private String charset = "UTF-8";

    public HttpUtils(int connTimeout) {
        this.timeout = connTimeout;
    }

    public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
        return this; // only GET answers are cached by xUtils; nothing here is cached
    }

    public HttpUtils configResponseTextCharset(String charset) {
        this.charset = charset;
        return this;
    }

    public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                         final RequestCallBack<T> callBack) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = open(url, method.name());
                    if (params != null) {
                        for (Map.Entry<String, String> h : params.getHeaders().entrySet()) {
                            conn.setRequestProperty(h.getKey(), h.getValue());
                        }
                        if (params.getBodyEntity() != null) {
                            conn.setDoOutput(true);
                            OutputStream out = conn.getOutputStream();
                            copy(params.getBodyEntity().getContent(), out, -1, null);
                            out.close();
                        }
                    }
                    int code = conn.getResponseCode();
                    if (code >= 300) {
                        fail(callBack, new HttpException(code, conn.getResponseMessage()));
                        return;
                    }
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    copy(conn.getInputStream(), body, -1, null);
                    conn.disconnect();
                    @SuppressWarnings("unchecked")
                    final ResponseInfo<T> info = new ResponseInfo<T>((T) body.toString(charset), code);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(info);
                        }
                    });
                } catch (Exception e) {
                    fail(callBack, new HttpException(e));
                }
            }
        });
    }

    public void download(final String url, final String target, final RequestCallBack<File> callBack) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = open(url, "GET");
                    int code = conn.getResponseCode();
                    if (code >= 300) {
                        fail(callBack, new HttpException(code, conn.getResponseMessage()));
                        return;
                    }
                    File file = new File(target);
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    OutputStream out = new FileOutputStream(file);
                    copy(conn.getInputStream(), out, conn.getContentLength(), callBack);
                    out.close();
                    conn.disconnect();
                    final ResponseInfo<File> info = new ResponseInfo<File>(file, code);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(info);
                        }
                    });
                } catch (Exception e) {
                    fail(callBack, new HttpException(e));
                }
            }
        });
    }

    private HttpURLConnection open(String url, String method) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod(method);
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        return conn;
    }

    private void copy(InputStream in, OutputStream out, final long total, final RequestCallBack<?> progress) throws Exception {
        byte[] buffer = new byte[8192];
        long done = 0;
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
            done += n;
            if (progress != null) {
                final long current = done;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        progress.onLoading(total, current, false);
                    }
                });
            }
        }
        in.close();
    }

    private void fail(final RequestCallBack<?> callBack, final HttpException error) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, error.getMessage());
            }
        });
    }
}
