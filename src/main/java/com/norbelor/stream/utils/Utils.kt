/*
 * Builds video MediaFormat presets for several codecs, classifies frames by their leading bytes,
 * reads the visible frame size from a decoder's format, and turns a serial date into a
 * Jalali-labelled date-time string. The four generators differ only in MIME type and share the
 * same size limits. The size reader prefers the crop rectangle over the raw width and height. The
 * date function goes from SerialDate to a Calendar in the Asia/Tehran zone, then to DateConverter,
 * then through Utils.convertFA for each part.
 */
package com.norbelor.stream.utils

import android.media.MediaFormat
import android.util.Log
import com.norbelor.stream.DateConverter
import com.norbelor.stream.SerialDate
import java.util.Calendar
import java.util.TimeZone

/**
 * Declares a 720x1024 stream and allows up to 1980x1080 frames, with input buffers of up to 100000
 * bytes.
 */
fun generateAVC(): MediaFormat {
    val mediaFormat: MediaFormat = MediaFormat.createVideoFormat(
        MediaFormat.MIMETYPE_VIDEO_AVC,
        720,1024
    )
    mediaFormat.setInteger(MediaFormat.KEY_MAX_WIDTH,1980)
    mediaFormat.setInteger(MediaFormat.KEY_MAX_HEIGHT,1080)
    mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE,100000)
    return mediaFormat

}
fun generateHEVC(): MediaFormat {
    val mediaFormat: MediaFormat = MediaFormat.createVideoFormat(
        MediaFormat.MIMETYPE_VIDEO_HEVC,
        720,1024
    )
    mediaFormat.setInteger(MediaFormat.KEY_MAX_WIDTH,1980)
    mediaFormat.setInteger(MediaFormat.KEY_MAX_HEIGHT,1080)
    mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE,100000)
    return mediaFormat

}

fun generateMPEG4(): MediaFormat {
    val mediaFormat: MediaFormat = MediaFormat.createVideoFormat(
        MediaFormat.MIMETYPE_VIDEO_MPEG4,
        720,1024
    )
    mediaFormat.setInteger(MediaFormat.KEY_MAX_WIDTH,1980)
    mediaFormat.setInteger(MediaFormat.KEY_MAX_HEIGHT,1080)
    mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE,100000)
    return mediaFormat

}

fun generateMJPEG(): MediaFormat {
    val mediaFormat: MediaFormat = MediaFormat.createVideoFormat(
        "video/mJpeg",
        720,1024
    )
    mediaFormat.setInteger(MediaFormat.KEY_MAX_WIDTH,1980)
    mediaFormat.setInteger(MediaFormat.KEY_MAX_HEIGHT,1080)
    mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE,100000)
    return mediaFormat

}

/**
 * If data[0] is 1 the frame is a header and the result is false; otherwise the result is true only
 * when data[2] is 1, so [0, 0, 1] gives true. An empty array throws, and so does an array shorter
 * than 3 unless data[0] is 1.
 */
fun isIFrame(data: ByteArray): Boolean {
    var result = false
    if (data[0].toInt() == 1) {
        Log.v("mjpegdecode", "frame is header")
    } else {
        if (data[2].toInt() == 1) {
            result = true
        }
        if (result) {
            Log.v("mjpegdecode", "frame is I Frame")
        } else {
            Log.v("mjpegdecode", "frame is P Frame")
        }
    }
    return result
}

/**
 * Returns [width, height], using the crop keys when both keys of a pair exist.
 */
fun getWidthHeightFromMediaFormat(mediaFormat: MediaFormat): IntArray {
    val wh = IntArray(2)

    var cropLeft = 0
    var cropRight = 0
    wh[0] = mediaFormat.getInteger("width")
    if (mediaFormat.containsKey("crop-left") && mediaFormat.containsKey("crop-right")) {
        cropLeft = mediaFormat.getInteger("crop-left")
        cropRight = mediaFormat.getInteger("crop-right")
        // The crop bounds are inclusive, so crop-left 0 and crop-right 1919 give 1920.
        wh[0] = cropRight + 1 - cropLeft
    }
    var cropTop = 0
    var cropBottom = 0
    wh[1] = mediaFormat.getInteger("height")
    if (mediaFormat.containsKey("crop-top")
        && mediaFormat.containsKey("crop-bottom")
    ) {
        cropTop = mediaFormat.getInteger("crop-top")
        cropBottom = mediaFormat.getInteger("crop-bottom")
        wh[1] = cropBottom + 1 - cropTop
    }
    Log.d("snapshot", "width = " + wh[0] + " height = " + wh[1])
    return wh
}


/**
 * Returns the date as year/month/day, four spaces, then hour:minute:second, with each part passed
 * through Utils.convertFA.
 */
fun getWindowsFormatDatGiveJalali(date: Double): String {
    val dateTime = SerialDate.convertFromOADate(date, true)
    val cal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tehran"))
    cal.time = dateTime
    val year = cal[Calendar.YEAR]
    // Calendar.MONTH counts from 0, so January reads 0 and becomes 1.
    val month = cal[Calendar.MONTH] + 1
    val day = cal[Calendar.DAY_OF_MONTH]
    Log.d("shirdalApp", "year, month, day = $year$month$day")
    val dateConverter = DateConverter()
    // DateConverter reports its result through its year, month and day fields, which are read
    // right after this call.
    dateConverter.gregorianToPersian(year, month, day)
    val yearJalali: String = Utils.convertFA(dateConverter.year.toString())
    // %02d pads single digits, so month 5 becomes "05".
    val monthJalali: String = Utils.convertFA(String.format("%02d", dateConverter.month))
    val dayJalali: String = Utils.convertFA(String.format("%02d", dateConverter.day))
    val hourJalali: String =
        Utils.convertFA(String.format("%02d", cal[Calendar.HOUR_OF_DAY]))
    val minuteJalali: String = Utils.convertFA(String.format("%02d", cal[Calendar.MINUTE]))
    // Unlike the other parts, the seconds go through Utils.convertFA only in the return string.
    val secondJalali: String = String.format("%02d", cal[Calendar.SECOND])

    return "$yearJalali/$monthJalali/$dayJalali    $hourJalali:$minuteJalali:${Utils.convertFA(secondJalali)}"
}
