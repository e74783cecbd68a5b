/*
 * Hosts a live or recorded camera stream inside a FrameLayout: a pan-and-zoom TextureView that a
 * VideoStreamer draws into, with a loading animation, a black cover and a codec error view on top.
 * setToken builds a new draw view and streamer from the url, cameraId, channel and packet listener
 * set beforehand. The draw view's surface becoming available fires OnVideoViewReady, and start
 * then hands the streamer a WebSocket and begins a repeating main-thread measurement of bytes and
 * packets per interval. Streamer callbacks for stream start, dates, snapshots, dimensions and
 * socket errors return through this view, which updates the overlays and forwards them to the
 * caller's listeners. stop ends the measurement, may save a JPEG snapshot in shared preferences,
 * stops the streamer and restores the loading overlays.
 */
package com.norbelor.stream.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.neovisionaries.ws.client.WebSocket;
import com.norbelor.stream.OnSocketErrorAndStop;
import com.norbelor.stream.R;
import com.norbelor.stream.StreamStateListener;
import com.norbelor.stream.VideoStreamer;
import com.norbelor.stream.utils.Utils;
import com.norbelor.stream.views.textureviewwithgestures.TextureViewWithPanAndZoom;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Views for displaying the camera feed.
 * The {@link VideoStreamer} that handles the websocket is created in setToken.
 */
public class VideoView extends FrameLayout implements StreamStateListener, com.norbelor.stream.OnDateReceived, TextureView.SurfaceTextureListener, OnSocketErrorAndStop {
    /**
     * Kept as given; when null, setToken passes "g" to the streamer in its place.
     */
    private String token;
    /**
     * Set only by setVideoSnapshotToBeTaken and read only by isScreenOn and the snapshot-saving
     * thread in stop, which runs only when that same call has turned the flag on.
     */
    private Context context;

    // ------------------------------------------ getters and setters
    private boolean isInZoomMode = true;

    private final int speed = 1;
    private String url;

    public boolean getIsInZoomMode() {
        return isInZoomMode;
    }

    public boolean isVideoSnapshotToBeTaken() {
        return videoSnapshotToBeTaken;
    }

    private boolean videoSnapshotToBeTaken = false;

    private String channel;
    private String cameraId;

    /**
     * Copied into the streamer when setToken builds it, so it must be set before setToken; later
     * changes do not reach a streamer that already exists.
     */
    VideoStreamer.OnNewPacketArrived onNewPacketArrived;

    private OnDateReceived onDateReceived;

    private TextureViewWithPanAndZoom.OnDigitalZoomChanged onDigitalZoomChanged;
    private OnVideoViewReady onVideoViewReady;

    /**
     * Receives the four date and time forms the streamer reports; this view forwards each one
     * unchanged, except that jalaliFormatDateReceived is dropped while the view is not visible.
     */
    public interface OnDateReceived {
        void dateReceived(String date);

        void windowsFormatDateReceived(String date);

        void jalaliFormatDateReceived(String date);

        void timeReceived(String time);
    }

    /**
     * Fired from onSurfaceTextureAvailable for every draw view whose surface appears, and from
     * initialize when the surface already exists, so it can run more than once per stream.
     */
    public interface OnVideoViewReady {
        void onReady();
    }

    public void setOnNewPacketArrived(VideoStreamer.OnNewPacketArrived onNewPacketArrived) {
        this.onNewPacketArrived = onNewPacketArrived;
    }

    /**
     * Also stores the Context that stop needs for shared preferences and the display service when
     * it saves a snapshot.
     */
    public void setVideoSnapshotToBeTaken(Context context, boolean videoSnapshotToBeTaken) {
        this.videoSnapshotToBeTaken = videoSnapshotToBeTaken;
        this.context = context;
    }

    public void setIsInZoomMode(boolean isInZoomMode) {
        this.isInZoomMode = isInZoomMode;
    }

    public void setOnDigitalZoomChanged(TextureViewWithPanAndZoom.OnDigitalZoomChanged onDigitalZoomChanged) {
        this.onDigitalZoomChanged = onDigitalZoomChanged;
    }

