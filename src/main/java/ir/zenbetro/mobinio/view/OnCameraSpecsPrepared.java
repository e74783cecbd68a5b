/*
 * Single-method callback with no arguments and no result, serving only as a signal.
 */
package ir.zenbetro.mobinio.view;

public interface OnCameraSpecsPrepared {
    void cameraSpecsPrepared();
}
