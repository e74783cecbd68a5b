package ir.zenbetro.mobinio.network;

/**
 * Callback that receives the fetched workspace data as a raw string.
 */
public interface OnWorkspaceFetched {
    void workSpaceFetched(String userWorkSpaceAll);
}