    /**
     * Any exception is swallowed, including when stop has already dropped the draw view and
     * mDrawView is null.
     */
    public void resetDigitalZoom(float digitalZoomValue) {
        try {
            mDrawView.resetDigitalZoom(digitalZoomValue);
        } catch (Exception e) {

        }
    }


    public void setOnVideoViewReady(OnVideoViewReady onVideoViewReady) {
        this.onVideoViewReady = onVideoViewReady;
    }

    public void setOnDateReceived(OnDateReceived onDateReceived) {
        this.onDateReceived = onDateReceived;
    }

    /**
     * url, cameraId and channel are read only when setToken constructs the streamer, so they must
     * be set before that call.
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    // ----------------------------------------

    private TextureViewWithPanAndZoom mDrawView;
    /**
     * Second draw view, used only by changeTextureViewIfH264 for non-H264 streams and sized in
     * pixels rather than filling the container.
     */
    private TextureViewWithPanAndZoom mDrawView2;



    private LottieAnimationView mProgressBar;
    private ImageView imageView;
    private FrameLayout drawViewContainer;

    private FrameLayout blackFrameLayout;

    /**
     * The handler used to transport the stream from the websocket to the player.
     */
    public     VideoStreamer streamer;



    /**
     * Last value from windowsFormatDateReceived, stored even when no date listener is set; null
     * until the first one arrives.
     */
    private String lastServerDateInWindowsFormat;

