/*
 * Sends one timestamp request through RequestLauncher to the gateway from GatewayTestSupport, then
 * blocks on the Result holder until the callback arrives. It checks that the decoded reply carries
 * a time no earlier than the test's start, and that the gateway opened at least one session.
 */
package com.chinaums.qmf3g.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.net.action.GetTimeStampAction;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.stub.server.GatewayStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Session, encrypted request and decrypted reply: servertime/now through GetTimeStampAction. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class RequestRoundTripTest {

    @Test
    public void timeStampComesBackThroughOnSuccess() throws Exception {
        GatewayStubServer gateway = GatewayTestSupport.gateway();
        // Taken before the request, so a reply time at or after it shows that the time was
        // produced during this call.
        long before = System.currentTimeMillis();

        GatewayTestSupport.Result result = new GatewayTestSupport.Result();
        RequestLauncher.doRequest(new GetTimeStampAction.GetTimeStampRequest(), new RequestTag(), result);

        assertEquals("success", result.await().outcome);
        GetTimeStampAction.GetTimeStampResponse response =
                result.response.fromJsonString(GetTimeStampAction.GetTimeStampResponse.class);
        assertTrue(response.unixTimestampInMilliseconds >= before);
        assertTrue(gateway.sessionCount() > 0);
    }
}
