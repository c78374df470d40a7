package com.chinaums.opensdk.manager;

import android.app.ActivityThread;
import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

/**
 * The open SDK's settings (server address bcs.open.url, public keys bcs.open.pk_mod/pk_exp and
 * user.n.cer/user.e.cer), read from the asset open_config.properties. A JVM system property of the
 * same name overrides the asset, so a test or a start command can point the app at another server.
 */
public class OpenConfigManager implements Lifecycle {

    static final String CONFIG_ASSET = "open_config.properties";

    private static OpenConfigManager instance;

    private static Properties properties;

    public static synchronized OpenConfigManager getInstance() {
        if (instance == null) {
            instance = new OpenConfigManager();
        }
        return instance;
    }

    public static String getProperty(String key) {
        String value = System.getProperty(key);
        if (value != null) {
            return value;
        }
        if (properties == null) {
            getInstance().init(ActivityThread.currentApplication());
        }
        return properties == null ? null : properties.getProperty(key);
    }

    @Override
    public synchronized void init(Context context) {
        if (context == null) {
            return;
        }
        Properties loaded = new Properties();
        try (InputStream in = context.getAssets().open(CONFIG_ASSET)) {
            loaded.load(in);
        } catch (Exception e) {
            android.util.Log.w("OpenConfigManager", "open config not loaded", e);
        }
        properties = loaded;
    }

    @Override
    public synchronized void destroy() {
        properties = null;
    }
}
