/*
 * Drives the local-services grid the way a user would. Each test builds the grid activity, finds
 * the tile whose IconPack code matches, clicks it and captures the Intent the grid starts. The
 * web-pack test then builds DynamicBizActivity from that Intent and inspects its WebView. The
 * native-pack test checks only the Intent's target class and its code extra.
 */
package com.chinaums.opensdk.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.chinaums.opensdk.OpenSdkTestSupport;
import com.chinaums.opensdk.download.model.IconPack;
import com.chinaums.qmf3g.activity.functions.biz.ActivityLocalBusinesses;
import com.chinaums.qmf3g.net.open.ui.DynamicBizActivity;
import com.xm.xmsmk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * Opening a business module from a tile of the local-services grid: the pack is fetched from the
 * resource host and shown in DynamicBizActivity with the title its address carries; a native pack
 * opens its screen from the page map.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenBizModuleTest {

    /**
     * Built anew in setUp for each test, after both support helpers have returned, so every click
     * starts from a resumed grid.
     */
    private ActivityLocalBusinesses grid;

    @Before
    public void setUp() throws Exception {
        OpenSdkTestSupport.hosts();
        OpenSdkTestSupport.startAndPrepare();
        // setup() runs create, start and resume, so the GridView is in the layout when clickTile
        // looks it up.
        grid = Robolectric.buildActivity(ActivityLocalBusinesses.class).setup().get();
    }

    private Intent clickTile(String code) throws Exception {
        GridView tiles = (GridView) grid.findViewById(R.id.gridview_main_section);
        // -1 means the code was not found. The loop has no break, so with duplicate codes the last
        // matching position wins. The assertion below fails with the code in its message when
        // nothing matches.
        int position = -1;
        for (int i = 0; i < tiles.getAdapter().getCount(); i++) {
            if (code.equals(((IconPack) tiles.getAdapter().getItem(i)).getCode())) {
                position = i;
            }
        }
        assertTrue("tile " + code, position >= 0);
        // No row view is passed, and the position also serves as the item id handed to the click
        // listener.
        tiles.performItemClick(null, position, position);
        // Runs queued work until the grid has asked to start an activity. peek leaves that request
        // queued, so getNextStartedActivity can then take it.
        OpenSdkTestSupport.idleUntil(() -> shadowOf(grid).peekNextStartedActivity() != null);
        return shadowOf(grid).getNextStartedActivity();
    }

    @Test
    public void webPackOpensItsPageWithTitle() throws Exception {
        Intent next = clickTile("5900100000101");
        assertEquals(DynamicBizActivity.class.getName(), next.getComponent().getClassName());

        // The activity is built from the captured Intent, so it sees exactly the extras the grid
        // sent.
        DynamicBizActivity biz = Robolectric.buildActivity(DynamicBizActivity.class, next).setup().get();
        WebView page = findWebView(biz.findViewById(R.id.layout_icon_root));
        assertNotNull(page);
        ShadowWebView shadow = shadowOf(page);
        // The URL is read only after the WebView has recorded one, because the load need not
        // happen during setup.
        OpenSdkTestSupport.idleUntil(() -> shadow.getLastLoadedUrl() != null);
        String url = shadow.getLastLoadedUrl();
        // For code 5900100000101 the page must come from local storage, under
        // packs/5900100000101/1/index.html.
        assertTrue(url, url.startsWith("file://") && url.contains("/packs/5900100000101/1/index.html"));
        assertEquals("城市服务", ((TextView) biz.findViewById(R.id.top_left_tv)).getText().toString());
        assertTrue(page.getSettings().getUserAgentString().contains("AppName/XMSMK"));
    }

    @Test
    public void nativePackOpensItsScreen() throws Exception {
        Intent next = clickTile("5900100000102");
        assertEquals(ActivityLocalBusinesses.class.getName(), next.getComponent().getClassName());
        assertEquals("5900100000102", next.getStringExtra("code"));
    }

    /**
     * Searches depth-first in child order and returns the first WebView it meets, which is the
     * view itself if it is one. A null view, or a tree without a WebView, gives null.
     */
    static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
