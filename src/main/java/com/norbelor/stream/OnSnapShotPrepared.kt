/*
 * Callback handing over snapshot bytes together with the camera id they belong to.
 */
package com.norbelor.stream

interface OnSnapShotPrepared {
    fun snapShotPrepared(byteArray: ByteArray, cameraId: String)
}
