package com.chinaums.opensdk.download.process;

import android.os.FileObserver;

import com.chinaums.opensdk.cons.DynamicResourceWorkspace;
import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.opensdk.download.model.BizPack;
import com.chinaums.opensdk.download.model.PackRes;
import com.chinaums.opensdk.util.StringUtil;
import com.chinaums.opensdk.util.UmsLog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches the page zip of a biz pack and unpacks it under files/ums_open/packs/code/version, so
 * the pack can be opened offline. A pack whose page is a web address needs nothing. While packs
 * are kept, a file monitor watches the pack folder and forgets packs whose files are removed.
 */
public class ResourceManager {

    private static ResourceManager instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final ResourceMonitorService monitorService = new ResourceMonitorService();

    private ResourceManager() {
    }

    public static synchronized ResourceManager getInstance() {
        if (instance == null) {
            instance = new ResourceManager();
        }
        return instance;
    }

    public ResourceMonitorService getResourceMonitorService() {
        return monitorService;
    }

    /**
     * Makes the pack with this code ready as a batch of one for the listener.
     */
    public void prepare(DynamicResourceWorkspace workspace, String bizCode, ResourceManagerMultiListener listener) {
        listener.doInit(1);
        BizPack pack = DynamicResourceManager.getInstance().getBiz(bizCode);
        if (pack == null) {
            listener.sendUnableProcessError("业务不存在: " + bizCode, new IllegalArgumentException(bizCode));
            return;
        }
        prepare(pack, listener);
    }

    /**
     * Makes the pack ready in the background and reports it to the callback; the pack's local
     * path is set when it has a page zip.
     */
    public void prepare(final BasePack pack, final ResourceCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    prepareNow(pack);
                    callback.onUpdated(pack);
                } catch (Exception e) {
                    UmsLog.e("业务资源准备失败 " + pack.getCode(), e);
                    callback.onError(pack, false, "业务资源下载失败", e);
                }
            }
        });
    }

    /**
     * Fetches and unpacks the page zip unless it is already there; runs on the calling thread.
     */
    public void prepareNow(BasePack pack) throws Exception {
        String zipUrl = pack.getResUrl();
        String signUrl = pack.getResSignUrl();
        PackRes res = pack.getRes();
        if (StringUtil.isWhitespaceOnly(zipUrl) && res != null && res.getBiz() != null) {
            zipUrl = res.getBiz().getDownloadUrl();
            signUrl = res.getBiz().getSignUrl();
        }
        if (StringUtil.isWhitespaceOnly(zipUrl)) {
            return;
        }
        File dir = packDir(pack);
        File done = new File(dir, ".ready");
        if (!done.isFile()) {
            byte[] zip = ResourceFiles.fetch(zipUrl);
            if (!StringUtil.isWhitespaceOnly(signUrl)) {
                ResourceFiles.verify(zip, ResourceFiles.fetch(signUrl));
            }
            ResourceFiles.unzip(zip, dir);
            ResourceFiles.write(done, new byte[0]);
        }
        pack.setLocalPath(dir.getPath());
        monitorService.startFileMonitor(dir.getParentFile().getParentFile());
        monitorService.watchPack(dir, dir);
    }

    static File packDir(BasePack pack) {
        String version = StringUtil.isWhitespaceOnly(pack.getVersion()) ? "0" : pack.getVersion();
        return new File(new File(new File(DynamicResourceManager.rootDir(), "packs"), safe(pack.getCode())), safe(version));
    }

    private static String safe(String name) {
        return String.valueOf(name).replaceAll("[^A-Za-z0-9_.\\-]", "_");
    }

    /**
     * Watches the pack folder; when files of a pack are deleted its ready mark goes too, so the
     * pack is fetched again next time.
     */
    public static class ResourceMonitorService {

        private FileObserver observer;
        private final Map<String, FileObserver> packObservers = new HashMap<String, FileObserver>();

        private synchronized void watchPack(final File pack, File dir) {
            FileObserver old = packObservers.remove(dir.getPath());
            if (old != null) {
                old.stopWatching();
            }
            FileObserver packObserver = new FileObserver(dir.getPath(), FileObserver.DELETE | FileObserver.DELETE_SELF) {
                @Override
                public void onEvent(int event, String path) {
                    if ((event & (FileObserver.DELETE | FileObserver.DELETE_SELF)) != 0 && !".ready".equals(path)) {
                        new File(pack, ".ready").delete();
                    }
                }
            };
            packObservers.put(dir.getPath(), packObserver);
            packObserver.startWatching();
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (child.isDirectory()) {
                        watchPack(pack, child);
                    }
                }
            }
        }

        synchronized void startFileMonitor(final File packsDir) {
            if (observer != null) {
                return;
            }
            observer = new FileObserver(packsDir.getPath(), FileObserver.DELETE | FileObserver.DELETE_SELF) {
                @Override
                public void onEvent(int event, String path) {
                    if (path != null) {
                        File packDir = new File(packsDir, path);
                        ResourceFiles.deleteTree(packDir);
                    }
                }
            };
            observer.startWatching();
        }

        public synchronized void removeFileMonitor() {
            if (observer != null) {
                observer.stopWatching();
                observer = null;
            }
            for (FileObserver packObserver : packObservers.values()) {
                packObserver.stopWatching();
            }
            packObservers.clear();
        }
    }
}
