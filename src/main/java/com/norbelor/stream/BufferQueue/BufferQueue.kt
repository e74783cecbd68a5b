package com.norbelor.stream.BufferQueue

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Frames from the socket thread wait here and are handed, in order, to onNewFramePopped on the
 * queue's own thread. The output is paced at the mean inbound rate; when the mean outcome (render)
 * rate falls below it, the pause shrinks by the same ratio so the display catches up.
 */
class BufferQueue {
    private val queue = LinkedBlockingQueue<ByteArray>()
    private var onNewFramePopped: ((ByteArray) -> Unit)? = null
    @Volatile private var worker: Thread? = null
    @Volatile private var inputFPS = 0.0
    private var inputSamples = 0
    @Volatile private var outComeFPS = 0.0
    private var outComeSamples = 0

    fun addToQueue(frame: ByteArray, mime: String) {
        queue.add(frame)
    }

    fun setOnNewFramePopped(callback: (ByteArray) -> Unit) {
        onNewFramePopped = callback
    }

    /** Starts the worker; does nothing while one is running. */
    @Synchronized
    fun startBufferQueue() {
        if (worker != null) return
        val thread = Thread { popFrames() }
        thread.isDaemon = true
        worker = thread
        thread.start()
    }

    @Synchronized
    fun stopBuffer() {
        worker?.interrupt()
        worker = null
        queue.clear()
    }

    /** A sample of the inbound rate, or of the render rate when isOutcome; 0.0 resets that mean. */
    @Synchronized
    fun setLastMeanOutputFPS(fps: Double, isOutcome: Boolean) {
        if (isOutcome) {
            outComeSamples = if (fps == 0.0) 0 else minOf(outComeSamples + 1, MEAN_SAMPLES)
            outComeFPS = if (fps == 0.0) 0.0 else outComeFPS + (fps - outComeFPS) / outComeSamples
        } else {
            inputSamples = if (fps == 0.0) 0 else minOf(inputSamples + 1, MEAN_SAMPLES)
            inputFPS = if (fps == 0.0) 0.0 else inputFPS + (fps - inputFPS) / inputSamples
        }
    }

    /** Restarts the render-rate mean from the given rate (0.0: no rate known). */
    @Synchronized
    fun setLastOutComeFPS(fps: Double) {
        outComeFPS = fps
        outComeSamples = if (fps == 0.0) 0 else 1
    }

    private fun popFrames() {
        val self = Thread.currentThread()
        try {
            while (worker === self) {
                val frame = queue.poll(100, TimeUnit.MILLISECONDS) ?: continue
                val started = System.currentTimeMillis()
                try {
                    onNewFramePopped?.invoke(frame)
                } catch (e: RuntimeException) {
                    // a frame that fails to render is dropped; the queue goes on
                }
                val input = inputFPS
                if (input <= 0.0) continue
                var interval = 1000.0 / input
                val outCome = outComeFPS
                if (outCome > 0.0 && outCome < input) interval *= outCome / input
                val wait = interval.toLong() - (System.currentTimeMillis() - started)
                if (wait > 0) Thread.sleep(wait)
            }
        } catch (e: InterruptedException) {
        }
    }

    companion object {
        private const val MEAN_SAMPLES = 25
    }
}
