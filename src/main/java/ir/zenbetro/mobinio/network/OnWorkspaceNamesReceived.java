/*
 * Single-method callback that hands a response string to whoever implements it.
 */
package ir.zenbetro.mobinio.network;

public interface OnWorkspaceNamesReceived {
    void workspaceNamesReceived(String response);
}
