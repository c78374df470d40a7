package com.chinaums.qmf3g.net;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.chinaums.qmf3g.net.base.BaseResponse;
import com.chinaums.qmf3g.net.open.manager.MyOpenManagerLoader;
import com.chinaums.qmf3g.net.base.IRequestCallback;
import com.chinaums.qmf3g.stub.server.GatewayStubServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/**
 * Starts the stand-in gateway once on an ephemeral port, points bcs.open.url at it, and records
 * the callback a request ends in.
 */
final class GatewayTestSupport {

    static GatewayStubServer server;

    private GatewayTestSupport() {
    }

    static synchronized GatewayStubServer gateway() throws IOException {
        if (server == null) {
            server = new GatewayStubServer().start(0);
        }
        System.setProperty("bcs.open.url", server.getBaseUrl());
        // the request envelope (APIPortalRequest) reads the client from the open SDK
        MyOpenManagerLoader.initApp(RuntimeEnvironment.getApplication());
        return server;
    }

    /** Idles the main looper until the condition holds or 20 s pass. */
    static void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Which callback ran ("success", "error", "timeout") and with what. */
    static final class Result implements IRequestCallback {
        volatile String outcome;
        BaseResponse response;
        String code;
        String info;

        @Override
        public void onSuccess(BaseResponse response) {
            this.response = response;
            outcome = "success";
        }

        @Override
        public void onError(BaseResponse response, String code, String info) {
            this.response = response;
            this.code = code;
            this.info = info;
            outcome = "error";
        }

        @Override
        public void onTimeOut(BaseResponse response, String code, String info) {
            this.response = response;
            this.code = code;
            this.info = info;
            outcome = "timeout";
        }

        Result await() throws InterruptedException {
            idleUntil(() -> outcome != null);
            return this;
        }
    }
}
