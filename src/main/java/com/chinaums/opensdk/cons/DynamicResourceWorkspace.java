package com.chinaums.opensdk.cons;

/**
 * The two resource workspaces: one is active (read by the app), the other is the backup that a
 * preparation fills before changeWorkspace swaps them.
 */
public enum DynamicResourceWorkspace {
    workspaceA, workspaceB;

    public DynamicResourceWorkspace other() {
        return this == workspaceA ? workspaceB : workspaceA;
    }
}
