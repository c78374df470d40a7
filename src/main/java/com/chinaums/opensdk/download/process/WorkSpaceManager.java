package com.chinaums.opensdk.download.process;

import android.content.Context;
import com.chinaums.opensdk.manager.Lifecycle;

/**
 * Keeps track of two workspaces, one active and one backup;
 * this class provides two methods: getActiveWorkspace/getBackupWorkspace.
 */
public class WorkSpaceManager implements Lifecycle {

    private static WorkSpaceManager instance;
    private static final String WORKSPACE_A = "/workspaceA";
    private static final String WORKSPACE_B = "/workspaceB";
    private static final String TAG_A = "a";
    private static final String TAG_B = "b";

    /**
     * Static, so the active choice is shared by every caller; it starts on "a", making workspaceA
     * active.
     */
    private static String activeTag = TAG_A;
    public static boolean isActive = true;

    /**
     * Return a permanent singleton of WorkSpaceManager
     * @return singleton
     */
    public synchronized static WorkSpaceManager getInstance() {
        // The method is synchronized, so concurrent first calls create only one instance.
        if (instance == null) {
            instance = new WorkSpaceManager();
        }
        return instance;
    }

    /**
     * Fetch the Active workspace.
     */
    public String getActiveWorkspace() {
        // The two getters test opposite tags, so while activeTag is "a" or "b" (any case) active
        // and backup always differ.
        return TAG_A.equalsIgnoreCase(activeTag) ? WORKSPACE_A : WORKSPACE_B;
    }

    /**
     * Fetch the BackupWorkspace workspace.
     */
    public String getBackupWorkspace() {
        return TAG_B.equalsIgnoreCase(activeTag) ? WORKSPACE_A : WORKSPACE_B;
    }

    protected void switchWorkspace() {

    }

    @Override
    public void init(Context context) {
    }

    /**
     * Sets whether the workspace is active.
     * @param ok new value of isActive
     */
    protected void setWorkSpace(boolean ok) {
        // isActive is static, so this changes the flag for all callers, not just this instance.
        if (ok) isActive = true;
        else isActive = false;
    }

    @Override
    public void destroy() {
    }
}
