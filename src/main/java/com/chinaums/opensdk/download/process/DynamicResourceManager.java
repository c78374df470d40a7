/*
 * Manages the SDK's business lists in two workspaces, each with its own in-memory Lists and its
 * own directory. The getters read the active workspace, and a preparation targets the other one.
 * prepare sets the flag to Runing, resets the backup's Lists and hands the backup to the host's
 * ResourceDownloader.checkUserInvalid. The listener it passes sets the flag to Success or Error,
 * and changeWorkspace swaps the workspaces only after Success, persisting the new active name. The
 * update methods fetch zip lists or the display list, mostly on a single background executor,
 * write them into the workspace and report through ResourceCallback. Callback exceptions are
 * swallowed, and every access to the map synchronizes on it.
 */
package com.chinaums.opensdk.download.process;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.chinaums.opensdk.cons.DynamicAsynPrepareFlag;
import com.chinaums.opensdk.cons.DynamicResourceWorkspace;
import com.chinaums.opensdk.download.model.AbsPack;
import com.chinaums.opensdk.download.model.AdsPack;
import com.chinaums.opensdk.download.model.AreaListPack;
import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.opensdk.download.model.BizListPack;
import com.chinaums.opensdk.download.model.BizPack;
import com.chinaums.opensdk.download.model.CategoryListPack;
import com.chinaums.opensdk.download.model.ClientUpdateListPack;
import com.chinaums.opensdk.download.model.DisplayListPack;
import com.chinaums.opensdk.download.model.IconPack;
import com.chinaums.opensdk.download.model.PackRes;
import com.chinaums.opensdk.download.model.Resource;
import com.chinaums.opensdk.event.model.AreaChangedEvent;
import com.chinaums.opensdk.event.model.AreaRefreshEvent;
import com.chinaums.opensdk.manager.AdsBizInfo;
import com.chinaums.opensdk.manager.InfoProvider;
import com.chinaums.opensdk.manager.OpenConfigManager;
import com.chinaums.opensdk.manager.OpenDelegateManager;
import com.chinaums.opensdk.manager.OpenHistoryDataManager;
import com.chinaums.opensdk.manager.ResourceDownloader;
import com.chinaums.opensdk.util.EventBusHelper;
import com.chinaums.opensdk.util.StringUtil;
import com.chinaums.opensdk.util.UmsLog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps the business resources of the open SDK: the biz list, categories, areas, client update
 * ranges and the display list (businesses and banners of the current area).
 *
 * Resources live in two workspaces under files/ums_open. The active one is what the app reads; a
 * preparation (asynPrepare) fetches everything fresh into the other one and, when all of it
 * arrived, sets the flag to Success so that changeWorkspace can swap them. The list files come as
 * zips with a .sign file from the addresses in the open config (download.file.*.url); the display
 * list comes from the host's ResourceDownloader.queryResourceList. With no server reachable the
 * lists stay as the history on disk (empty at first) and the flag goes to Error.
 */
public class DynamicResourceManager {

    /**
     * History key holding the active workspace's name; read in the constructor and written by
     * changeWorkspace.
     */
    private static final String ACTIVE_KEY = "open_active_workspace";
    private static final String ROOT_DIR = "ums_open";
    /**
     * When this open config setting is set, its value replaces the scheme and host of every
     * address returned by config.
     */
    private static final String RES_HOST_KEY = "bcs.res.url";

    /**
     * These names serve both as directory names inside a workspace and as the type strings passed
     * to progress; list files sit at <workspace>/<name>/<name>.json.
     */
    static final String BIZLIST = "bizlist";
    static final String CATEGORY = "category";
    static final String AREA = "area";
    static final String CLIENT_UPDATE = "clientUpdate";
    static final String DISPLAY = "display";
    /**
     * Directory inside a workspace where each icon is stored in a file named after its biz code.
     */
    static final String ICONS = "icons";

    private static DynamicResourceManager instance;

