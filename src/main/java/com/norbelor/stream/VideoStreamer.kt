/*
 * Receives video packets over a WebSocket and shows them, either through a MediaCodec decoder that
 * renders onto the TextureView's surface or, for MJPEG, by decoding each payload to a Bitmap drawn
 * on the TextureView canvas. Every packet starts with a 16-byte prefix: a first byte of 1 marks a
 * header whose bytes 12..16 pick the codec, and other packets carry a frame time in bytes 4..12
 * and the payload from byte 16. In normal live play, packets go into a BufferQueue that calls
 * startRenderFrame as it pops them. After seek(), or while isFirstKeyFrameRendered is false,
 * packets go instead into the playBackSimultaneousFrames flow, and two collectors feed them one at
 * a time to a freshly built single-frame decoder, gated by decodingOfLastSingleFrameIsDone.
 * Control methods send text commands such as speed@, seek@, archive@, ptz@ and live over the
 * socket, and stop() closes the socket, releases the codec and cancels the collectors.
 */
package com.norbelor.stream

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Surface
import android.view.View
import android.widget.ImageView

import com.airbnb.lottie.LottieAnimationView
import com.norbelor.stream.BufferQueue.BufferQueue
import com.norbelor.stream.utils.Utils
import com.norbelor.stream.utils.generateAVC
import com.norbelor.stream.utils.generateHEVC
import com.norbelor.stream.utils.generateMJPEG
import com.norbelor.stream.utils.generateMPEG4
import com.norbelor.stream.utils.getWidthHeightFromMediaFormat
import com.norbelor.stream.views.textureviewwithgestures.TextureViewWithPanAndZoom

import java.io.ByteArrayOutputStream
import java.math.BigDecimal
import java.math.BigInteger
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Calendar
import java.util.LinkedList
import java.util.Queue
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The progress and imageView views are shown or hidden around play and seek. The textureView is
 * both the decoder output surface and the MJPEG canvas, and changeTextureViewIfH264 can swap it.
 * The pemCerts list is only passed through to the WebSocket.
 */
