package ir.zenbetro.mobinio.view.customviews.camerastatushandler

/**
 * Being a fun interface, callers can pass a lambda taking the recording flag.
 */
fun interface OnStatusUpdated {
    fun statusUpdated(isRecording: Boolean)
}