    /**
     * One worker thread, so zip list updates, display list parsing and icon refreshes run one at a
     * time in submission order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Every access to the map synchronizes on the map itself; prepare replaces the backup's entry
     * with a fresh Lists.
     */
    private final Map<DynamicResourceWorkspace, Lists> lists =
            new EnumMap<DynamicResourceWorkspace, Lists>(DynamicResourceWorkspace.class);
    /**
     * Volatile because listener callbacks on other threads write it. The check-then-set steps in
     * prepare and changeWorkspace hold the monitor of this object.
     */
    private volatile DynamicAsynPrepareFlag flag = DynamicAsynPrepareFlag.Ready;
    /**
     * After construction, only changeWorkspace reassigns this.
     */
    private volatile DynamicResourceWorkspace active;

    /**
     * What one workspace holds in memory.
     */
    private static final class Lists {
        BizListPack bizList = new BizListPack();
        CategoryListPack categories = new CategoryListPack();
        AreaListPack areas = new AreaListPack();
        ClientUpdateListPack clientUpdate = new ClientUpdateListPack();
        DisplayListPack display = new DisplayListPack();
    }

    /**
     * Both workspaces start with empty Lists and nothing is read from disk here, so the getters
     * return empty data until updateListByHistory or an update fills them.
     */
    private DynamicResourceManager() {
        for (DynamicResourceWorkspace ws : DynamicResourceWorkspace.values()) {
            lists.put(ws, new Lists());
        }
        String saved = OpenHistoryDataManager.getHistoryStringData(ACTIVE_KEY, null);
        // Any saved value other than workspaceB's name, including none at all, selects workspaceA.
        active = DynamicResourceWorkspace.workspaceB.name().equals(saved)
                ? DynamicResourceWorkspace.workspaceB : DynamicResourceWorkspace.workspaceA;
    }

    /**
     * Lazily created singleton; synchronized so concurrent first calls get the same instance.
     */
    public static synchronized DynamicResourceManager getInstance() {
        if (instance == null) {
            instance = new DynamicResourceManager();
        }
        return instance;
    }

    public DynamicAsynPrepareFlag getFlag() {
        return flag;
    }

    public DynamicResourceWorkspace getActiveWorkspace() {
        return active;
    }

    // ------------------------------------------------------------------ preparation

    /**
     * Fetches every list into the backup workspace in the background; the flag tells the outcome.
     */
    public void asynPrepare() {
        prepare(false);
    }

    /**
     * Like asynPrepare, but a success swaps the workspaces at once and posts AreaChangedEvent; a
     * failure posts AreaRefreshEvent.
     */
    public void synPrepare() {
        prepare(true);
    }

