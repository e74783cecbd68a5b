// Stand-in for the Spotlight walkthrough library (not served by any reachable registry), written from its callers.
package com.takusemba.spotlight;

public interface OnTargetListener {
    void onStarted();

    void onEnded();
}