    public VideoView(Context context) {
        super(context);
        initView();
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Inflating with this view as parent but without attaching gives the layout root FrameLayout
     * params from its XML, which addView then keeps.
     */
    private void setContentView(final int id) {
        final View content = LayoutInflater.from(getContext()).inflate(id, this, false);
        addView(content);
    }

    /**
     * Leaves the view in its loading state, with the animation and black cover showing and the
     * codec error hidden; no draw view or streamer exists until setToken.
     */
    private void initView() {
        setContentView(R.layout.video_layout);

        drawViewContainer = findViewById(R.id.drawViewContainer);

        imageView = findViewById(R.id.imageView);
        mProgressBar = findViewById(R.id.progress);
        blackFrameLayout = findViewById(R.id.blackFrameLayout);


        mProgressBar.setVisibility(VISIBLE);
        blackFrameLayout.setVisibility(VISIBLE);

        findViewById(R.id.codec_error).setVisibility(GONE);


    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach shows the loading animation again; only onStreamStarted hides it.
        mProgressBar.setVisibility(VISIBLE);
    }

    /**
     * Can be called again to restart with a new token; each call replaces the streamer, the draw
     * view and the touch listener.
     */
    public void setToken(String token){
        this.token = token;
        Log.d("shirdalApp","token is set: "+ (token != null));
        Log.d("shirdalApp","cameraId is: "+ cameraId);
        Log.d("shirdalApp","channel is: "+ channel);
        // The streamer and the draw views of an earlier call are stopped, hidden and removed before
        // their replacements are created. The new draw view has no surface yet.
        if(streamer!=null) {
            streamer.stop();
        }
        if(mDrawView!=null) {
            try {
                mDrawView.invalidate();
                mDrawView.setVisibility(GONE);
                mDrawView=null;
            } catch (Exception e) {
            }
        }
        drawViewContainer.removeAllViews();
        isTextureViewAvailable = false;
        mDrawView= new TextureViewWithPanAndZoom(getContext());
        // Touches are consumed and forwarded to the current draw view, if stop() has left one, only
        // in zoom mode. Returning false lets them reach the parent otherwise.
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Log.d("derr", "isInZoomMode = " + isInZoomMode);
                if(isInZoomMode){
                    if(mDrawView!=null) {
                        mDrawView.onTouch(view, motionEvent);
                    }
                    return true;
                }
                else {
                    return false;
                }
            }
        });


        // digitalZoomChanged checks for a listener, while justClicked relies on the catch, which
        // also absorbs the NullPointerException when no listener is set.
        mDrawView.setOnDigitalZoomChanged(new TextureViewWithPanAndZoom.OnDigitalZoomChanged() {
            @Override
            public void digitalZoomChanged(float zoom, float dist) {
                if(onDigitalZoomChanged!=null) {
                    try {
                        onDigitalZoomChanged.digitalZoomChanged(zoom, dist);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void justClicked() {
                try {
                    onDigitalZoomChanged.justClicked();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // Setting the listener right after addView still catches onSurfaceTextureAvailable, since
        // the surface is created only on a later draw pass.
        drawViewContainer.addView(mDrawView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mDrawView.setSurfaceTextureListener(this);
        mDrawView.setVisibility(VISIBLE);
        // The camera id, channel, url and token go to the streamer along with two PEM certificate
        // strings in a list; what the streamer does with them is decided inside VideoStreamer.
        streamer = new VideoStreamer(mProgressBar, imageView, mDrawView, url, token == null ? "g" : token, cameraId, channel, Arrays.asList("-----BEGIN CERTIFICATE-----\n" +
                "MIICWTCCAgCgAwIBAgIQEq/QQafR8oIPzAoUzDxgrzAKBggqhkjOPQQDAjAnMSUw\n" +
                "IwYDVQQDExxhYnJpY2Ftc3RhZ2luZyBLdWJlcm5ldGVzIENBMB4XDTIyMTExNzA1\n" +
                "MzYwNVoXDTIzMDIxNTA1MzYwNVowADCCASIwDQYJKoZIhvcNAQEBBQADggEPADCC\n" +
                "AQoCggEBANKW97CWnnfxdxzaJujz3ep1Mkbwqu98QUffk47vhSonIKKht24tHT1Z\n" +
                "2asoVSw6JRXY0iGvL+yZZnGPNpjPeFNrNjFvDWI5QFkPoEon4fdf+tK5SURdEtrG\n" +
                "qTt3PvqKhC8Pou3kb93BJEj9dV+Z+J9Xe2npgpK++H6YnZ2AHeQX9vUdogq7F54h\n" +
                "8RAqScU0Hb/EZaqqhWweKFuKsg6VUqGv62EdfGiezGHalwDcBd/nF+fD8/VvcZcw\n" +
                "z+jpb+pzD3MeHhv3LejEL9nCTQUwrquMRiT/oBU+xb0EWd/eyuwvBtwzFDp38H+3\n" +
                "0bWW6q41nQVn9OXzQxqQABMOTCUthTsCAwEAAaNqMGgwDgYDVR0PAQH/BAQDAgWg\n" +
                "MAwGA1UdEwEB/wQCMAAwHwYDVR0jBBgwFoAUsoVfIOozD6ZBrqa/tYtUq/jZ/qww\n" +
                "JwYDVR0RAQH/BB0wG4IZc3RyZWFtLmFicmljYW1zdGFnaW5nLmNvbTAKBggqhkjO\n" +
                "PQQDAgNHADBEAiBr4+tFOhfbFyWFED3T7CUapY4seJasNt+QFC6elfy7FAIgCS3W\n" +
                "Hk6xMZlxZ5QnD8fgily7VUUDGGhlD/HnSp9nAus=\n" +
                "-----END CERTIFICATE-----", "-----BEGIN CERTIFICATE-----\n" +
                "MIIBrTCCAVOgAwIBAgIRANScKMNaDlWw4Cb1uzoy7bgwCgYIKoZIzj0EAwIwITEf\n" +
                "MB0GA1UEAxMWYWJyaWNhbXN0YWdpbmcgcm9vdCBDQTAeFw0yMjA0MzAyMzIxMzRa\n" +
                "Fw0yNzA1MDEwNTIxMzRaMCcxJTAjBgNVBAMTHGFicmljYW1zdGFnaW5nIEt1YmVy\n" +
                "bmV0ZXMgQ0EwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAASTOhgbNi2KDBEQqz9m\n" +
                "h4Q2vbPyfViinCXxXn5o6UtetEhdsvAw7nh+EUp5ufWfwt+cQUtvf+UhRKJZdDt9\n" +
                "pGY6o2YwZDAOBgNVHQ8BAf8EBAMCAQYwEgYDVR0TAQH/BAgwBgEB/wIBADAdBgNV\n" +
                "HQ4EFgQUsoVfIOozD6ZBrqa/tYtUq/jZ/qwwHwYDVR0jBBgwFoAUrH7gCGYPnA/2\n" +
                "v02UKsBgjbN4zBgwCgYIKoZIzj0EAwIDSAAwRQIgezieKsojKYEfWSd7lF6Sfqgq\n" +
                "I8mxlZTg50mz2bj4OkgCIQCaqLLzBtnoG7xfbL1jVlDFVYqT0QoWFj2WE9OQJb44\n" +
                "mg==\n" +
                "-----END CERTIFICATE-----"));
        streamer.setOnNewPacketArrived(onNewPacketArrived);
        streamer.setStreamStateListener(this);
        streamer.setOnDateReceived(this);
        streamer.setOnSocketErrorAndStop(this);
        Log.d("shirdalApp","here6 "  );


        // onSnapShotPrepared is read when the callback runs, so it can be set after setToken;
        // exceptions, including a missing listener, are swallowed.
        streamer.setOnSnapShotPrepared(new com.norbelor.stream.OnSnapShotPrepared() {
            @Override
            public void snapShotPrepared(byte[] snapshotByteArr, String resId) {

                try{
                    Log.d("snapshot","sendSnapShot4");

                    onSnapShotPrepared.snapShotPrepared(snapshotByteArr, resId);

                }catch (Exception e){

                }
            }
        });


        // Also reads the listener field at call time and skips the call when none is set.
        streamer.setOnVideoDimensionsDetermined(new com.norbelor.stream.OnVideoDimensionsDetermined() {
            @Override
            public void videoDimensionsDetermined(int width, int height) {
                if(onVideoDimensionsDetermined!=null){
                    onVideoDimensionsDetermined.videoDimensionsDetermined(width, height);
                }
            }
        });

    }

    /**
     * True between onSurfaceTextureAvailable and either onSurfaceTextureDestroyed or the next
     * setToken; initialize uses it to fire the ready callback for a surface that already exists.
     */
    public boolean isTextureViewAvailable=false;

    // ------------------------------- texture view listener

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Both branches call onReady whenever a listener is set. The first call is unguarded;
        // later calls swallow exceptions.
        isTextureViewAvailable = true;
        if(onVideoViewReady != null && !isOnReadyStarted){
            Log.d("shirdalApp","here 29.5");
            onVideoViewReady.onReady();
            isOnReadyStarted = true;
        }
        else if(onVideoViewReady!=null){
            Log.d("shirdalApp","here 29.6");
            try{
            onVideoViewReady.onReady();
            isOnReadyStarted = true;
            }catch (Exception e ){

            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        try{
            Log.d("shirdalApp", "here 27.3"+ isOnReadyStarted +isTextureViewAvailable + streamer.getSocket().isStopped() );

            Log.d("shirdalApp","here 27.3");
        }catch (Exception e){

        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        Log.d("shirdalApp","here 27");
        isTextureViewAvailable = false;
        if(streamer!=null && !isReadingDataDeactivated) {
            Log.d("shirdalApp","here 27.4");
            setVisibility(GONE);
            stop();
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        try{
            Log.d("shirdalApp", "here 27.3"+ isOnReadyStarted +isTextureViewAvailable + streamer.getSocket().isStopped() );

            Log.d("shirdalApp","here 27.3");
        }catch (Exception e){

        }
    }


    // -------------------------------------

    public void start(WebSocket socket){
        // Clearing the stopped flag before posting lets the measuring runnable run; its first
        // sample comes one SPEED_AVERAGE_TIME after this call. setToken must have run first, or
        // streamer is null.
        isVideViewStopped = false;
        handler.postDelayed(runnable, Utils.SPEED_AVERAGE_TIME);
        Log.d("neww","gehe 2");
        streamer.start(socket);

    }

    public void play(){
        // playSpeed records only what was last asked for: 1 here, 0 after pause, or a rounded
        // value from speed.
        playSpeed = 1f;
        streamer.play();
    }

    public void send(String data){
        streamer.send(data);
    }

    public void prepare(){
        streamer.prepare();
    }

    public void pause(){
        playSpeed = 0f;
        if(streamer != null)
          streamer.pause();
    }

    /**
     * Like play, send and prepare, this calls the streamer directly and throws if setToken has not
     * run.
     */
    public void seek(double seconds){
        streamer.seek(seconds);
    }

    public void sendArchive(String seconds) {
        try {
            streamer.sendArchive(seconds);
        } catch (Exception e) {
        }
    }

    public float playSpeed;

    public void speed(float speed){
        // Rounds to one decimal for playSpeed only; for example 1.25 becomes 12.5, rounds to 13
        // and gives 1.3, and 0.74 gives 0.7. The streamer still receives the unrounded value.
        playSpeed =   (float) Math.round(speed * 10) / 10;
        streamer.speed(speed);
    }

    public void ptz(double panning,double tilting, double reserved){
        try{
            streamer.ptz(panning, tilting, reserved);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Used when the view is shown again: a surface that already exists will not fire
     * onSurfaceTextureAvailable again, so onReady is called here directly. It needs a non-null
     * draw view, so after stop, setToken must run first, and a ready listener must be set when the
     * surface exists.
     */
    public void initialize(){
        this.setVisibility(View.VISIBLE);
        mDrawView.setVisibility(View.VISIBLE);
        Log.d("reww","isTextureViewAvailable: "+ isTextureViewAvailable);
        Log.d("reww","getVisibility() == VISIBLE: "+ (getVisibility() == VISIBLE));
        Log.d("reww","getVisibility() == VISIBLE: "+ getWidth());
        if(isTextureViewAvailable )
        {
            onVideoViewReady.onReady();
            isOnReadyStarted = true;
        }

    }

    public String getLastDateInWindowsFormat() {
        return lastServerDateInWindowsFormat;
    }

    // ----------------------------------------------------- stream listener

    public    boolean isStreamStarted = false;
    /**
     * Created anew by each onStreamStarted; stop clears its pending callbacks, and before the
     * first stream start the null value throws inside stop's try after streamer.stop has run.
     */
    Handler handler2 ;
    @Override
    public void onStreamStarted() {
        isStreamStarted = true;
        // Posting with zero delay to the main looper moves the overlay changes onto the UI thread,
        // whichever thread the streamer calls this from.
        handler2 = new Handler(Looper.getMainLooper());

        handler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                mProgressBar.setVisibility(View.INVISIBLE);
                mProgressBar.setProgress(0);
                blackFrameLayout.setVisibility(View.GONE);
            }
        }, 0);
    }

    private boolean isScreenOn() {
        // Returns true if any display is in a state other than STATE_OFF, and false when every
        // display is off or there are none.
        DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);

        for (Display display : dm.getDisplays()) {
            if (display.getState() != Display.STATE_OFF) {
                return true;
            }
        }
        return false;
    }

    public void sendSnapShot(String resolution) {

        // The request runs on a new thread for each call so the caller is not blocked.
        new Thread  (new Runnable() {
            @Override
            public void run() {
                streamer.sendSnapShot(resolution);
            }
        }).start();

    }

    @Override
    public void onStreamPaused() {

    }

    @Override
    public void onStreamStopped() {

    }

    @Override
    public void onDisplayError() {
        // Hides the picture and shows the codec error view; the loading overlays are left as they
        // are.
        mDrawView.setVisibility(View.GONE);
        Log.i("VideoView", "displaying error");
        findViewById(R.id.codec_error).setVisibility(VISIBLE);
    }

    /**
     * Receives the snapshot bytes along with the string the streamer passes with them.
     */
    public interface OnSnapShotPrepared{

        void snapShotPrepared(byte [] snapshotByteArr, String resolution);
    }

    @Override
    public void dateReceived(String dateString) {
        if (onDateReceived != null) {
            onDateReceived.dateReceived(dateString);
        }
    }

    @Override
    public void windowsFormatDateReceived(String serverLastDateInWindowsFormat) {
        if (onDateReceived != null) {
            onDateReceived.windowsFormatDateReceived(serverLastDateInWindowsFormat);
        }
        // Stored after forwarding, so getLastDateInWindowsFormat stays current even without a
        // listener.
        this.lastServerDateInWindowsFormat = serverLastDateInWindowsFormat;
    }

    @Override
    public void jalaliFormatDateReceived(String jalaliDate) {
        // Acts as a visibility check on each jalali date: once the view is hidden, the stream is
        // stopped unless reading is deactivated, and the date is not forwarded.
        if(this.getVisibility() !=View.VISIBLE){
            if(!isReadingDataDeactivated){
                stop();
            }
            return;
        }

        if (onDateReceived != null) {
            onDateReceived.jalaliFormatDateReceived(jalaliDate);
        }
    }

    @Override
    public void timeReceived(String time) {
        if (onDateReceived != null) {
            onDateReceived.timeReceived(time);
        }
    }

    public OnSocketErrorAndStop onSocketErrorAndStop;

    @Override
    public void socketErrorAndStop(String error) {
        try {
            // Exceptions, including a missing listener, are swallowed.
            onSocketErrorAndStop.socketErrorAndStop(error);
        }catch (Exception e){

        }
    }

    /**
     * Stops only the streamer. Unlike stop, it leaves the measuring runnable, the overlays, the
     * draw view and the snapshot logic alone.
     */
    public void releaseMC() {
        streamer.stop();
    }


    /**
     * Main-thread handler that carries only the speed-measuring runnable; stop removes everything
     * queued on it.
     */
    Handler  handler = new Handler(Looper.getMainLooper()) ;
    /**
     * Checked by the runnable at each run, so a run already dequeued when stop is called exits
     * without posting again.
     */
    private boolean isVideViewStopped = false;

    public    boolean isOnReadyStarted=false;
    /**
     * Order matters. Measurement is cancelled first, the snapshot check runs while the streamer
     * can still report isPlaying and supply a screenshot, and only then is the streamer stopped.
     * Every streamer call is inside a try, so calling this before setToken throws nothing out of
     * it.
     */
    public void stop() {
        isStreamStarted = false;

        try{
            handler.removeCallbacksAndMessages(null);
        }catch (Exception e){

        }
        isVideViewStopped = true;



        Log.d("VideoViewCaptureSave","here1");

        try{



        // A snapshot is saved only when a set of conditions all hold: setVideoSnapshotToBeTaken
        // asked for it, playback has run long enough, no seek is pending, loading is finished, and
        // the stream is playing. This check runs before streamer.stop() below.
        if(videoSnapshotToBeTaken
                &&
                streamer.isSecondsPassed()
                &&
                !streamer.isSeekSent().get()
                &&
                mProgressBar.getVisibility() != VISIBLE
                &&
                streamer.isPlaying()
        )
        {
            // Runs off the main thread: the screenshot is compressed to JPEG at quality 25 and
            // encoded to Base64, and if that yields null nothing is saved.
            new Thread(){
                @Override
                public void run() {
                    Log.d("VideoViewCaptureSave","here2");
                    String SnapshotBase64String =  Utils.encodeToBase64(streamer.getScreenShot(), Bitmap.CompressFormat.JPEG, 25);
                    if(SnapshotBase64String==null){
                        return;
                    }
                    Log.d("VideoViewCaptureSave","here2.1, SnapshotBase64String = "+SnapshotBase64String);

                    // The stored value is a JSON array of camera ids; an empty value starts a new
                    // array, and cameraId is appended on every save, even when it is already
                    // listed.
                    String previousSnapshotsListString = context.getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE).getString("videViewsSnapshotsPerCamId", "");

                    JSONArray snapshotsPerCamId = null;

                    if(previousSnapshotsListString.equals("")){
                        snapshotsPerCamId = new JSONArray();
                        snapshotsPerCamId.put(cameraId);
                    }
                    else{
                        try
                        {
                            snapshotsPerCamId = new JSONArray(previousSnapshotsListString);
                            snapshotsPerCamId.put(cameraId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    final JSONArray finalJSONOfAllSnapshotsPerCamId = snapshotsPerCamId;

                    // The writes go back to the main thread after 90 ms and happen only while some
                    // display is on. The Base64 image is stored under the camera id and the id
                    // list under its own key.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("VideoViewCaptureSave","isScreenOn() = "+ isScreenOn());
                            if(isScreenOn()){
                                Utils.saveStringInSharedPref(cameraId, SnapshotBase64String, context);

                                Utils.saveStringInSharedPref("videViewsSnapshotsPerCamId", finalJSONOfAllSnapshotsPerCamId.toString(), context);
                                Log.d("VideoViewCaptureSave","here2.99 ,context == null?"+(context == null )+"cameraId = " + cameraId +" finalJSONOfAllSnapshotsPerCamId.toString() = "+finalJSONOfAllSnapshotsPerCamId.toString() + " , SnapshotBase64String = "+SnapshotBase64String);

                            }
                        }
                    } , 90);
                    interrupt();
                }
            }.start();
        }
        }catch (Exception e){
            e.printStackTrace();
        }

        Log.d("xeww","here, stop sent, isReadingDataDeactivated = "+isReadingDataDeactivated);

        // handler2 is cleared after streamer.stop, so a stream-start overlay change still queued
        // there cannot hide the loading overlays this method restores.
        try {
            streamer.stop();
            handler2.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Restores the loading state so the next stream starts behind the cover and animation.
        blackFrameLayout.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);

        // The dropped draw view stays inside drawViewContainer until the next setToken removes all
        // views.
        if(mDrawView!=null) {
            try {
                mDrawView.invalidate();
                mDrawView.setVisibility(GONE);
                mDrawView=null;
            } catch (Exception e) {
            }
        }



    }
    private void nullifyTextureView(){

        mDrawView = null;

    }

    /**
     * Swaps the surface the streamer draws into. For H264, a new full-size view replaces mDrawView
     * only if one exists, otherwise the result is true. For other streams, a new mDrawView2 of
     * minWidth by minHeight pixels is used. The view being replaced is hidden and left in the
     * container. Each new view also gets this class as its surface listener, so its surface
     * appearing fires onReady, and its destruction can call stop.
     */
    public boolean changeTextureViewIfH264(boolean isH264, int minWidth, int minHeight){

        boolean isH26x = true;
        if(isH264){
            if(mDrawView!=null) {
                try {
                    mDrawView.invalidate();
                } catch (Exception e) {
                }
                mDrawView = new TextureViewWithPanAndZoom(getContext());
                drawViewContainer.addView(mDrawView,  FrameLayout.LayoutParams.MATCH_PARENT,  FrameLayout.LayoutParams.MATCH_PARENT);
                mDrawView.setSurfaceTextureListener(this);
                mDrawView.setVisibility(VISIBLE);
                isH26x = streamer.changeTextureViewIfH264(mDrawView);
                try {
                    mDrawView2.invalidate();
                    mDrawView2.setVisibility(GONE);
                } catch (Exception e) {
                }

            }
            return isH26x;
        }
        else{
            if(mDrawView2!=null) {
                try {
                    mDrawView2.invalidate();
                } catch (Exception e) {
                }
            }
            mDrawView2 = new TextureViewWithPanAndZoom(getContext());
            drawViewContainer.addView(mDrawView2, minWidth, minHeight);
            mDrawView2.setSurfaceTextureListener(this);
            mDrawView2.setVisibility(VISIBLE);
            isH26x = streamer.changeTextureViewIfH264(mDrawView2);
            try {
                mDrawView.invalidate();
                mDrawView.setVisibility(GONE);

            } catch (Exception e) {
            }
            return isH26x;
        }

    }

    private OnVideoDimensionsDetermined onVideoDimensionsDetermined;

    public interface OnVideoDimensionsDetermined{
        void videoDimensionsDetermined(int width , int height);
    }

    public void setOnSnapShotPrepared(OnSnapShotPrepared onSnapShotPrepared){
        this.onSnapShotPrepared = onSnapShotPrepared;
    }

    public void setOnVideoDimensionsDetermined(OnVideoDimensionsDetermined onVideoDimensionsDetermined){
        this.onVideoDimensionsDetermined = onVideoDimensionsDetermined;
    }

    private OnSnapShotPrepared onSnapShotPrepared;

    /**
     * Returns 0 on any exception, including before setToken when streamer is null; the height
     * getter works the same way.
     */
    public int getOriginalVideoWidth(){
        try{
            return streamer.getOriginalVideoWidth();
        }catch (Exception e){
            return 0;
        }
    }

    public int getOriginalVideoHeight(){
        try{
            return streamer.getOriginalVideoHeight();
        }catch (Exception e){
            return 0;
        }
    }


    public void sendLive() {
        streamer.sendLive();

    }

    public void emptyBufferQ() {
        streamer.emptyBufferQueue();
    }

    /**
     * When true, neither a lost surface nor a date arriving while hidden stops the stream. The
     * setter also passes the mode to the streamer and needs setToken to have run.
     */
    public boolean isReadingDataDeactivated;

    public void videoViewSetReceiveDataFromSocketButNoRenderOrAnythingMode(boolean setReceiveDataFromSocketButNoRenderOrAnythingMode) {
        this.isReadingDataDeactivated = setReceiveDataFromSocketButNoRenderOrAnythingMode;
        this.streamer.setReadingDataDeactivated(setReceiveDataFromSocketButNoRenderOrAnythingMode);
    }

    public WebSocket getSocketObject(){
        return streamer.getSocket().getWebSocket();
    }


    /**
     * Both rates are per millisecond of the interval, since SPEED_AVERAGE_TIME is also the
     * postDelayed delay in milliseconds. The last* fields hold the totals seen at the previous
     * run.
     */
    long dataDownloadSpeed = 0;
    public long packetPerSecond = 0;
    long lastDataDownloadedIn2Sec = 0 , lastNumberOfPacketsIn2Sec = 0;

    public long getDataConsumed(){
        if(streamer==null) {
            return 0;
        }
        return streamer.getDataConsumed();
    }

    public long getNumberOfPackets(){
        if(streamer==null) {
            return 0;
        }
        return streamer.getNumberOfPacketsReceived();
    }

    public long getDataDownloadSpeed(){
        return dataDownloadSpeed;
    }



    /**
     * Samples the streamer's cumulative totals, divides the change by the interval and then posts
     * itself again. For example, with a 2000 ms interval and 1,000,000 consumed since the last
     * run, the speed is 500. Integer division gives 0 for changes smaller than the interval. The
     * first run measures from zero, so it counts everything consumed since the streamer began.
     */
    Runnable    runnable = new Runnable() {
        @Override
        public void run() {
            // Returning without posting ends the chain, so once stopped, or once the shared
            // Utils.isAllGone flag is set, measuring resumes only through another start.
            if(isVideViewStopped || Utils.isAllGone ){
                return;
            }
            long dataDownloadedIn2Sec = getDataConsumed();
            dataDownloadSpeed = (dataDownloadedIn2Sec - lastDataDownloadedIn2Sec )/Utils.SPEED_AVERAGE_TIME ;
            lastDataDownloadedIn2Sec = dataDownloadedIn2Sec;


            long packetDownloadedIn2Sec = getNumberOfPackets();
            packetPerSecond = (packetDownloadedIn2Sec - lastNumberOfPacketsIn2Sec )/Utils.SPEED_AVERAGE_TIME ;
            lastNumberOfPacketsIn2Sec = packetDownloadedIn2Sec;


            handler.postDelayed(runnable , Utils.SPEED_AVERAGE_TIME);
        }
    };

}