    private void prepare(final boolean switchWhenDone) {
        // Check and set happen under one lock, so two concurrent calls cannot both start. A call
        // made while Runing returns without effect, and for synPrepare that means no event is
        // posted.
        synchronized (this) {
            if (flag == DynamicAsynPrepareFlag.Runing) {
                return;
            }
            flag = DynamicAsynPrepareFlag.Runing;
        }
        // The backup is whichever workspace is not active at call time.
        final DynamicResourceWorkspace backup = active.other();
        synchronized (lists) {
            // A fresh Lists drops whatever the backup held, including a Success result from an
            // earlier run that changeWorkspace never applied.
            lists.put(backup, new Lists());
        }
        ResourceManagerCheckUserInvalidMultiListener listener =
                new ResourceManagerCheckUserInvalidMultiListener(appContext(), null, null) {
                    // Progress reports are ignored; only the outcome callbacks below change state.
                    @Override
                    public void onProgress(Resource resource, String type, int progress) {
                    }

                    @Override
                    protected void onTotalProgress(int progress) {
                    }

                    @Override
                    protected void beforeProcessUserInvalid() {
                    }

                    @Override
                    protected boolean notNeedDefaultProcessUserInvalid() {
                        return false;
                    }

                    @Override
                    protected void onSuccess(int total, int normal, int exception) {
                        // The flag is set before changeWorkspace runs because that method returns
                        // early unless the flag is Success.
                        flag = DynamicAsynPrepareFlag.Success;
                        if (switchWhenDone) {
                            changeWorkspace();
                            // The event is posted after the swap, so receivers already read the
                            // new workspace.
                            EventBusHelper.post(new AreaChangedEvent());
                        }
                    }

                    @Override
                    protected void onError(int totalUpdate, int total, Map<String, ErrorResult> errors) {
                        UmsLog.e("资源准备未完成: {}", errors.keySet());
                        // onError and onFinalError both end in failed, so every failure sets Error
                        // and, for synPrepare, posts AreaRefreshEvent.
                        failed();
                    }

                    @Override
                    protected void onFinalError(String message, Exception e) {
                        UmsLog.e(message, e);
                        failed();
                    }

                    private void failed() {
                        flag = DynamicAsynPrepareFlag.Error;
                        if (switchWhenDone) {
                            EventBusHelper.post(new AreaRefreshEvent());
                        }
                    }
                };
        try {
            ResourceDownloader net = OpenDelegateManager.getProcessDelegate().getDynamicUmsNet();
            if (net == null) {
                // A missing downloader is turned into an exception so that it takes the same path
                // as any other failure, through listener.sendUnableProcessError below.
                throw new IllegalStateException("no resource downloader");
            }
            net.checkUserInvalid(backup, listener);
        } catch (Exception e) {
            listener.sendUnableProcessError("资源准备失败", e);
        }
    }

    /**
     * Makes the prepared workspace the active one; does nothing unless a preparation succeeded.
     */
    public void changeWorkspace() {
        synchronized (this) {
            if (flag != DynamicAsynPrepareFlag.Success) {
                return;
            }
            // Resetting the flag to Ready means a second call does nothing until another
            // preparation succeeds, so the workspaces cannot be swapped back by accident.
            active = active.other();
            flag = DynamicAsynPrepareFlag.Ready;
        }
        // Persisted so that the next process start chooses this workspace in the constructor.
        OpenHistoryDataManager.setHistoryData(ACTIVE_KEY, active.name());
    }

    // ------------------------------------------------------------------ updates from the server

    public void updateBizlist(DynamicResourceWorkspace workspace, ResourceCallback callback) {
        // ws resolves a null workspace to the active one at call time, before the task is queued,
        // so a later swap does not redirect the update.
        updateZipList(ws(workspace), BIZLIST, "download.file.bizlist.url", "download.file.bizlist.sign.url", callback);
    }

    public void updateCategoryList(DynamicResourceWorkspace workspace, ResourceCallback callback) {
        updateZipList(ws(workspace), CATEGORY, "download.file.category.url", "download.file.category.sign.url", callback);
    }

    public void updateAreaList(DynamicResourceWorkspace workspace, ResourceCallback callback) {
        updateZipList(ws(workspace), AREA, "download.file.area.url", "download.file.area.sign.url", callback);
    }

    public void updateClientUpdateList(DynamicResourceWorkspace workspace, ResourceCallback callback) {
        updateZipList(ws(workspace), CLIENT_UPDATE, "download.file.client.update.url",
                "download.file.client.update.sign.url", callback);
    }

    public void updateClientUpdateList(ResourceCallback callback) {
        // Targets the active workspace.
        updateClientUpdateList(null, callback);
    }

