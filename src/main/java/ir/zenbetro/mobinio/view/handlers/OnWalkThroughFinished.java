/*
 * Declares a callback type whose one method takes and returns nothing.
 */
package ir.zenbetro.mobinio.view.handlers;

public interface OnWalkThroughFinished {
    void walkThroughFinished();
}
