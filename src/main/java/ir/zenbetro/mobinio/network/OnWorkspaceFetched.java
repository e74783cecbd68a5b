package ir.zenbetro.mobinio.network;

/**
 * Callback that receives the name of the current workspace.
 */
public interface OnWorkspaceFetched {
    void workSpaceFetched(String workspaceName);
}
