package com.chinaums.opensdk.manager;

import android.content.Context;

/**
 * Holds the host app's delegate for the whole SDK.
 */
public class OpenDelegateManager implements Lifecycle {

    private static OpenDelegateManager instance;

    private OpenDelegate delegate;

    private OpenDelegateManager(OpenDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * The first call creates the manager; a later call with a delegate replaces the held one.
     */
    public static synchronized OpenDelegateManager getInstance(OpenDelegate delegate) {
        if (instance == null) {
            instance = new OpenDelegateManager(delegate);
        } else if (delegate != null) {
            instance.delegate = delegate;
        }
        return instance;
    }

    public static synchronized OpenDelegateManager getInstance() {
        return getInstance(null);
    }

    /**
     * The delegate; throws IllegalStateException before the SDK is initialised.
     */
    public static OpenDelegate getProcessDelegate() {
        OpenDelegateManager manager = instance;
        if (manager == null || manager.delegate == null) {
            throw new IllegalStateException("open sdk not initialised");
        }
        return manager.delegate;
    }

    public static boolean isInited() {
        return instance != null && instance.delegate != null;
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void destroy() {
        synchronized (OpenDelegateManager.class) {
            instance = null;
        }
    }
}