class VideoStreamer @JvmOverloads constructor(
    val progress: LottieAnimationView,
    val imageView: ImageView,
    var textureView: TextureViewWithPanAndZoom,
    val url: String,
    val token: String,
    val camera: String,
    val channel: String,
    var pemCerts: List<String> = listOf()
) {
    /**
     * Holds the last decoded MJPEG bitmap. When no MediaCodec exists, it is also the source of the
     * video size and of screenshots.
     */
    lateinit var bm: Bitmap
    var isPlaying = false
    /**
     * Set after the first MJPEG frame has reported its size to onVideoDimensionsDetermined, so the
     * size is reported only once per streamer.
     */
    var isMJPEGDimensionsDetermined = false
    /**
     * Worker thread for the MJPEG frame being drawn. A new frame interrupts the previous worker,
     * and stop() interrupts it too.
     */
    lateinit var displayFrameThread: Thread

    /**
     * Main-looper handler that posts the one-second isSecondsPassed check for each frame. pause()
     * and stop() clear its pending callbacks.
     */
    var handler = Handler(Looper.getMainLooper())
    /**
     * Created only in play(). For that reason stop() wraps its use in try, since it may still be
     * uninitialized.
     */
    lateinit var handler2: Handler
    var socket: WebSocket
    /**
     * Checks of this property's isInitialized state are how the class tells a decoder-based stream
     * from an MJPEG stream.
     */
    lateinit var mediaCodec: MediaCodec
    var streamStateListener: StreamStateListener? = null
    /**
     * MIME string set while building a decoder from a header. The value "video/mJpeg" is an
     * internal marker that selects the bitmap path in startRenderFrame. A header must therefore
     * set it before the first frame arrives.
     */
    lateinit var video: String
    lateinit var onSocketErrorAndStop: OnSocketErrorAndStop
    var fpsCountingStarted = false
    /**
     * The last header packet. It is replayed to rebuild decoders in play, sendLive,
     * changeTextureViewIfH264, after a live decode error, and to build each single-frame decoder.
     */
    lateinit var lastConfigureData: ByteArray
    /**
     * Set by start(). play, pause, seek and speed send their commands only once it is true.
     */
    var isStarted = false
    lateinit var mediaFormat: MediaFormat
    var isStreamStarted = false
    /**
     * Becomes true when playback is still on one second after any frame was rendered. Nothing here
     * sets it back to false.
     */
    var isSecondsPassed = false
    /**
     * When true, onNewData drops packets before counting them.
     */
    var isReadingDataDeactivated = false
    /**
     * True from seek() until play(), prepare() or sendLive(). While true, packets bypass the
     * BufferQueue and are decoded one frame at a time.
     */
    var isSeekSent = AtomicBoolean(false)
    /**
     * Byte and packet counters for received data. Both are reset to zero in stop().
     */
    var dataConsumed: Long = 0
    var numberOfPacketsReceived: Long = 0
    val bufferQueue = BufferQueue()
    lateinit var frameBitmap: Bitmap
    var onSnapShotPrepared: OnSnapShotPrepared? = null
    var onVideoDimensionsDetermined: OnVideoDimensionsDetermined? = null
    /**
     * Arrival time of the previous live packet. Zero means there is none, and play, pause, seek
     * and speed reset it so the gap across a command is not turned into an FPS value.
     */
    var lastReceivedTime: Long = 0
    var onDateReceived: OnDateReceived? = null
    /**
     * Time of the previous rendered frame, used for the output FPS reported with the true flag.
     */
    var lastRenderTime: Long = 0
    private val MAX_TIME_BETWEEN_CONSECUTIVE_PLAYBACK_FRAMES = 30L

    var onNewPacketArrived: OnNewPacketArrived? = null

    /**
     * Frames waiting for single-frame decoding. Each addition assigns a new copied list, because a
     * StateFlow emits only when the new value is not equal to the old one. In contrast, poll()
     * changes the current list in place and emits nothing.
     */
    internal var playBackSimultaneousFrames = MutableStateFlow<Queue<ByteArray>>(LinkedList())

    /**
     * Set true at the start of configureDecoder and cleared only after a decoder was created and
     * started, so it stays true after an MJPEG header.
     */
    private val isMediaCodecBeingConfigured = AtomicBoolean(false)

    /**
     * Starts true. While it is false, packets take the single-frame path until the output of the
     * first I-frame is rendered.
     */
    internal val isFirstKeyFrameRendered = AtomicBoolean(true)

    /**
     * Gate for the single-frame path. It is false while one frame is being decoded, and the
     * output, error or failed-start path sets it back to true.
     */
    var decodingOfLastSingleFrameIsDone = MutableStateFlow(true)

    /**
     * Both collectors take this lock before polling, so polling a frame and starting its render
     * never overlap between them.
     */
    internal val mutex = Mutex()

    /**
     * An uncaught exception in a collector is handed here and dropped. That ends the collector
     * without crashing the process.
     */
    val exceptionHandler = CoroutineExceptionHandler { context, exception ->
    }

    /**
     * Both collectors run in this scope; stop() cancels them with the rest of the streamer.
     */
    private val collectorScope = CoroutineScope(Dispatchers.Default + exceptionHandler)

    /**
     * Builds the socket with onNewData as its reader, and starts both collectors immediately; they
     * stay idle until frames are queued in seek mode. A socket error notifies onSocketErrorAndStop
     * and then stops the streamer.
     */
    init {
        socket = WebSocket(
            token = token,
            url = url,
            streamId = camera,
            channel = channel,
            reader = { onNewData(it) },
            onError = {
                Log.d("shirdalApp", "here 28")
                showErrorAndStop("videoSocketClosedError")
            },
            pemCerts = pemCerts
        )

        observeIfDecodingOfLastSingleFrameIsDone()
        observePlayBackSimultaneousFramesList()
    }

    /**
     * Runs on each new queue value. For example, after a seek three packets arrive: the first
     * emission renders packet 1, an I-frame, which closes the gate, so emissions 2 and 3 return
     * early. Packet 2 is popped later by the other collector, once the gate reopens.
     */
    private fun observePlayBackSimultaneousFramesList() {
        collectorScope.launch {
            playBackSimultaneousFrames.collect {
                Log.d("theflowtest",
                    "nu isSeekSent = $isSeekSent & decodingOfLastSingleFrameIsDone = ${decodingOfLastSingleFrameIsDone.value}"
                )

                // Because && binds tighter than ||, this skips both normal live mode and any
                // moment when a single-frame decode is still running.
                if (!isSeekSent.get() && isFirstKeyFrameRendered.get() ||
                    !decodingOfLastSingleFrameIsDone.value) {
                    return@collect
                }

                mutex.withLock {
                    // Emissions include the empty lists assigned by play, prepare and the output
                    // callback, so an empty queue is normal here.
                    if (playBackSimultaneousFrames.value.isNotEmpty()) {
                        Log.d("theflowtest",
                            "number before : ${playBackSimultaneousFrames.value.size}"
                        )
                        var poppedFrame = playBackSimultaneousFrames.value.poll()
                        Log.d("theflowtest",
                            "number after (must have become -1) : ${playBackSimultaneousFrames.value.size}"
                        )
                        startRenderFrame(poppedFrame!!)
                    }
                }
            }
        }
    }

    /**
     * Runs each time the gate value changes. When a decode finishes and the gate reopens, the next
     * queued frame is drained, so frames that arrived during the decode are handled one by one.
     */
    private fun observeIfDecodingOfLastSingleFrameIsDone() {
        collectorScope.launch {
            decodingOfLastSingleFrameIsDone.collect {
                Log.d("theflowtest",
                    "nu2 isSeekSent = $isSeekSent & decodingOfLastSingleFrameIsDone = ${decodingOfLastSingleFrameIsDone.value}"
                )

                // Reads the emitted value rather than the flow's current value, unlike the other
                // collector.
                if (!isSeekSent.get() && isFirstKeyFrameRendered.get() || !it) {
                    return@collect
                }

                mutex.withLock {
                    if (playBackSimultaneousFrames.value.isNotEmpty()) {
                        Log.d("theflowtest",
                            "2number before : ${playBackSimultaneousFrames.value.size}"
                        )
                        var poppedFrame = playBackSimultaneousFrames.value.poll()
                        Log.d("theflowtest",
                            "2number after (must have become -1) : ${playBackSimultaneousFrames.value.size}"
                        )
                        startRenderFrame(poppedFrame!!)
                    }
                }
            }
        }
    }

    /**
     * Same wiring as init, except that a socket error only calls stop() and does not notify
     * onSocketErrorAndStop.
     */
    private fun createSocket() {
        socket = WebSocket(
            token = token,
            url = url,
            streamId = camera,
            channel = channel,
            reader = { onNewData(it) },
            onError = {
                Log.d("shirdalApp", "here27")
                stop()
            },
            pemCerts = pemCerts
        )
    }

    /**
     * Routes each packet by type and mode: headers reconfigure the decoder, packets in seek or
     * first-key-frame mode are queued for single-frame decoding, and the rest go to the
     * BufferQueue. Packets shorter than 16 bytes are counted and then dropped.
     */
    private fun onNewData(data: ByteArray) {
        Log.d("shirdalApp", "here9 : onNewDatatriggered isSeekSent ; ${isSeekSent}")
        if (isReadingDataDeactivated)
            return
        dataConsumed += data.size
        numberOfPacketsReceived++
        onNewPacketArrived?.newPacketArrived()
        // Headers reconfigure the decoder whatever mode the streamer is in.
        if (isHeader(data) && data.size >= 16) {
            Log.d("shirdalApp", "here8 : onNewDataisHeader")
            configureDecoder(data)
        } else if (data.size >= 16 && (isSeekSent.get() || !isFirstKeyFrameRendered.get())
        ) {
            // Copy-and-append so that the StateFlow sees an unequal value and wakes the
            // collectors.
            var tmp = LinkedList<ByteArray>(playBackSimultaneousFrames.value)
            tmp.add(data)
            playBackSimultaneousFrames.value = tmp
        } else if (data.size >= 16 && !isSeekSent.get() &&
            isFirstKeyFrameRendered.get()) {

            // The input rate is 1000 divided by the gap to the previous packet. For example,
            // packets 40 ms apart report 1000/40 = 25.0 with the false flag.
            if (lastReceivedTime != 0L){
                Log.d("fpsNow","lastReceivedTime = $lastReceivedTime")
                Log.d("fpsNow","(1000f/(System.currentTimeMillis() - lastReceivedTime).toFloat()) = " +
                        "${1000f/(System.currentTimeMillis() - lastReceivedTime).toFloat()}"
                )
                var fpsNow = 1000.0/(System.currentTimeMillis() - lastReceivedTime)
                bufferQueue.setLastMeanOutputFPS(fpsNow,false)
                lastReceivedTime = System.currentTimeMillis()
                bufferQueue.addToQueue(data, video)
            }else{
                // The first packet after a reset has no previous time, so it reports 0.0.
                Log.d("fpsNow","lastReceivedTime = 0L, lastReceivedTime = $lastReceivedTime")
                bufferQueue.setLastMeanOutputFPS(0.0, false)
                lastReceivedTime = System.currentTimeMillis()
                bufferQueue.addToQueue(data, video)
            }

        }
    }

    /**
     * An optional ready-made socket from the ws client library replaces the inner one before
     * connecting. Frames popped by the BufferQueue are then sent to startRenderFrame, and setting
     * isStarted enables the playback commands.
     */
    fun start(_socket: com.neovisionaries.ws.client.WebSocket?) {
        if (_socket != null) {
            socket.webSocket = _socket
        }
        Log.d("neww", "gehe 1")
        socket.start()
        bufferQueue.setOnNewFramePopped { startRenderFrame(it) }
        bufferQueue.startBufferQueue()
        isStarted = true
    }

    /**
     * Called both from BufferQueue pops and from the seek collectors. Display exceptions are
     * caught, so a bad frame is dropped without stopping the pipeline. Because displayDate runs in
     * the same try, a date error also skips that frame's display.
     */
    internal fun startRenderFrame(data: ByteArray) {
        isPlaying = true
        if (data.size >= 16) {
            // Each frame posts its own one-second check, which sets isSecondsPassed only if
            // playback is still on when it runs.
            handler.postDelayed({
                if (isPlaying)
                    isSecondsPassed = true
            }, 1000)
            // The first frame after play() or sendLive() resets the reported outcome FPS to 0.0
            // once.
            if (!fpsCountingStarted) {
                bufferQueue.setLastOutComeFPS(0.0)
                fpsCountingStarted = true
            }
            if (video == "video/mJpeg") {
                Log.d("mjpegdecode", "here 481")
                try {
                    displayDate(data)
                    displayMJPEGFrame(data)
                } catch (e: Exception) {
                    Log.d("mjpegdecode", "error here 487: $e")
                }
                Log.d("mjpegdecode", "here 486")
            } else {
                try {
                    displayDate(data)
                    displayFrame(data)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Has two modes. In live mode, input is queued synchronously and at most one ready output is
     * rendered per call. In seek or first-key-frame mode, each I-frame gets its own asynchronous
     * decoder, and the gate stays closed until its output is rendered.
     */
    private fun displayFrame(data: ByteArray) {
        if (!isStreamStarted) {
            streamStateListener?.onStreamStarted()
        }
        isStreamStarted = true

        // Only the 16-byte prefix is logged; it is not otherwise used here.
        val async = data.copyOfRange(0, 16)

        Log.i("Stream buffer", async.contentToString())

        if (!isSeekSent.get() && isFirstKeyFrameRendered.get()) {
            try {

                // A timeout of -1 blocks this thread until an input buffer is free.
                val inIndex = mediaCodec.dequeueInputBuffer(-1)
                if (inIndex >= 0) {
                    var buffer = mediaCodec.getInputBuffer(inIndex)
                    val sampleData = data.copyOfRange(16, data.size)

                    buffer?.put(sampleData)
                    // Presentation time and flags are both 0, so the decoder gets no timing from
                    // the packet.
                    mediaCodec.queueInputBuffer(inIndex, 0, sampleData.size, 0, 0)
                    Log.d("sPrecision", "here isSeekfalse")


                    val bufferInfo = MediaCodec.BufferInfo()
                    // A timeout of 0 does not wait. A frame's output can therefore come out on a
                    // later call, and each call renders at most one ready frame.
                    val outIndex: Int = mediaCodec.dequeueOutputBuffer(bufferInfo, 0)

                    if (outIndex >= 0) {
                        mediaCodec.releaseOutputBuffer(outIndex, true)
                        // The render rate is 1000 divided by the gap since the previous render.
                        // For example, 33 ms gives about 30.3, while a first frame or a gap over
                        // 3000 ms reports 0.0.
                        if (lastRenderTime != 0L && System.currentTimeMillis() - lastRenderTime <= 3000L){
                            var fpsNow = 1000.0/(System.currentTimeMillis() - lastRenderTime)
                            bufferQueue.setLastMeanOutputFPS(fpsNow,true)
                        }else {
                            bufferQueue.setLastMeanOutputFPS(0.0, true)
                        }
                        Log.d("fpsNow","System.currentTimeMillis() - lastRenderTime = ${System.currentTimeMillis() - lastRenderTime}")
                        lastRenderTime = System.currentTimeMillis()
                    }

                } else {
                    Log.d("VideoVProblem", "VideoView Release Problem here2")

                }

            } catch (e: Exception) {
                Log.d("VideoVProblem", "VideoView Release Problem here3: $e")
                // Any codec exception rebuilds the decoder from the last header, and the packet
                // that failed is not retried.
                configureDecoder(lastConfigureData)

            }
        } else { // while seeking, each I-frame is decoded on its own with a freshly configured codec

            Log.d("firstKeyFrameP", "isSeekSent.get() = ${isSeekSent.get()} !isFirstKeyFrameRendered.get() = ${!isFirstKeyFrameRendered.get()} ")

            // The gate closes before the frame is inspected, so the collectors cannot pop the next
            // frame during this decode.
            decodingOfLastSingleFrameIsDone.value = false

            // Byte 0 equal to 1 marks a header and byte 2 equal to 1 marks an I-frame. Any other
            // frame is treated as a P-frame and skipped, with the gate reopened, because it cannot
            // be decoded without the frames before it.
            if (data[0] == 1.toByte()) {
                Log.v("mjpegdecode", "frame is header")
                return
            } else if (data[2] == 1.toByte()) {
                Log.v("mjpegdecode", "frame is I Frame")
            } else {
                Log.v("mjpegdecode", "frame is P Frame")
                decodingOfLastSingleFrameIsDone.value = true
                return
            }

            try {
                // The previous decoder is discarded. Errors are ignored because it may already be
                // released or in an error state.
                mediaCodec.stop()
                mediaCodec.release()
            } catch (e: Exception) { }

            // Creates an unconfigured decoder of the header's type and adds a flexible YUV color
            // format to mediaFormat. That key stays in the format until the next configureDecoder
            // builds a new one.
            mediaCodec = getSingleFrameMediaCodec(lastConfigureData)!!

            mediaCodec.configure(mediaFormat, Surface(textureView.surfaceTexture), null, 0)

            Log.d("sPrecision", "hereslider")

            val sampleData = data.copyOfRange(16, data.size)

            Log.d("sPrecision", "hereslider2")

            // The callbacks drive this decoder asynchronously once start() runs. The whole I-frame
            // is its only input.
            mediaCodec.setCallback(object : MediaCodec.Callback() {
                override fun onInputBufferAvailable(_codec: MediaCodec, index: Int) {
                    try {
                        val buffer = _codec.getInputBuffer(index)

                        Log.d("sPrecision", "hereslider3")


                        buffer?.put(sampleData)

                        Log.d("sPrecision", "hereslider4")

                        Log.d("sPrecision", "isSeekSent")



                        // The end-of-stream flag marks this single frame as the whole input, so
                        // the decoder can emit it without waiting for more data.
                        mediaCodec.queueInputBuffer(
                            index,
                            0,
                            sampleData.size,
                            0,
                            MediaCodec.BUFFER_FLAG_END_OF_STREAM
                        )
                        Log.d("firstKeyFrameP", "2isSeekSent.get() = ${isSeekSent.get()} !isFirstKeyFrameRendered.get() = ${!isFirstKeyFrameRendered.get()} ")
                    } catch (e: Exception) {
                        Log.d("theflowtest", "nu6, error = $e")

                        try {
                            _codec.flush()
                        }catch (e2: Exception) {
                            Log.d("theflowtest", "nu7, error = $e2")
                        }

                    }
                }

                override fun onOutputBufferAvailable(
                    _codec: MediaCodec,
                    index: Int,
                    info: MediaCodec.BufferInfo
                ) {
                    try {
                        Log.d("sPrecision", "here isSeektrue2")

                        if (index >= 0) {
                            // Rendering to the TextureView surface is what makes the sought frame
                            // visible.
                            _codec.releaseOutputBuffer(index, true)
                        }

                        Log.d("firstKeyFrameP", "3isSeekSent.get() = ${isSeekSent.get()} !isFirstKeyFrameRendered.get() = ${!isFirstKeyFrameRendered.get()} ")
                    } catch (e: Exception) {
                        Log.d("mediaacodecErrorhere", "errors here: $e")
                    }
                    // When a first key frame was pending, its output marks it rendered and drops
                    // the frames queued meanwhile. Later packets then go through the normal live
                    // path. Either way the frame is out, so the gate reopens.
                    if (!isFirstKeyFrameRendered.get()) {
                        isFirstKeyFrameRendered.set(true)
                        playBackSimultaneousFrames.value = LinkedList<ByteArray>()
                    }
                    decodingOfLastSingleFrameIsDone.value = true
                }

                // Tries reset(), then flush() if reset fails. The gate reopens either way, so the
                // queue does not stall on a failed frame.
                override fun onError(_codec: MediaCodec, e: MediaCodec.CodecException) {
                    Log.d("mediaacodecErrorhere", "errors here2: $e")

                    try {
                        _codec.reset()
                    } catch (e2: Exception) {
                        Log.d("mediaacodecErrorhere", "errors here3: $e2")

                        try {
                            _codec.flush()
                        }catch (e3: Exception) {
                            Log.d("mediaacodecErrorhere", "errors here4: $e2")
                        }
                    }

                    decodingOfLastSingleFrameIsDone.value = true
                }

                override fun onOutputFormatChanged(_codec: MediaCodec, format: MediaFormat) {
                    // do nothing
                }
            })
            // The gate is reopened by the output callback once this frame is rendered, or here
            // when the codec does not start.
            try {
                mediaCodec.start()
            } catch (e: Exception) {
                decodingOfLastSingleFrameIsDone.value = true
                mediaCodec.flush()
            }
        }
    }


    /**
     * Decodes the frame time and passes it to onDateReceived in several forms: the raw double, a
     * UTC formatted string, and a Persian calendar date and time. An OLE automation date counts
     * days from 1899-12-30, with the fraction as the time of day; for example, 2.5 is 1900-01-01
     * 12:00.
     */
    private fun displayDate(data: ByteArray) {
        // bytes 4..12 hold the frame time as a little-endian OLE automation date
        val doubleDate = ByteBuffer.wrap(data.copyOfRange(4, 12))
            .order(ByteOrder.LITTLE_ENDIAN).double
        // The BigDecimal is built only to log the value in plain notation, without an exponent.
        val dd = BigDecimal(doubleDate.toString())
        Log.i("DATE", dd.toPlainString())
        val date = SerialDate.convertFromOADate(doubleDate, false)
        SerialDate.myFormat.timeZone = TimeZone.getTimeZone("UTC")

        Log.d(
            "shirdalApp",
            "here8 : onNewData: is NOT Header, its time is:" + SerialDate.myFormat.format(date) +
                    " and its HEX is equal to: " + Utils.bytesToHex(data)
        )
        Log.d("Streamer", "$date")
        //convert date to jalali
        try {
            // Calendar.getInstance() uses the device's default time zone. The Persian date and the
            // hour, minute and second therefore follow local time, while dateReceived is formatted
            // in UTC.
            val calendar = Calendar.getInstance()
            calendar.time = date
            val year = calendar[Calendar.YEAR]
            // Calendar months are zero-based, so 1 is added before the Gregorian-to-Persian
            // conversion.
            val month = calendar[Calendar.MONTH] + 1
            val day = calendar[Calendar.DAY_OF_MONTH]
            Log.d("shirdalApp", "year, month, day = " + year + month + day)
            val cal = DateConverter()
            cal.gregorianToPersian(year, month, day)
            val shYear: String = Utils.convertFA(cal.year.toString())
            val shMonth: String = Utils.convertFA(String.format("%02d", cal.month))
            val shDay: String = Utils.convertFA(String.format("%02d", cal.day))
            val hour: String = Utils.convertFA(String.format("%02d", calendar[Calendar.HOUR_OF_DAY]))
            val minute: String = Utils.convertFA(String.format("%02d", calendar[Calendar.MINUTE]))
            val second: String = Utils.convertFA(String.format("%02d", calendar[Calendar.SECOND]))
            val jalali = "$shYear/$shMonth/$shDay    $hour:$minute:$second"
            Log.d("shirdalApp", "jalali date: $jalali")
            onDateReceived?.jalaliFormatDateReceived("$shYear/$shMonth/$shDay")
            onDateReceived?.timeReceived("$hour:$minute:$second")
        } catch (e: Exception) {
            Log.d("shirdalApp", "error in jalali calendar:$e")
        }


        // The windows-format callback gets the raw day count as text, for example "45000.25".
        onDateReceived?.windowsFormatDateReceived(doubleDate.toString())
        SerialDate.myFormat.timeZone = TimeZone.getTimeZone("UTC")
        onDateReceived?.dateReceived(SerialDate.myFormat.format(date))
    }

    /**
     * Stores the header for later rebuilds and builds a MediaFormat from it. An unknown codec
     * index closes the socket and reports an error on the main thread. When no decoder comes back,
     * as for MJPEG or a failed create, mediaCodec is not reassigned and the flag stays set.
     */
    private fun configureDecoder(data: ByteArray) {
        isMediaCodecBeingConfigured.set(true)
        lastConfigureData = data
        // mediaFormat must be assigned before getMediaCodec runs, because that call configures the
        // new decoder with it.
        val format = getMediaFormat(data)
        if (format == null) {
            socket.close()

            displayCodecError()
            return
        }
        mediaFormat = format

        var decoder: MediaCodec? = try {
            getMediaCodec(data)
        } catch (e: Exception) {
            Log.d("sPrecision", "errorsl: $e")
            null
        }

        if (decoder != null) {
            Log.d("sPrecision", "good sl3: ")
            mediaCodec = decoder
            mediaCodec.start()
            isMediaCodecBeingConfigured.set(false)
        }
    }

    private fun displayCodecError() {
        // Posted to the main thread. It requires streamStateListener to be set.
        Handler(Looper.getMainLooper()).post { streamStateListener!!.onDisplayError() }
    }

    /**
     * The codec index is little-endian, so it is reversed for BigInteger. For example, bytes 02 00
     * 00 00 become 00 00 00 02, which gives 2 and then Codec.values()[2]. An index outside the
     * enum, or a negative one from a high top byte, falls back to "video/avc".
     */
    private fun getMediaCodec(data: ByteArray): MediaCodec? {
        val bigInteger = BigInteger(data.copyOfRange(12, 16).reversed().toByteArray())
        val codec = Codec.values().getOrNull(bigInteger.toInt())
        when (codec) {
            Codec.mpeg4 -> {
                video = "video/mp4v-es"
            }
            Codec.h265 -> {
                video = "video/hevc"
            }
            Codec.h264 -> {
                video = "video/avc"
            }
            Codec.mJpeg -> {
                video = "video/mJpeg"
            }
            else -> video = "video/avc"
        }

        Log.i("VideoStreamer", "video codec: $video")
        Log.i("shirdalApp", "video codec: $video")
        // MJPEG gets no MediaCodec; its frames are drawn as bitmaps instead.
        if (video == "video/mJpeg") {
            Log.d("shirdalApp", "MJPEG")
            return null
        }
        try {
            // Stops and releases the previous decoder before creating its replacement. On the
            // first call mediaCodec is uninitialized and the access throws, which is caught here.
            mediaCodec.stop()
            mediaCodec.release()
        } catch (e: Exception) {
            Log.d("sPrecision", "errorsl2: $e")
        }
        val codecMedia = MediaCodec.createDecoderByType(video)

        // The decoder renders straight to a Surface made from the TextureView's SurfaceTexture, so
        // that texture must already exist.
        codecMedia.configure(mediaFormat, Surface(textureView.surfaceTexture), null, 0)
        return codecMedia
    }

    /**
     * Uses the same index-to-MIME mapping as getMediaCodec, but leaves releasing the old codec and
     * configuring the new one to the caller.
     */
    private fun getSingleFrameMediaCodec(data: ByteArray): MediaCodec? {
        val bigInteger = BigInteger(data.copyOfRange(12, 16).reversed().toByteArray())
        val codec = Codec.values().getOrNull(bigInteger.toInt())
        when (codec) {
            Codec.mpeg4 -> {
                video = "video/mp4v-es"
            }
            Codec.h265 -> {
                video = "video/hevc"
            }
            Codec.h264 -> {
                video = "video/avc"
            }
            Codec.mJpeg -> {
                video = "video/mJpeg"
            }
            else -> video = "video/avc"
        }

        Log.i("VideoStreamer", "video codec: $video")
        Log.i("shirdalApp", "video codec: $video")
        if (video == "video/mJpeg") {
            Log.d("shirdalApp", "MJPEG")
            return null
        }

        val codecMedia = MediaCodec.createDecoderByType(video)

        mediaFormat.setInteger(
            MediaFormat.KEY_COLOR_FORMAT,
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible
        )

        return codecMedia
    }

    /**
     * Returns null for any index outside the Codec enum, including negative values.
     * configureDecoder treats that null as a codec error.
     */
    private fun getMediaFormat(data: ByteArray): MediaFormat? {
        // bytes 12..16 hold the codec index, little-endian
        val bigInteger = BigInteger(data.copyOfRange(12, 16).reversed().toByteArray())
        val codec = Codec.values().getOrNull(bigInteger.toInt())
        var format: MediaFormat? = null
        when (codec) {
            Codec.mpeg4 -> {
                format = generateMPEG4()
            }
            Codec.h265 -> {
                format = generateHEVC()
            }
            Codec.h264 -> {
                format = generateAVC()
            }
            Codec.mJpeg -> {
                format = generateMJPEG()
            }
            else -> {
            }
        }
        return format
    }

    /**
     * Takes the width from mediaFormat when a decoder exists, from the last MJPEG bitmap
     * otherwise, and returns 0 before any frame has arrived.
     */
    fun getOriginalVideoWidth(): Int {
        return if (this::mediaCodec.isInitialized) {
            getWidthHeightFromMediaFormat(mediaFormat)[0]
        } else if (this::bm.isInitialized) {
            bm.width
        } else 0
    }

    /**
     * Takes the height using the same source order as getOriginalVideoWidth.
     */
    fun getOriginalVideoHeight(): Int {
        return if (this::mediaCodec.isInitialized) {
            getWidthHeightFromMediaFormat(mediaFormat)[1]
        } else if (this::bm.isInitialized) {
            bm.height
        } else 0
    }

    private fun isHeader(data: ByteArray): Boolean {
        return data[0] == 0x01.toByte()
    }

    /**
     * Sends "archive@" followed by the given time string.
     */
    fun sendArchive(time: String) {
        Log.d("shirdalApp", "archive sent: $time")
        Log.d("countingRequests", "archive sent: $time")
        socket.postData("archive@$time")
    }

    fun send(string: String) {
        socket.postData(string)
        Log.d("countingRequests", "socket.postData(string) : string = $string")
    }

    /**
     * Flushes, releases and rebuilds the decoder from the last header so no stale state remains,
     * then sends speed@1. The progress view shows for one second. Leaving seek mode, clearing the
     * queue, reopening the gate and restarting the BufferQueue happen even before start().
     */
    fun play() {
        lastReceivedTime = 0L
        if (isStarted) {

            if (this::mediaCodec.isInitialized) {
                try {
                    mediaCodec.flush()
                    mediaCodec.release()
                } catch (e: Exception) {
                }
                configureDecoder(lastConfigureData)
            }

            Log.d("shirdalApp", "Play sent: speed@1")
            Log.d("countingRequests", "Play sent: speed@1")
            socket.postData("speed@1")
            isPlaying = true
            progress.visibility = View.VISIBLE
            handler2 = Handler(Looper.getMainLooper())
            handler2.postDelayed({
                imageView.visibility = View.GONE
                progress.visibility = View.GONE
            }, 1000)
        }
        isSeekSent.set(false)

        // The collectors ignore this empty emission, because isSeekSent is now false.
        playBackSimultaneousFrames.value = LinkedList<ByteArray>()
        decodingOfLastSingleFrameIsDone.value = true
        lastReceivedTime = 0L
        fpsCountingStarted = false
        bufferQueue.startBufferQueue()
        bufferQueue.setLastMeanOutputFPS(0.0, false)
    }

    /**
     * Asks for live data and leaves seek mode, but keeps the current decoder and the BufferQueue
     * as they are.
     */
    fun prepare() {
        socket.postData("live")
        isSeekSent.set(false)
        playBackSimultaneousFrames.value = LinkedList<ByteArray>()
        decodingOfLastSingleFrameIsDone.value = true
    }

    /**
     * Sends speed@0, resets the input rate to 0.0 and drops pending one-second checks. It does
     * nothing before start().
     */
    fun pause() {
        if (isStarted) {
            Log.d("shirdalApp", "Pause sent: speed@0")
            Log.d("countingRequests", "Pause sent: speed@0")
            socket.postData("speed@0")
            isPlaying = false
            lastReceivedTime = 0L
            try {
                bufferQueue.setLastMeanOutputFPS(0.0, false)
                handler.removeCallbacksAndMessages(null)
            } catch (e: Exception) {
                Log.d("shirdalApp", "error here 15.95:$e")
            }
        }
    }

    /**
     * After the seek command, incoming packets take the single-frame path until play(), prepare()
     * or sendLive() runs. The image view stays visible over the surface meanwhile.
     */
    fun seek(time: Double) {
        if (isStarted) {
            socket.postData("seek@$time")
            isSeekSent.set(true)
            lastReceivedTime = 0L
            imageView.visibility = View.VISIBLE
            Log.d("seeksent", "seek sent: $time")
            Log.d("countingRequests", "seek sent: $time")
            bufferQueue.setLastMeanOutputFPS(0.0, false)
        }
    }

    fun speed(speed: Float) {
        if (isStarted) {
            socket.postData("speed@$speed")
            Log.d("countingRequests", "speed sent: $speed")
            lastReceivedTime = 0L
        }
    }

    /**
     * Each teardown step has its own try, so a step that fails, for example on an uninitialized
     * property, does not skip the rest. Cancelling collectorScope ends both collectors for good,
     * because they are launched only in init.
     */
    fun stop() {
        imageView.visibility = View.GONE
        dataConsumed = 0
        numberOfPacketsReceived = 0
        isPlaying = false
        try {
            handler.removeCallbacksAndMessages(null)
        } catch (e: Exception) {
            Log.d("shirdalApp", "error here 15.95:$e")
        }
        try {
            handler2.removeCallbacksAndMessages(null)
        } catch (e: Exception) {
            Log.d("shirdalApp", "error here 15.95:$e")
        }
        try {
            displayFrameThread.interrupt()
        } catch (e: Exception) {
            Log.d("shirdalApp", "error here 15.95:$e")
        }
        try {
            socket.close()
            Log.d("countingRequests", "stop sent, socket is Closed? ${socket == null}")
        } catch (e: Exception) {
            Log.d("shirdalApp", "error here 15:$e")
        }
        try {
            mediaCodec.release()
        } catch (e: Exception) {
        }
        try {
            bufferQueue.stopBuffer()
        } catch (e: Exception) {
        }
        collectorScope.cancel()
    }

    fun releaseMC() {
        // Releases the decoder without stopping it first. This throws if no decoder was ever
        // created.
        mediaCodec.release()
    }

    fun ptz(pan: Double, tilt: Double, zoom: Double) {
        socket.postData("ptz@$pan@$tilt@$zoom")
    }

    /**
     * Compresses the current screenshot to JPEG at quality 100 and delivers the bytes with
     * cameraId on the main thread. It returns silently when no screenshot can be taken.
     */
    fun sendSnapShot(cameraId: String) {
        Log.d("snapshot", "sendSnapShot")
        val bm: Bitmap = try {
            getScreenShot()!!
        } catch (e: Exception) {
            return
        }
        Log.d("snapshot", "is bitmap null? " + (bm == null).toString())
        val byteArrayOutputStream = ByteArrayOutputStream()
        bm?.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
        val byteArray = byteArrayOutputStream.toByteArray()
        Handler(Looper.getMainLooper()).post {
            onSnapShotPrepared?.snapShotPrepared(
                byteArray,
                cameraId
            )
        }
        Log.d("snapshot", "sendSnapShot3")
    }


    /**
     * Rebuilds the decoder the same way as play(), restarts the BufferQueue, leaves seek mode and
     * asks for live data. It resets fpsCountingStarted but does not clear the single-frame queue.
     */
    fun sendLive() {
        if (this::mediaCodec.isInitialized) {
            try {
                mediaCodec.flush()
                mediaCodec.release()
            } catch (e: Exception) {
            }
            configureDecoder(lastConfigureData)
        }

        bufferQueue.startBufferQueue()
        imageView.visibility = View.GONE
        isSeekSent.set(false)
        socket.postData("live")
        Log.d("speedBug", "live sent now")
        fpsCountingStarted = false
    }


    /**
     * Draws each MJPEG frame on its own thread, after interrupting the previous one. On the first
     * call no thread exists yet, so the lateinit access throws and is ignored.
     */
    private fun displayMJPEGFrame(data: ByteArray) {
        try {
            displayFrameThread.interrupt()
        } catch (e: Exception) {
        }
        displayFrameThread = object : Thread() {
            override fun run() {
                try {

                    if (!isStreamStarted) {
                        streamStateListener?.onStreamStarted()
                    }
                    isStreamStarted = true

                    if (textureView == null) {
                        Log.d("mjpegdecode", "here 499.11: surfaceview null")
                    }
                    try {
                        Log.d("mjpegdecode", "here 499.13")
                        if (data[0] == 0x01.toByte()) {
                            Log.v("mjpegdecode", "frame is header")
                        } else {
                            // The JPEG payload starts after the 16-byte prefix.
                            val sampleData = data.copyOfRange(16, data.size)
                            val bitmap = BitmapFactory.decodeByteArray(
                                sampleData,
                                0,
                                sampleData.size
                            )
                            bm = bitmap
                            if (!isMJPEGDimensionsDetermined) {
                                onVideoDimensionsDetermined?.videoDimensionsDetermined(
                                    bm.width,
                                    bm.height
                                )
                                isMJPEGDimensionsDetermined = true
                            }
                            if (bm == null) {
                                Log.d("mjpegdecode", "bm null, data = $data")
                                return
                            }
                            // The canvas is filled black and the bitmap is scaled to the full view
                            // bounds, so the picture stretches to the view's shape.
                            val c = textureView.lockCanvas()
                            val paint = Paint()
                            val viewBounds = Rect(0, 0, textureView.width, textureView.height)
                            c!!.drawColor(Color.BLACK)
                            c.drawBitmap(bm, null, viewBounds, paint)
                            if (c != null) {
                                textureView.unlockCanvasAndPost(c)
                            }
                            // Uses the same render-rate rule as the decoder path: 1000 over the
                            // gap since the last render, or 0.0 for a first frame or a gap over
                            // 3000 ms.
                            if (lastRenderTime != 0L && System.currentTimeMillis() - lastRenderTime <= 3000L){
                                var fpsNow = 1000.0/(System.currentTimeMillis() - lastRenderTime)
                                bufferQueue.setLastMeanOutputFPS(fpsNow,true)
                            }else {
                                bufferQueue.setLastMeanOutputFPS(0.0, true)
                            }
                            Log.d("fpsNow","System.currentTimeMillis() - lastRenderTime = ${System.currentTimeMillis() - lastRenderTime}")
                            lastRenderTime = System.currentTimeMillis()
                        }
                    } catch (e: Exception) {
                        Log.d(
                            "mjpegdecode",
                            "here 497 data length = " + data.size.toString() + "error here 491.14: " + e
                        )
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    Log.d("shirdalApp", "error here35.2 :$ex")
                }
            }
        }
        displayFrameThread.start()
    }





    /**
     * Only resets the reported input rate to 0.0; the queued frames are left in place.
     */
    fun emptyBufferQueue() {
        bufferQueue.setLastMeanOutputFPS(0.0, false)
    }

    fun ClearTextureView() {
    }

    /**
     * In live mode, or without a decoder or frameBitmap, it captures the TextureView when a
     * decoder exists, falls back to the last MJPEG bitmap, and returns null otherwise. In seek
     * mode with both present, it returns frameBitmap.
     */
    fun getScreenShot(): Bitmap?{
        val bm: Bitmap?
        if (!isSeekSent.get() && isFirstKeyFrameRendered.get() || !this::mediaCodec.isInitialized || !this::frameBitmap.isInitialized) {
            bm = if (this::mediaCodec.isInitialized) {
                Log.d("snapshot", "sendSnapShot1")
                try {
                    val textureBitmap = textureView.bitmap!!
                    Log.d("snapshot", "sendSnapShot1.1")
                    val widthHeight = getWidthHeightFromMediaFormat(mediaFormat)
                    Log.d("snapshot", "sendSnapShot1.2")
                    // Scales the view capture to the stream size from mediaFormat. For example, a
                    // 1080×608 capture becomes 1920×1080 when the format reports that size.
                    val bitmap = Bitmap.createScaledBitmap(textureBitmap, widthHeight[0], widthHeight[1], true)
                    Log.d("snapshot", "sendSnapShot1.3")
                    bitmap
                } catch (e: Exception) {
                    return null
                }
            } else if (this::bm.isInitialized) {
                Log.d("snapshot", "sendSnapShot2")
                this.bm
            } else {
                Log.d("snapshot", "else!!")
                return null
            }
        } else {
            bm = frameBitmap
            Log.d("snapshot", "sendSnapShot0.9")
        }
        return bm
    }

    /**
     * Returns true and rebuilds the decoder on the new view whenever mediaCodec has been
     * initialized, whatever its type. Otherwise it returns false and keeps the current view.
     */
    fun changeTextureViewIfH264(_textureView: TextureViewWithPanAndZoom): Boolean{
        return if (this::mediaCodec.isInitialized) {
            try{
                mediaCodec.stop()
                mediaCodec.release()
            } catch (e: Exception){}
            textureView = _textureView
            configureDecoder(lastConfigureData)
            true
        } else false
    }

    /**
     * Called for every packet onNewData accepts, before it is routed.
     */
    interface OnNewPacketArrived {
        fun newPacketArrived()
    }

    /**
     * Requires onSocketErrorAndStop to be set before a socket error can occur. It notifies that
     * listener first, then runs the full stop().
     */
    private fun showErrorAndStop(reason: String) {
        onSocketErrorAndStop.socketErrorAndStop(reason)
        stop()
    }

    private fun restart() {
    }

}
