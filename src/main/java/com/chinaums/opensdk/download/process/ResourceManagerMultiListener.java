package com.chinaums.opensdk.download.process;

import com.chinaums.opensdk.download.model.Resource;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects the results of several resource updates. doInit(n) says how many are expected; each
 * onUpdated or final onError counts one, with the running percentage sent to onTotalProgress.
 * When all have reported, onFinish runs once. sendUnableProcessError ends the batch at once.
 */
public abstract class ResourceManagerMultiListener implements ResourceCallback {

    private int total;
    private int normal;
    private int exception;
    private boolean finished;
    private final Map<String, ErrorResult> errors = new LinkedHashMap<String, ErrorResult>();

    /**
     * Starts a batch of count updates, forgetting any earlier batch.
     */
    public synchronized void doInit(int count) {
        total = count;
        normal = 0;
        exception = 0;
        finished = false;
        errors.clear();
    }

    @Override
    public void onUpdated(Resource resource) {
        boolean done;
        int progress;
        synchronized (this) {
            if (finished) {
                return;
            }
            normal++;
            progress = progress();
            done = isAllReported();
        }
        onTotalProgress(progress);
        if (done) {
            finish();
        }
    }

    /**
     * An error that will be retried is not counted.
     */
    @Override
    public void onError(Resource resource, boolean retry, String msg, Exception e) {
        if (retry) {
            return;
        }
        boolean done;
        int progress;
        synchronized (this) {
            if (finished) {
                return;
            }
            exception++;
            String key = resource == null ? "resource" + exception
                    : resource.getResourceType() + (resource.getCode() == null ? "" : ":" + resource.getCode());
            errors.put(key, new ErrorResult(resource, msg, e));
            progress = progress();
            done = isAllReported();
        }
        onTotalProgress(progress);
        if (done) {
            finish();
        }
    }

    /**
     * Ends the batch with an error that stops all processing.
     */
    public void sendUnableProcessError(String msg, Exception e) {
        synchronized (this) {
            if (finished) {
                return;
            }
            finished = true;
        }
        onUnableProcessError(msg, e);
    }

    private int progress() {
        return total <= 0 ? 100 : (normal + exception) * 100 / total;
    }

    private boolean isAllReported() {
        return normal + exception >= total;
    }

    private void finish() {
        synchronized (this) {
            if (finished) {
                return;
            }
            finished = true;
        }
        onFinish();
    }

    protected synchronized int getTotal() {
        return total;
    }

    protected synchronized int getNormalCount() {
        return normal;
    }

    protected synchronized int getExceptionCount() {
        return exception;
    }

    protected synchronized Map<String, ErrorResult> getErrors() {
        return new LinkedHashMap<String, ErrorResult>(errors);
    }

    protected abstract void onTotalProgress(int progress);

    protected abstract void onFinish();

    protected abstract void onUnableProcessError(String msg, Exception e);

    /**
     * The failure of one resource in a batch.
     */
    public static class ErrorResult {
        private final Resource resource;
        private final String message;
        private final Exception exception;

        public ErrorResult(Resource resource, String message, Exception exception) {
            this.resource = resource;
            this.message = message;
            this.exception = exception;
        }

        public Resource getResource() {
            return resource;
        }

        public String getMessage() {
            return message;
        }

        public Exception getException() {
            return exception;
        }
    }
}
