/*
 * Makes the stub gateway hold auto-login answers for 15 s, longer than the request's 10 s limit,
 * then starts auto-login. It advances the paused main looper past that limit so the Result holder
 * records a timeout. The delay is reset in finally because the gateway comes from
 * GatewayTestSupport rather than being created here, so the delay would otherwise outlive this
 * test.
 */
package com.chinaums.qmf3g.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.manager.PrefsHelper;
import com.chinaums.qmf3g.session.LoginManager;
import com.chinaums.qmf3g.stub.server.GatewayStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** No answer within the request's timeout (auto-login: Timeout.FAST, 10 s) reaches onTimeOut. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class RequestTimeoutTest {

    @Test
    public void noAnswerReachesOnTimeOut() throws Exception {
        final GatewayStubServer gateway = GatewayTestSupport.gateway();
        gateway.delay("user/cp/autologin", 15000);
        try {
            // Puts a token under the auto-login key so the login has something to send to the
            // delayed endpoint.
            PrefsHelper.putStringPref(MyApplication.getAppContext(), "key_auto_token", "slow-token");
            GatewayTestSupport.Result result = new GatewayTestSupport.Result();
            LoginManager.autoLogin(new RequestTag(), result);

            // Waits until the request has reached the stub, so the clock advance below starts
            // while the request is in flight.
            GatewayTestSupport.idleUntil(() -> gateway.hits("user/cp/autologin") > 0);
            // Volley measures the network time on the (paused) Robolectric clock: let it pass too
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));

            assertEquals("timeout", result.await().outcome);
        } finally {
            gateway.delay("user/cp/autologin", 0);
        }
    }
}
