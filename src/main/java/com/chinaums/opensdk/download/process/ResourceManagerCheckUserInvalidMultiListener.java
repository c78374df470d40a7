/*
 * Maps the end of a batch of resource updates to the subclass callbacks, on the given handler when
 * there is one. onFinish and onUnableProcessError both go through run, which catches and logs what
 * the task throws and then runs the extra runnable, so that runnable fires even when a callback
 * fails. Invalid-user handling runs inside the same task, before onError or onFinalError.
 */
package com.chinaums.opensdk.download.process;

import android.content.Context;
import android.os.Handler;

import com.chinaums.opensdk.exception.UserInvalidException;
import com.chinaums.opensdk.manager.OpenDelegateManager;
import com.chinaums.opensdk.util.UmsLog;

import java.util.Map;

/**
 * A batch listener that also watches for an invalid user: when any update failed with
 * UserInvalidException, beforeProcessUserInvalid runs and, unless notNeedDefaultProcessUserInvalid
 * says otherwise, the host's processUserInvalid. The outcome goes to onSuccess, onError or
 * onFinalError, on the given handler when there is one; the runnable, if any, runs afterwards.
 */
public abstract class ResourceManagerCheckUserInvalidMultiListener extends ResourceManagerMultiListener {

    private final Context context;
    private final Handler handler;
    private final Runnable runnable;

    public ResourceManagerCheckUserInvalidMultiListener(Context context, Handler handler, Runnable runnable) {
        this.context = context;
        this.handler = handler;
        this.runnable = runnable;
    }

    @Override
    protected final void onFinish() {
        // The counts and a copy of the errors are taken here, on the reporting thread, because the
        // posted task may run after a doInit for a new batch has reset them.
        final int total = getTotal();
        final int normal = getNormalCount();
        final int exception = getExceptionCount();
        final Map<String, ErrorResult> errors = getErrors();
        run(new Runnable() {
            @Override
            public void run() {
                if (errors.isEmpty()) {
                    onSuccess(total, normal, exception);
                } else {
                    // One UserInvalidException among the errors is enough, and the handling runs
                    // once however many resources failed with it.
                    if (hasUserInvalid(errors)) {
                        processUserInvalid();
                    }
                    onError(normal, total, errors);
                }
            }
        });
    }

    @Override
    protected final void onUnableProcessError(final String msg, final Exception e) {
        run(new Runnable() {
            @Override
            public void run() {
                // Only the exception itself is tested; a UserInvalidException held as its cause
                // does not count.
                if (e instanceof UserInvalidException) {
                    processUserInvalid();
                }
                onFinalError(msg, e);
            }
        });
    }

    private static boolean hasUserInvalid(Map<String, ErrorResult> errors) {
        for (ErrorResult error : errors.values()) {
            if (error.getException() instanceof UserInvalidException) {
                return true;
            }
        }
        return false;
    }

    private void processUserInvalid() {
        try {
            // If beforeProcessUserInvalid throws, the default handling is skipped as well; every
            // failure here is logged and swallowed so the outcome callback still runs.
            beforeProcessUserInvalid();
            if (!notNeedDefaultProcessUserInvalid()) {
                OpenDelegateManager.getProcessDelegate().processUserInvalid(context);
            }
        } catch (Exception e) {
            UmsLog.e("", e);
        }
    }

    private void run(final Runnable task) {
        Runnable all = new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (Exception e) {
                    UmsLog.e("", e);
                }
                // This sits outside the try, so the runnable runs even after the task threw, but
                // its own exception is not caught.
                if (runnable != null) {
                    runnable.run();
                }
            }
        };
        // Without a handler all of this runs at once on the thread that reported the last result
        // or the unable-process error.
        if (handler != null) {
            handler.post(all);
        } else {
            all.run();
        }
    }

    protected abstract void beforeProcessUserInvalid();

    /**
     * True to skip the host's default handling of an invalid user.
     */
    protected abstract boolean notNeedDefaultProcessUserInvalid();

    protected abstract void onSuccess(int total, int normal, int exception);

    protected abstract void onError(int totalUpdate, int total, Map<String, ErrorResult> errors);

    protected abstract void onFinalError(String message, Exception e);
}
