/*
 * Polls a backend for camera status while a fragment's view is started, and passes one camera's
 * recording flag to a callback. A coroutine in the view lifecycle scope registers a response
 * listener on OurRest, then requests status every five seconds on the IO dispatcher. Each response
 * is a JSON array parsed with Gson, filtered by camera id, and delivered on the main thread
 * through OnStatusUpdated. The launched Job is kept so that cancelJob can stop polling, so
 * getLifecycleAwareRecordingStatus must run first.
 */
package ir.zenbetro.mobinio.view.customviews.camerastatushandler

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norbelor.stream.utils.model.restresponsepojo.cameraadvancedstataus.CameraAdvancedStatusItem
import ir.zenbetro.mobinio.network.OurRest
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DynamicRecordingStatus {
    /**
     * Lateinit and assigned only in getLifecycleAwareRecordingStatus; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var job: Job

    fun getLifecycleAwareRecordingStatus(
        fragment: Fragment,
        ourRest: OurRest,
        cameraId: String,
        onStatusUpdated: OnStatusUpdated
    ) {
        val exceptionHandler = CoroutineExceptionHandler { _, _ ->
            Log.d("viewlifecycletest", "-> exceptionHandler <-")
        }
        job = fragment.viewLifecycleOwner.lifecycleScope.launch(exceptionHandler) {
            Log.d("dsfff"," ffff")
            // The block restarts each time the view reaches STARTED and is cancelled when it drops
            // below, so the endless loop stops on stop, and the listener is registered again on
            // each start.
            fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                withContext(Dispatchers.IO) {

                    ourRest.setOnAdvancedStatusReceived { s ->
                        Log.d("dsfff"," $s")

                        val cameraAdvancedStatusItem: List<CameraAdvancedStatusItem> =
                            Gson().fromJson(
                                s,
                                object : TypeToken<ArrayList<CameraAdvancedStatusItem?>?>() {}.type
                            )

                        cameraAdvancedStatusItem.forEach {
                            // Ids are compared as text, so a numeric cameraId of 12 matches the
                            // argument "12".
                            val camId = "${it.cameraId}"
                            if (camId == cameraId) {
                                try {
                                    // Switching to Dispatchers.Main lets the callback touch views
                                    // whatever thread the listener runs on.
                                    fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                                        onStatusUpdated.statusUpdated(it.status.isRecording)
                                    }
                                } catch (e: Exception) {
                                    Log.d("dsfff"," :: $e")
                                }
                            }
                        }
                    }

                    // Requests the camera status every 5 seconds while the view is started
                    while (true) {
                        Log.d("viewlifecycletest", "sent!")
                        // The reply arrives through the listener set above, not as a return value.
                        ourRest.getCameraAdvancedStatus(cameraId)
                        delay(5000L)
                    }
                }
            }
            fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.DESTROYED) {
                job.cancel()
            }
        }

        job.start()
    }

    fun cancelJob() {
        Log.d("viewlifecycletest", "job cancelled")

        // The catch also covers calls made before job was assigned.
        try {
            job.cancel()
        } catch (e: Exception) {
            Log.d("hereb", "error: $e")
        }
    }
}
