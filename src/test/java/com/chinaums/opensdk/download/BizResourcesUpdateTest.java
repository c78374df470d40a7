/*
 * Robolectric tests of resource preparation at the app's start and after a login, run against the
 * shared test hosts from OpenSdkTestSupport. A successful start must end with the Ready flag and
 * the pack, area, client-update and icon lists loaded. An unreachable resource host must end with
 * Error. The login test first forces that Error state, so a later Success can come only from the
 * login.
 */
package com.chinaums.opensdk.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.chinaums.opensdk.OpenSdkTestSupport;
import com.chinaums.opensdk.cons.DynamicAsynPrepareFlag;
import com.chinaums.opensdk.download.model.BizPack;
import com.chinaums.opensdk.download.model.IconPack;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.qmf3g.manager.PrefsHelper;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.session.LoginManager;
import com.chinaums.qmf3g.stub.server.GatewayStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Resources update at the app's start (BizResourcesLoader from the launcher screen) and again after
 * a login: the list files come from the resource host, the display list from the gateway.
 */
@RunWith(RobolectricTestRunner.class)
public class BizResourcesUpdateTest {

    @Test
    public void startFetchesListsAndFlagIsReady() throws Exception {
        OpenSdkTestSupport.hosts();
        OpenSdkTestSupport.startAndPrepare();
        DynamicResourceManager manager = DynamicResourceManager.getInstance();
        assertEquals(DynamicAsynPrepareFlag.Ready, manager.getFlag());

        BizPack biz = manager.getBiz("5900100000101");
        assertNotNull(biz);
        assertEquals("100101", biz.getAppId());
        assertTrue(biz.getResUrl().endsWith("/bcsres/packs/citypage.zip"));
        // The area lookup walks two parent links up from code 350203 to the expected top-level
        // name.
        assertEquals("福建省", manager.getAreaByCode("350203").getParent().getParent().getAreaName());
        assertEquals("1.0.0", manager.getClientUpdateList().getMin().getClientVersion());
        List<IconPack> shown = manager.getIconPackByCategory("5900100000003");
        assertEquals("5900100000101", shown.get(0).getCode());
    }

    @Test
    public void unreachableHostLeavesFlagError() throws Exception {
        OpenSdkTestSupport.hosts();
        // Only the resource URL is broken, so the gateway still answers while the resource host
        // cannot be reached.
        System.setProperty("bcs.res.url", "http://127.0.0.1:1");
        try {
            OpenSdkTestSupport.startAndPrepare();
        } finally {
            // Restoring both URLs in finally keeps later tests on working hosts even if
            // preparation throws.
            OpenSdkTestSupport.hosts();
        }
        assertEquals(DynamicAsynPrepareFlag.Error, DynamicResourceManager.getInstance().getFlag());
    }

    @Test
    public void loginUpdatesResourcesAgain() throws Exception {
        // This call's finally block restores the resource URL, so the login-driven update reads
        // from the shared resource host.
        unreachableHostLeavesFlagError();
        // A separate gateway server holds the user and token for this test only and is stopped in
        // finally.
        GatewayStubServer gateway = new GatewayStubServer().start(0);
        System.setProperty("bcs.open.url", gateway.getBaseUrl());
        gateway.getStore().addUser("bob81", "secret123");
        // The issued token is stored under the key_auto_token preference before autoLogin runs
        // with null arguments.
        PrefsHelper.putStringPref(RuntimeEnvironment.getApplication(), "key_auto_token",
                gateway.getStore().issueToken("bob81"));
        try {
            LoginManager.autoLogin(null, null);
            OpenSdkTestSupport.idleUntil(() -> DynamicResourceManager.getInstance().getFlag() == DynamicAsynPrepareFlag.Success);
            assertEquals("bob81", UserSession.qmfUser.loginName);
            // changeWorkspace turns the Success flag into Ready, after which the pack can be
            // looked up.
            DynamicResourceManager.getInstance().changeWorkspace();
            assertEquals(DynamicAsynPrepareFlag.Ready, DynamicResourceManager.getInstance().getFlag());
            assertNotNull(DynamicResourceManager.getInstance().getBiz("5900100000101"));
        } finally {
            LoginManager.logout();
            UserSession.qmfUser = null;
            gateway.stop();
            OpenSdkTestSupport.hosts();
        }
    }
}