    private void updateZipList(final DynamicResourceWorkspace ws, final String name, final String urlKey,
                               final String signKey, final ResourceCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // An empty pack of the right type exists from the start, so the error report
                // carries a resource even when the config lookup fails.
                AbsPack pack = emptyPack(name);
                try {
                    String url = config(urlKey);
                    String signUrl = config(signKey);
                    // Both addresses must be set; otherwise the task fails before any download.
                    if (StringUtil.isWhitespaceOnly(url) || StringUtil.isWhitespaceOnly(signUrl)) {
                        throw new IOException("未配置资源地址: " + urlKey);
                    }
                    pack.setResUrl(url);
                    pack.setResSignUrl(signUrl);
                    // Progress steps for each list: 0 before downloading, 50 after verifying, 100
                    // after loading.
                    progress(callback, pack, name, 0);
                    byte[] zip = ResourceFiles.fetch(url);
                    byte[] sign = ResourceFiles.fetch(signUrl);
                    // verify runs before unzip, so if it throws nothing is unpacked into the
                    // workspace.
                    ResourceFiles.verify(zip, sign);
                    progress(callback, pack, name, 50);
                    File dir = new File(workspaceDir(ws), name);
                    ResourceFiles.unzip(zip, dir);
                    // Besides returning the pack, loadList installs it into the workspace's Lists,
                    // so the new list is live in memory once this returns.
                    AbsPack loaded = loadList(ws, name);
                    if (loaded == null) {
                        throw new IOException(name + " 资源包内容缺失");
                    }
                    // The addresses come from the configuration, so they are set on the loaded
                    // pack here rather than trusted to the file's JSON.
                    loaded.setResUrl(url);
                    loaded.setResSignUrl(signUrl);
                    progress(callback, loaded, name, 100);
                    updated(callback, loaded);
                } catch (Exception e) {
                    UmsLog.e("更新资源失败 " + name, e);
                    // The error carries the empty pack created at the start, not a partly loaded
                    // one.
                    error(callback, pack, "更新" + name + "失败", e);
                }
            }
        });
    }

    /**
     * Asks the host for the businesses and banners of the current area, keeps them in the
     * workspace and under the history key, and fetches their icons.
     */
    public void updateDisplayBizList(final DynamicResourceWorkspace workspace, final ResourceCallback callback) {
        final DynamicResourceWorkspace ws = ws(workspace);
        // One empty pack is shared by every error report of this call.
        final DisplayListPack empty = new DisplayListPack();
        try {
            ResourceDownloader net = OpenDelegateManager.getProcessDelegate().getDynamicUmsNet();
            // If the host returns no downloader, this call throws NullPointerException, which the
            // outer catch reports as an update failure.
            net.queryResourceList(new TypedUpdateListener<AdsBizInfo>() {
                @Override
                public void onUpdated(final AdsBizInfo info) {
                    // Parsing, the disk write and the icon downloads move onto the executor, off
                    // whatever thread the host uses for its callback.
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                DisplayListPack pack = parseDisplay(info);
                                String text = JSON.toJSONString(pack);
                                // The file is written before the in-memory list is replaced, so a
                                // failed write leaves the old list in memory and reports an error.
                                ResourceFiles.write(displayFile(ws), text.getBytes(StandardCharsets.UTF_8));
                                synchronized (lists) {
                                    lists.get(ws).display = pack;
                                }
                                // Icons are fetched before updated is called, so the callback runs
                                // once the icon downloads have been attempted; a failed icon is
                                // only logged.
                                fetchIcons(ws, pack);
                                updated(callback, pack);
                            } catch (Exception e) {
                                UmsLog.e("", e);
                                error(callback, empty, "展示列表解析失败", e);
                            }
                        }
                    });
                }

                @Override
                public void onError(String msg, Exception e) {
                    // Host errors are forwarded directly, on the host's calling thread.
                    error(callback, empty, msg, e);
                }
            });
        } catch (Exception e) {
            error(callback, empty, "展示列表更新失败", e);
        }
    }

    /**
     * Loads the display list kept for the current history key.
     */
    public void updateDisplayBizListByHistory(DynamicResourceWorkspace workspace, ResourceCallback callback) {
        DynamicResourceWorkspace ws = ws(workspace);
        DisplayListPack pack = null;
        try {
            // The file name depends on historyKey, so another partner or merchant id reads a
            // different file, or none.
            pack = loadDisplay(ws);
        } catch (Exception e) {
            UmsLog.e("", e);
        }
        if (pack == null) {
            // A missing file and an unparsable file both end here, with a null exception.
            error(callback, new DisplayListPack(), "无历史展示列表", null);
        } else {
            synchronized (lists) {
                lists.get(ws).display = pack;
            }
            updated(callback, pack);
        }
    }

    /**
     * Fetches again the icons of the workspace's display list.
     */
    public void refreshDisplayBizList(DynamicResourceWorkspace workspace, final ResourceCallback callback) {
        final DynamicResourceWorkspace ws = ws(workspace);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                DisplayListPack pack;
                synchronized (lists) {
                    pack = lists.get(ws).display;
                }
                // No new query is made; the workspace's current display list is passed to
                // fetchIcons and reported as updated.
                fetchIcons(ws, pack);
                updated(callback, pack);
            }
        });
    }

    /**
     * Updates the display list of the active workspace (icons included) as one batch.
     */
    public void updateAndRefreshDisplayBizList(ResourceManagerMultiListener listener) {
        // One resource is expected in the batch, matching the single updated or error call that
        // updateDisplayBizList makes.
        listener.doInit(1);
        updateDisplayBizList(null, listener);
    }

    /**
     * Reloads every list of the workspace from what is on disk; nothing goes to the network.
     */
    public void updateListByHistory(DynamicResourceWorkspace workspace, ResourceCallback callback) {
        DynamicResourceWorkspace ws = ws(workspace);
        if (callback instanceof ResourceManagerMultiListener) {
            ((ResourceManagerMultiListener) callback).doInit(5);
        }
        for (String name : new String[]{BIZLIST, CATEGORY, AREA, CLIENT_UPDATE}) {
            AbsPack pack = null;
            try {
                // loadList installs each parsed list into the workspace's Lists as a side effect.
                pack = loadList(ws, name);
            } catch (Exception e) {
                UmsLog.e("", e);
            }
            if (pack == null) {
                // A missing or unparsable file is reported with an empty pack, and the list
                // already in memory for that name stays as it was.
                error(callback, emptyPack(name), "无历史资源 " + name, null);
            } else {
                updated(callback, pack);
            }
        }
        updateDisplayBizListByHistory(ws, callback);
    }

    // ------------------------------------------------------------------ reading

    public BizPack getBiz(String code) {
        if (code == null) {
            return null;
        }
        for (BasePack pack : lists(active).bizList.getBasePacks()) {
            if (code.equals(pack.getCode())) {
                // A copy is returned, so callers can change its params without altering the list;
                // the copy still shares the PackRes object.
                return toBizPack(pack);
            }
        }
        return null;
    }

    public AreaListPack.Area getAreaByCode(String code) {
        return lists(active).areas.getArea(code);
    }

    public ClientUpdateListPack.ClientUpdateRange getClientUpdateList() {
        String type = null;
        try {
            // If the lookup throws, type stays null and only a range without a clientType can
            // match.
            type = String.valueOf(OpenDelegateManager.getProcessDelegate().getClient().getType());
        } catch (Exception e) {
            UmsLog.e("", e);
        }
        return lists(active).clientUpdate.getRange(type);
    }

    /**
     * The businesses shown in a category, in display order: from the display list, or else from
     * the category file and the biz list.
     */
    public List<IconPack> getIconPackByCategory(String categoryCode) {
        // The active workspace is read once, so the lists and the icon directory below refer to
        // the same workspace even if a swap happens meanwhile.
        DynamicResourceWorkspace ws = active;
        Lists l = lists(ws);
        List<IconPack> result = new ArrayList<IconPack>();
        for (IconPack pack : l.display.getBiz()) {
            if (categoryCode != null && categoryCode.equals(pack.getCategoryCode())) {
                result.add(pack);
            }
        }
        // The category file and biz list are used only when the display list has no entry for this
        // category.
        if (result.isEmpty()) {
            for (CategoryListPack.Category category : l.categories.getCategories()) {
                if (categoryCode != null && categoryCode.equals(category.getCode())) {
                    int sort = 0;
                    for (String bizCode : category.getBizCodes()) {
                        BizPack biz = getBiz(bizCode);
                        if (biz != null) {
                            // Positions count only the codes found in the biz list: for bizCodes
                            // [a, x, b] with x unknown, a gets 0 and b gets 1.
                            result.add(toIconPack(biz, categoryCode, sort++));
                        }
                    }
                }
            }
        }
        // Collections.sort is stable, so packs with equal sort values keep their order from the
        // display list.
        Collections.sort(result, new Comparator<IconPack>() {
            @Override
            public int compare(IconPack a, IconPack b) {
                return a.getSort() < b.getSort() ? -1 : (a.getSort() == b.getSort() ? 0 : 1);
            }
        });
        File icons = new File(workspaceDir(ws), ICONS);
        for (IconPack pack : result) {
            if (pack.getIconPath() == null && pack.getCode() != null) {
                // Display entries are the same objects the display list holds, so this path stays
                // set on them. The path is assigned even when no file exists yet; getBitMap then
                // returns null.
                pack.setIconPath(new File(icons, pack.getCode()).getPath());
            }
        }
        return result;
    }

    /**
     * The banners of the display list by position, e.g. "scrollads".
     */
    public Map<String, List<AdsPack>> getLastAdsList() {
        // A shallow copy: callers may change the map, but the banner lists inside are shared.
        return new LinkedHashMap<String, List<AdsPack>>(lists(active).display.getAds());
    }

    public BizListPack getBizList() {
        // Returns the live pack, not a copy.
        return lists(active).bizList;
    }

    // ------------------------------------------------------------------ helpers

    private Lists lists(DynamicResourceWorkspace ws) {
        synchronized (lists) {
            return lists.get(ws);
        }
    }

    private DynamicResourceWorkspace ws(DynamicResourceWorkspace workspace) {
        return workspace == null ? active : workspace;
    }

    private static Context appContext() {
        return android.app.ActivityThread.currentApplication();
    }

    static File rootDir() {
        return new File(appContext().getFilesDir(), ROOT_DIR);
    }

    static File workspaceDir(DynamicResourceWorkspace ws) {
        return new File(rootDir(), ws.name());
    }

    private File displayFile(DynamicResourceWorkspace ws) {
        return new File(new File(workspaceDir(ws), DISPLAY), historyKey() + ".json");
    }

    /**
     * The key the display list is kept under: user and area, from the host's key rule.
     */
    private String historyKey() {
        StringBuilder key = new StringBuilder("display");
        try {
            InfoProvider rule = OpenDelegateManager.getProcessDelegate().getDynamicResourceHistoryKeyGenerateRule();
            if (rule != null) {
                // Example: partner id P1 and merchant id "M 2" give "display_P1_M 2", which
                // becomes display_P1_M_2 below. A null id is appended as "null".
                key.append('_').append(rule.getPartnerId()).append('_').append(rule.getMerchantId());
            }
        } catch (Exception e) {
            UmsLog.e("", e);
        }
        // Every character outside letters, digits, underscore and hyphen becomes an underscore, so
        // the key forms one file name with no path separators.
        return key.toString().replaceAll("[^A-Za-z0-9_\\-]", "_");
    }

    /**
     * A property of the host's delegate, else of the open config file; a resource address goes to
     * the resource host that the setting bcs.res.url names, when it is set.
     */
    static String config(String key) {
        String value = null;
        try {
            value = OpenDelegateManager.getProcessDelegate().getOpenConfigProperty(key);
        } catch (Exception e) {
            UmsLog.e("", e);
        }
        // The delegate's value wins unless it is null or blank.
        value = StringUtil.isWhitespaceOnly(value) ? OpenConfigManager.getProperty(key) : value;
        String host = OpenConfigManager.getProperty(RES_HOST_KEY);
        if (value == null || StringUtil.isWhitespaceOnly(host)) {
            return value;
        }
        return value.replaceFirst("^[A-Za-z]+://[^/]+", host);
    }

    private static AbsPack emptyPack(String name) {
        if (BIZLIST.equals(name)) {
            return new BizListPack();
        } else if (CATEGORY.equals(name)) {
            return new CategoryListPack();
        } else if (AREA.equals(name)) {
            return new AreaListPack();
        }
        // Any other name, clientUpdate included, yields a ClientUpdateListPack.
        return new ClientUpdateListPack();
    }

    /**
     * Reads an unpacked list file (name/name.json) into the workspace; null when there is none.
     * The file holds either the pack object or just its array.
     */
    private AbsPack loadList(DynamicResourceWorkspace ws, String name) throws IOException {
        String text = ResourceFiles.readText(new File(new File(workspaceDir(ws), name), name + ".json"));
        if (text == null) {
            return null;
        }
        text = text.trim();
        // Each list file may hold either the pack object or a bare JSON array of its entries; a
        // leading [ selects the array form.
        boolean array = text.startsWith("[");
        Lists l = lists(ws);
        if (BIZLIST.equals(name)) {
            BizListPack pack = array ? new BizListPack() : JSON.parseObject(text, BizListPack.class);
            // In the object form, basePacks is parsed again as BizPack, so every entry is a
            // BizPack and getBiz can hand out copies through BizPack.copy.
            List<BizPack> packs = array ? JSON.parseArray(text, BizPack.class)
                    : JSON.parseArray(String.valueOf(JSON.parseObject(text).get("basePacks")), BizPack.class);
            pack.setBasePacks(packs == null ? null : new ArrayList<BasePack>(packs));
            l.bizList = pack;
            return pack;
        } else if (CATEGORY.equals(name)) {
            CategoryListPack pack = array ? new CategoryListPack() : JSON.parseObject(text, CategoryListPack.class);
            if (array) {
                pack.setCategories(JSON.parseArray(text, CategoryListPack.Category.class));
            }
            l.categories = pack;
            return pack;
        } else if (AREA.equals(name)) {
            AreaListPack pack = array ? new AreaListPack() : JSON.parseObject(text, AreaListPack.class);
            if (array) {
                pack.setAreas(JSON.parseArray(text, AreaListPack.Area.class));
            }
            // Parent links are not stored in JSON, so they are rebuilt after every load.
            pack.linkParents();
            l.areas = pack;
            return pack;
        }
        // Any name that is not one of the three above, normally clientUpdate, is read as the
        // client update file.
        ClientUpdateListPack pack = array ? new ClientUpdateListPack() : JSON.parseObject(text, ClientUpdateListPack.class);
        if (array) {
            pack.setRanges(JSON.parseArray(text, ClientUpdateListPack.ClientUpdateRange.class));
        }
        l.clientUpdate = pack;
        return pack;
    }

    private DisplayListPack loadDisplay(DynamicResourceWorkspace ws) throws IOException {
        String text = ResourceFiles.readText(displayFile(ws));
        return text == null ? null : JSON.parseObject(text, DisplayListPack.class);
    }

    private static DisplayListPack parseDisplay(AdsBizInfo info) {
        DisplayListPack pack = new DisplayListPack();
        // Null info yields an empty display list rather than an error.
        if (info == null) {
            return pack;
        }
        if (!StringUtil.isWhitespaceOnly(info.getBiz())) {
            String biz = info.getBiz().trim();
            // biz comes either as an array of packs or as an object keyed by category code:
            // {"c1":[{"code":"a"}]} gives pack a with categoryCode c1, unless it names a category
            // itself.
            if (biz.startsWith("[")) {
                pack.setBiz(JSON.parseArray(biz, IconPack.class));
            } else {
                JSONObject byCategory = JSON.parseObject(biz);
                List<IconPack> all = new ArrayList<IconPack>();
                for (String category : byCategory.keySet()) {
                    List<IconPack> packs = JSON.parseArray(String.valueOf(byCategory.get(category)), IconPack.class);
                    if (packs != null) {
                        for (IconPack p : packs) {
                            if (p.getCategoryCode() == null) {
                                p.setCategoryCode(category);
                            }
                            all.add(p);
                        }
                    }
                }
                pack.setBiz(all);
            }
        }
        if (!StringUtil.isWhitespaceOnly(info.getAds())) {
            // A LinkedHashMap keeps banner positions in the order the JSON lists them.
            Map<String, List<AdsPack>> ads = JSON.parseObject(info.getAds().trim(),
                    new TypeReference<LinkedHashMap<String, List<AdsPack>>>() {
                    });
            pack.setAds(ads);
        }
        return pack;
    }

    /**
     * Fetches the icon of every shown business that has one and is not yet on disk; a failed
     * icon is only logged.
     */
    private void fetchIcons(DynamicResourceWorkspace ws, DisplayListPack pack) {
        File dir = new File(workspaceDir(ws), ICONS);
        for (IconPack icon : pack.getBiz()) {
            PackRes res = icon.getRes();
            // Skipped: packs with no code (which names the file), no icon entry, or a blank icon
            // address.
            if (icon.getCode() == null || res == null || res.getIcon() == null
                    || StringUtil.isWhitespaceOnly(res.getIcon().getDownloadUrl())) {
                continue;
            }
            File file = new File(dir, icon.getCode());
            try {
                // Writes to icons/<code>, the same path getIconPackByCategory assigns. Each icon
                // with an address is fetched and written whether or not its file already exists.
                ResourceFiles.write(file, ResourceFiles.fetch(res.getIcon().getDownloadUrl()));
            } catch (Exception e) {
                UmsLog.e("图标下载失败 " + icon.getCode(), e);
            }
        }
    }

    private static BizPack toBizPack(BasePack pack) {
        if (pack instanceof BizPack) {
            return ((BizPack) pack).copy();
        }
        // For a plain BasePack the localPath is not carried over, unlike in BizPack.copy.
        BizPack biz = new BizPack();
        biz.setCode(pack.getCode());
        biz.setName(pack.getName());
        biz.setVersion(pack.getVersion());
        biz.setResUrl(pack.getResUrl());
        biz.setResSignUrl(pack.getResSignUrl());
        biz.setAppId(pack.getAppId());
        biz.setOpenUrl(pack.getOpenUrl());
        biz.setParams(pack.getParams());
        biz.setType(pack.getType());
        biz.setRes(pack.getRes());
        return biz;
    }

    /**
     * resUrl, resSignUrl and localPath are not carried over to the icon pack.
     */
    private static IconPack toIconPack(BizPack biz, String categoryCode, int sort) {
        IconPack icon = new IconPack();
        icon.setCode(biz.getCode());
        icon.setName(biz.getName());
        icon.setVersion(biz.getVersion());
        icon.setAppId(biz.getAppId());
        icon.setOpenUrl(biz.getOpenUrl());
        icon.setParams(biz.getParams());
        icon.setType(biz.getType());
        icon.setRes(biz.getRes());
        icon.setCategoryCode(categoryCode);
        icon.setSort(sort);
        return icon;
    }

    private static void progress(ResourceCallback callback, Resource resource, String type, int progress) {
        // Exceptions from the callback are logged and swallowed, so a throwing callback cannot
        // abort the task that reports through it; updated and error do the same.
        try {
            if (callback != null) {
                callback.onProgress(resource, type, progress);
            }
        } catch (Exception e) {
            UmsLog.e("", e);
        }
    }

    private static void updated(ResourceCallback callback, Resource resource) {
        try {
            if (callback != null) {
                callback.onUpdated(resource);
            }
        } catch (Exception e) {
            UmsLog.e("", e);
        }
    }

    private static void error(ResourceCallback callback, Resource resource, String msg, Exception e) {
        try {
            if (callback != null) {
                callback.onError(resource, false, msg, e);
            }
        } catch (Exception ex) {
            UmsLog.e("", ex);
        }
    }
}
