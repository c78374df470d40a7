/*
 * Robolectric tests of the crash reporting path. The crash helper starts the launcher screen,
 * which must leave a CrashHandler as the default uncaught-exception handler. It then feeds that
 * handler an exception and returns the intent that should open SendBugReportUiActivity. Each test
 * opens that screen with the intent and presses one dialog button, then checks what gets started
 * and that the saved report is gone.
 */
package com.chinaums.crashinforeport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;

import com.chinaums.qmf3g.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

/**
 * The launcher screen installs the crash handler; an uncaught exception saves a report, opens the
 * report screen and ends the process; the report screen's buttons send or drop the report.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    private Intent crash(String message) {
        Robolectric.buildActivity(WelcomeActivity.class).create();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof CrashHandler);
        // The handler is invoked directly on the test thread, and its process kill is then checked
        // through ShadowProcess.
        handler.uncaughtException(Thread.currentThread(), new IllegalStateException(message));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        Application app = RuntimeEnvironment.getApplication();
        // The report screen is looked for among activities started through the application.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SendBugReportUiActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void uncaughtExceptionOpensReportScreenAndSendShares() {
        Intent started = crash("boom at checkout");
        // The saved report must contain the exception's message before the screen opens.
        assertTrue(CrashHandler.readReport(RuntimeEnvironment.getApplication()).contains("boom at checkout"));

        SendBugReportUiActivity screen = Robolectric.buildActivity(SendBugReportUiActivity.class, started).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the main looper before the started intents are
        // checked.
        ShadowLooper.idleMainLooper();

        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent sits inside the chooser, and its text must hold both the exception
        // class name and the message.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("IllegalStateException: boom at checkout"));
        assertTrue(screen.isFinishing());
        assertNull(CrashHandler.readReport(screen));
    }

    @Test
    public void cancelDropsReportAndNoReportFinishesAtOnce() {
        Intent started = crash("dropped");
        SendBugReportUiActivity screen = Robolectric.buildActivity(SendBugReportUiActivity.class, started).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Cancel starts nothing, yet it still finishes the screen and deletes the report.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.isFinishing());
        assertNull(CrashHandler.readReport(screen));

        // Reopening with the same intent after the report is gone only creates the screen, which
        // must finish at once.
        SendBugReportUiActivity again = Robolectric.buildActivity(SendBugReportUiActivity.class, started).create().get();
        assertTrue(again.isFinishing());
    }
}
