/*
 * Scans a URL and a plain text so both land in the scan history, then opens CaptureHistoryDetail
 * for each stored row and checks what the detail screen offers. open() finds the history row
 * holding the text and passes its "scanhistory" value as the "content" extra. shows() walks the
 * view tree to find the title by its exact text. The URL entry must start a browser view, while
 * the text entry must hide the visit button and copy instead.
 */
package com.chinaums.qmf3g.activity.functions.scan.google.zxing.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.database.DbManager;
import com.xm.xmsmk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/** A scanned URL and a scanned text, out of the scan history: the URL opens in the browser, the text is copied. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class CaptureHistoryDetailTest {

    @Test
    public void historyEntryShowsItsTextOpensUrlsAndCopies() throws Exception {
        // One intent without extras serves both scans; only the history rows they leave behind are
        // used here.
        Intent scanning = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class);
        ScanScreens.scan(scanning, "http://news.example/today");
        ScanScreens.scan(scanning, "a note to keep");

        CaptureHistoryDetail url = open("http://news.example/today");
        // shows() searches the whole decor view, so the title is matched by text without needing a
        // view id.
        assertTrue(shows(url.getWindow().getDecorView(), "网址")); // the title
        View visit = url.findViewById(R.id.scan_history_content_visit_btn);
        assertEquals(View.VISIBLE, visit.getVisibility());
        // The visit button starts an ACTION_VIEW intent whose data is the scanned URL unchanged.
        visit.performClick();
        Intent browser = shadowOf(url).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://news.example/today", browser.getDataString());

        CaptureHistoryDetail text = open("a note to keep");
        assertTrue(shows(text.getWindow().getDecorView(), "文本"));
        // For plain text the visit button is GONE; copying puts the text on the clipboard, shows a
        // toast and finishes with RESULT_OK.
        assertEquals(View.GONE, text.findViewById(R.id.scan_history_content_visit_btn).getVisibility());
        text.findViewById(R.id.scan_history_content_copy_imageview).performClick();
        assertEquals("a note to keep",
                ((ClipboardManager) text.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        assertTrue(text.isFinishing());
    }

    /**
     * Depth-first search that is true at the first TextView, Buttons included since they extend
     * TextView, whose text equals the string exactly.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The detail screen for the history row holding the text. */
    static CaptureHistoryDetail open(String text) {
        // A row matches when any of its column values equals the text; the stored "scanhistory"
        // value is what goes into the content extra.
        for (HashMap<String, String> row : DbManager.queryScanHistory(RuntimeEnvironment.getApplication())) {
            if (row.containsValue(text)) {
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureHistoryDetail.class)
                        .putExtra("content", row.get("scanhistory"));
                return Robolectric.buildActivity(CaptureHistoryDetail.class, intent).setup().get();
            }
        }
        // Reaching here means no history row holds the text, so the scan never stored it.
        throw new AssertionError(text + " is not in the scan history");
    }
}
