package com.chinaums.opensdk.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.chinaums.opensdk.OpenSdkTestSupport;
import com.chinaums.opensdk.cons.DynamicAsynPrepareFlag;
import com.chinaums.opensdk.download.model.BizPack;
import com.chinaums.opensdk.download.model.IconPack;
import com.chinaums.opensdk.download.process.DynamicResourceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Resources update at the app's start (BizResourcesLoader from the launcher screen): the list files
 * come from the resource host, the display list from the gateway.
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
        assertEquals("福建省", manager.getAreaByCode("350203").getParent().getParent().getAreaName());
        assertEquals("1.0.0", manager.getClientUpdateList().getMin().getClientVersion());
        List<IconPack> shown = manager.getIconPackByCategory("5900100000003");
        assertEquals("5900100000101", shown.get(0).getCode());
    }

    @Test
    public void unreachableHostLeavesFlagError() throws Exception {
        OpenSdkTestSupport.hosts();
        System.setProperty("bcs.res.url", "http://127.0.0.1:1");
        try {
            OpenSdkTestSupport.startAndPrepare();
        } finally {
            OpenSdkTestSupport.hosts();
        }
        assertEquals(DynamicAsynPrepareFlag.Error, DynamicResourceManager.getInstance().getFlag());
    }
}
