/*
 * Lists the four video codec kinds a stream can be tagged with.
 */
package com.norbelor.stream

enum class Codec {
    h264, h265, mpeg4, mJpeg
}
