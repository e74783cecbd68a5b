/*
 * Listener for stream lifecycle events: started, paused, stopped, and a display error.
 */
package com.norbelor.stream

interface StreamStateListener {
    fun onStreamStarted()
    fun onStreamPaused()
    fun onStreamStopped()
    fun onDisplayError()
}
