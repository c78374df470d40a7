package com.dorsaza.openaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.dorsaza.openaccount.Activity.OSignActivateActivity;
import com.dorsaza.openaccount.Activity.OSignOcrActivity;
import com.dorsaza.openaccount.Services.TimerService;
import com.dorsaza.openaccount.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * The open-account flow's idle watchdog: the entry screen starts TimerService; ten minutes without
 * input close every screen of the flow, input in between restarts
 * the count.
 */
@RunWith(RobolectricTestRunner.class)
public class IdleTimeoutTest {

    @Test
    public void tenIdleMinutesCloseTheFlow() throws Exception {
        Intent extras = new Intent(RuntimeEnvironment.getApplication(), OSignActivateActivity.class);
        extras.putExtra("platCode", "9005");
        extras.putExtra("templateNo", "712429");
        OSignActivateActivity entry = Robolectric.buildActivity(OSignActivateActivity.class, extras).create().get();
        Intent timer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(TimerService.class.getName(), timer.getComponent().getClassName());
        Intent ocrIntent = shadowOf(entry).getNextStartedActivityForResult().intent;
        OSignOcrActivity ocr = Robolectric.buildActivity(OSignOcrActivity.class, ocrIntent).setup().get();
        ServiceController<TimerService> service = Robolectric.buildService(TimerService.class, timer).create().startCommand(0, 1);

        lastInputMinutesAgo(11);
        ocr.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, 10, 10, 0));
        waitForTimer();
        assertFalse(ocr.isFinishing());
        assertFalse(entry.isFinishing());

        lastInputMinutesAgo(10);
        waitForTimer();
        assertTrue(ocr.isFinishing());
        assertTrue(entry.isFinishing());
        assertEquals(ocr.getString(StringIds.finishBroadcastTip), ShadowToast.getTextOfLatestToast());
        service.destroy();
    }

    /**
     * The watchdog measures idle time with System.currentTimeMillis on its Timer thread, which
     * Robolectric's clock does not drive: the stamp of the last input is moved back instead.
     */
    private static void lastInputMinutesAgo(int minutes) {
        AppConfig.cachedTimestamp = System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(minutes) - 1;
    }

    /** Lets the watchdog's timer thread run its check, then delivers what it broadcast. */
    private static void waitForTimer() throws InterruptedException {
        Thread.sleep(1300);
        ShadowLooper.idleMainLooper();
    }
}
