/*
 * Runs one WebSocket client connection on its own thread. run() either creates and connects a
 * socket with hostname verification or reuses one already assigned. Once connected it sends an
 * auth frame carrying the token, then polls every 100 ms to flush text messages queued by
 * postData. Each incoming binary frame gets one of three outcomes: a text reply, delivery to the
 * reader callback, or close() when the connection is marked stopped. The isStopped flag is shared
 * by the listener, the poll loop and close(). A disconnect, a connect failure or close() sets it,
 * and that ends the loop.
 */
package com.norbelor.stream

import android.util.Log
import com.neovisionaries.ws.client.WebSocketAdapter
import com.neovisionaries.ws.client.WebSocketException
import com.neovisionaries.ws.client.WebSocketFactory
import com.neovisionaries.ws.client.WebSocketFrame
import com.norbelor.stream.utils.Utils
import java.util.LinkedList

class WebSocket(
    val token: String,
    val url: String,
    val streamId: String,
    val channel: String,
    val reader: (ByteArray) -> Any,
    val onError: () -> Any,
    var pemCerts: List<String> = emptyList()
) : Thread() {
    /**
     * Assigning a socket before start() makes run() reuse it; connect() is then skipped and only
     * Utils.isAllGone closes it on a binary frame.
     */
    var webSocket: com.neovisionaries.ws.client.WebSocket? = null
    /**
     * Written and read by the frame listener, the poll loop and close(); once it is true, the loop
     * in run() exits within about 100 ms.
     */
    var isStopped: Boolean = false
    var isThisStopped: Boolean = false

    /**
     * Guards postLinkedList between callers of postData and postStackData running on this thread.
     */
    var lock = Any()
    /**
     * FIFO of outgoing text frames: add appends at the tail and pop takes from the head, so frames
     * go out in the order they were posted.
     */
    var postLinkedList: LinkedList<String> = LinkedList<String>()
    override fun run() {
        Log.i("WebSocket", "running thread")
        isThisStopped = true
        Log.d("shirdalApp2", "isStartedForThread")
        Log.d("shirdalApp2", "webSocket != null:" + (webSocket != null))
        // an existing socket is reused and not connected again
        val hasPreSocket = webSocket != null
        if (hasPreSocket) {
            Log.d("woow", "itshe")
        } else {
            val factory = WebSocketFactory()
            factory.setVerifyHostname(true)
            webSocket = factory.createSocket(url)
        }
        // The listener is added whether the socket is new or reused; its callbacks arrive from the
        // socket library, not from the poll loop below.
        webSocket?.addListener(object : WebSocketAdapter() {
            override fun onFrameError(
                websocket: com.neovisionaries.ws.client.WebSocket?,
                cause: WebSocketException?,
                frame: WebSocketFrame?
            ) {
            }

            override fun onError(
                websocket: com.neovisionaries.ws.client.WebSocket?,
                cause: WebSocketException?
            ) {
                cause?.printStackTrace()

            }

            override fun onConnectError(
                websocket: com.neovisionaries.ws.client.WebSocket?,
                exception: WebSocketException?
            ) {
                Log.i("WebSocket", "connect error")
            }

            override fun onBinaryFrame(
                websocket: com.neovisionaries.ws.client.WebSocket?,
                frame: WebSocketFrame?
            ) {
                Log.d("tagshirdal", "websocket.kt,Frame message received: = ${frame?.payload.contentToString()}")
                Log.d("xeww", "here, isStopped = ${isStopped} Utils.isAllGone = ${Utils.isAllGone}")
                // Closes instead of delivering in two cases: the socket was created here and has
                // stopped, or Utils.isAllGone is set.
                if ((isStopped && !hasPreSocket)  || Utils.isAllGone) {
                    Log.d("shirdalApp2", "ondata: is stopped")
                    close()
                } else if (frame?.payload.contentToString() == "[1]" && !isStopped) {
                    // a single byte 1 from the server is answered with "live"
                    Log.d("shirdalApp", "live sent")
                    websocket?.sendFrame(WebSocketFrame.createTextFrame("live"))
                } else if (frame != null) {
                    Log.d("shirdalApp2", "ondata: is NOT stopped: ${Utils.isAllGone}")
                    // Any other payload reaches the reader, for example the two bytes 1 and 2,
                    // whose contentToString is "[1, 2]"; a null frame is dropped.
                    onNewData(frame.payload)

                }
            }

            override fun onSendError(
                websocket: com.neovisionaries.ws.client.WebSocket?,
                cause: WebSocketException?,
                frame: WebSocketFrame?
            ) {
                Log.i("WebSocket", "send error")
            }

            override fun onSendingHandshake(
                websocket: com.neovisionaries.ws.client.WebSocket?,
                requestLine: String?,
                headers: List<Array<String>>?
            ) {
                Log.i("WebSocket", "sending handShake")
            }

            override fun onConnected(
                websocket: com.neovisionaries.ws.client.WebSocket?,
                headers: Map<String?, List<String?>?>?
            ) {
                Log.d("shirdalApp", "websocket.kt, connected!!: = ")
                Log.i("WebSocket", "connected")

                Log.i("WebSocket", "sending info")
                // Authenticates first by sending the token as the text auth@<token>; queued posts
                // go out through the poll loop only while the socket is open.
                webSocket?.sendFrame(WebSocketFrame.createTextFrame("auth@$token"))
                Log.i("WebSocket", "data has been sent")
            }

            override fun onDisconnected(
                websocket: com.neovisionaries.ws.client.WebSocket?,
                serverCloseFrame: WebSocketFrame?,
                clientCloseFrame: WebSocketFrame?,
                closedByServer: Boolean
            ) {
                Log.d(
                    "shirdalApp20",
                    "onDisconnected :clientCloseFrame: $clientCloseFrame" +
                            "serverCloseFrame: ${serverCloseFrame}closedByServer: $closedByServer"
                )
                // Ends the poll loop in run(), and makes later binary frames on a socket created
                // here trigger close().
                isStopped = true
            }
        })
        Log.i("WebSocket", "connecting")
        try {
            // connect() runs only for a socket created above; a reused socket keeps whatever
            // connection state it already has.
            if (!hasPreSocket) {
                webSocket?.connect()
            }
        } catch (e: WebSocketException) {
            e.printStackTrace()
            try {
                // Set before onError() so the loop below exits at once; only a WebSocketException
                // thrown by the callback is caught here.
                isStopped = true
                onError()
            } catch (e1: WebSocketException) {
                e1.printStackTrace()
            }
        }
        // Polls every 100 ms. An interrupt from close() makes sleep throw, which breaks out even
        // before isStopped is seen.
        while (!isStopped) {
            if (!postLinkedList.isEmpty()) {
                postStackData()
            }
            try {
                sleep(100)
            } catch (e: Exception) {
                break
            }
        }
    }

    private fun postStackData() {
        synchronized(lock) {
            // Stops when the queue empties or the socket is no longer open, leaving the remaining
            // messages for a later pass; run() assigns webSocket before the loop, so it is
            // non-null here.
            while (!postLinkedList.isEmpty() && webSocket!!.isOpen) {
                Log.i("WebSocketSendSynch", "sending: ${postLinkedList.peek()}")
                webSocket?.sendFrame(WebSocketFrame.createTextFrame(postLinkedList.pop()))
            }
        }
    }

    private fun onNewData(binary: ByteArray) {
        // Hands the raw binary payload to the reader given at construction; the reader's return
        // value is ignored.
        reader(binary)
    }

    /**
     * Only queues the message. The poll loop sends it within about 100 ms if the socket is open;
     * if the loop has already ended, it is never sent.
     */
    @Synchronized
    fun postData(data: String) {
        synchronized(lock) {
            postLinkedList.add(data)
        }
    }

    fun close() {
        try {
            // Listeners are cleared first, so the close and disconnect below produce no further
            // callbacks into this object, including onDisconnected.
            webSocket?.clearListeners()
            isStopped = true
            webSocket?.sendClose()
            webSocket?.disconnect()
            if (webSocket != null)
                Log.d("shirdalApp20", "this socket closed")
            // Interrupts this thread so a pending sleep in the poll loop ends; any exception from
            // these steps is logged and not rethrown.
            interrupt()
        } catch (e: Exception) {
            Log.d("shirdalApp2", "error here in stop: = $e")
        }

    }

    /**
     * Only sets isThisStopped, and always returns null.
     */
    fun setStoppedForThread(x: Boolean): Any? {
        isThisStopped = x
        Log.d("shirdalApp2", "isStoppedForThread")
        return null
    }
}
