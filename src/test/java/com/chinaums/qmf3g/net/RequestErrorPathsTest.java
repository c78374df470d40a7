/*
 * Sends requests through RequestLauncher and LoginManager to the gateway stub server, which
 * GatewayTestSupport starts once and shares across tests. It forces failures on that server and
 * checks which IRequestCallback method each request ends in, with what code and text. Gateway hit
 * counts show session renewals and resends.
 */
package com.chinaums.qmf3g.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.manager.PrefsHelper;
import com.chinaums.qmf3g.net.action.GetTimeStampAction;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.session.LoginManager;
import com.chinaums.qmf3g.stub.server.GatewayStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The error paths of the request chain against the stand-in gateway. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class RequestErrorPathsTest {

    /**
     * Sends one timestamp request and waits until a callback runs or 20 seconds pass; if time runs
     * out, outcome stays null and the callers' assertions fail.
     */
    private static GatewayTestSupport.Result timeStamp() throws InterruptedException {
        GatewayTestSupport.Result result = new GatewayTestSupport.Result();
        RequestLauncher.doRequest(new GetTimeStampAction.GetTimeStampRequest(), new RequestTag(), result);
        return result.await();
    }

    /** errCode other than "0000" in a 200 reply reaches onError with its code and text. */
    @Test
    public void businessFailureReachesOnError() throws Exception {
        GatewayTestSupport.gateway();
        // A token the gateway never issued, so auto-login comes back as business failure 2001
        // rather than as a transport error.
        PrefsHelper.putStringPref(MyApplication.getAppContext(), "key_auto_token", "no-such-token");

        GatewayTestSupport.Result result = new GatewayTestSupport.Result();
        LoginManager.autoLogin(new RequestTag(), result);

        assertEquals("error", result.await().outcome);
        assertEquals("2001", result.code);
        assertTrue(result.info.contains("登录"));
    }

    /** A non-200 reply is read as plain JSON. */
    @Test
    public void non200IsReadAsPlainJson() throws Exception {
        // An HTTP 500 reply with errCode 5001 and its message, both expected unchanged in onError.
        GatewayTestSupport.gateway().failNext("servertime/now", 500, "5001", "系统繁忙");

        GatewayTestSupport.Result result = timeStamp();

        assertEquals("error", result.outcome);
        assertEquals("5001", result.code);
        assertEquals("系统繁忙", result.info);
    }

    /** 406 (session unknown to the gateway) opens a new session and sends the request again. */
    @Test
    public void status406RenewsSessionAndResends() throws Exception {
        GatewayStubServer gateway = GatewayTestSupport.gateway();
        // A first successful call opens a session, so expiring it afterwards has something to
        // expire.
        assertEquals("success", timeStamp().outcome);
        gateway.expireSessions();
        // The counts are read after the expiry, so the assertions below measure only the next
        // request.
        int handshakes = gateway.hits("session/handshake");
        int sent = gateway.hits("servertime/now");

        assertEquals("success", timeStamp().outcome);
        assertEquals(handshakes + 1, gateway.hits("session/handshake"));
        // One request, two sends: the first is refused with 406, one handshake renews the session,
        // and the resend succeeds.
        assertEquals(sent + 2, gateway.hits("servertime/now"));
    }

    /** A second 406 on the resend reaches onError instead of renewing the session again. */
    @Test
    public void status406AfterRenewalReachesOnError() throws Exception {
        GatewayStubServer gateway = GatewayTestSupport.gateway();
        assertEquals("success", timeStamp().outcome);
        gateway.expireSessions();
        gateway.failNext("servertime/now", 406, "406", "会话已失效");
        int sent = gateway.hits("servertime/now");

        assertEquals("error", timeStamp().outcome);
        // Still exactly two sends: after one renewal the chain reports the error instead of
        // handshaking again.
        assertEquals(sent + 2, gateway.hits("servertime/now"));
    }
}
