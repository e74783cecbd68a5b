/*
 * Callback reporting a video's width and height once they are known.
 */
package com.norbelor.stream

interface OnVideoDimensionsDetermined {
    fun videoDimensionsDetermined(width: Int, height: Int)
}
