/*
 * Plays a VideoView under Robolectric against a local MockWebServer that hands every request to
 * the StreamServer stub, then checks what the view reports and what the stub received. play wires
 * the view to the server, camera "7", channel "g" and a token, and collects the date callbacks
 * into lists. It starts playback once the view reports ready after its surface arrives. Frames
 * come in asynchronously, so the tests poll with await rather than assert at once.
 */
package com.norbelor.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.ViewGroup;

import com.neovisionaries.ws.client.WebSocketState;
import com.norbelor.stream.views.VideoView;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import stubs.stream.StreamServer;

@RunWith(RobolectricTestRunner.class)
public class VideoViewStreamTest {
    /**
     * The stub's token check: "stream-token" maps to "7", the camera id set in play, and any other
     * token to null.
     */
    private final StreamServer stream = new StreamServer(token -> token.equals("stream-token") ? "7" : null);
    private final MockWebServer server = new MockWebServer();
    /**
     * Written from VideoView's callbacks while the test thread polls them, hence the copy-on-write
     * lists.
     */
    private final List<Double> frameDates = new CopyOnWriteArrayList<>();
    private final List<String> dates = new CopyOnWriteArrayList<>();
    private final List<String> times = new CopyOnWriteArrayList<>();
    private VideoView videoView;

    @Before
    public void startServer() throws Exception {
        // as in a new process: a stopped HomeActivity of an earlier test leaves it set
        com.norbelor.stream.utils.Utils.isAllGone = false;
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return stream.upgrade(request);
            }
        });
        server.start();
    }

    @After
    public void stopAll() throws Exception {
        // Every test calls play, so videoView is set by now.
        videoView.stop();
        stream.stop();
        server.shutdown();
    }

    private void play(String token) {
        videoView = new VideoView(RuntimeEnvironment.getApplication());
        videoView.setUrl("ws://127.0.0.1:" + server.getPort());
        videoView.setCameraId("7");
        videoView.setChannel("g");
        videoView.setToken(token);
        videoView.setOnDateReceived(new VideoView.OnDateReceived() {
            public void dateReceived(String date) { dates.add(date); }
            public void windowsFormatDateReceived(String date) { frameDates.add(Double.parseDouble(date)); }
            public void jalaliFormatDateReceived(String date) { }
            public void timeReceived(String time) { times.add(time); }
        });
        // start runs only once the view reports ready, which needs the surface given just below.
        videoView.setOnVideoViewReady(() -> videoView.start(null));
        videoView.initialize();
        // the host's part: the TextureView gets its surface
        videoView.onSurfaceTextureAvailable(new SurfaceTexture(false), 320, 240);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // 200 tries of 50 ms: up to ten seconds before assertTrue fails.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void reportsTheDateOfLiveAndArchiveFrames() throws Exception {
        play("stream-token");
        // Now as an OLE date: milliseconds to days, plus 25569, the day count from 30 December
        // 1899 to 1 January 1970.
        double now = System.currentTimeMillis() / 86_400_000.0 + 25569;
        await(() -> !frameDates.isEmpty());
        // Five seconds of tolerance, expressed in days.
        assertEquals(now, frameDates.get(0), 5 / 86_400.0);
        assertFalse(dates.isEmpty() || times.isEmpty());
        // The client authenticates first with "auth@" and the token, then asks for the live
        // stream.
        assertEquals("auth@stream-token", stream.received().get(0));
        assertEquals("live", stream.received().get(1));

        // Live dates lie well above 45001, so the wait ends only once archive frames arrive.
        videoView.sendArchive("45000.5");
        await(() -> frameDates.get(frameDates.size() - 1) < 45001);
        assertEquals(45000.5, frameDates.get(frameDates.size() - 1), 5 / 86_400.0);
    }

    @Test
    public void archiveFramesAfterPrepareAndSeekAreShown() throws Exception {
        play("stream-token");
        await(() -> !frameDates.isEmpty());
        videoView.prepare();
        videoView.seek(45000.5);
        await(() -> frameDates.get(frameDates.size() - 1) < 45001);
        assertEquals(45000.5, frameDates.get(frameDates.size() - 1), 5 / 86_400.0);
    }

    @Test
    public void anMjpegStreamKeepsItsViewWhenAskedForTheH264One() throws Exception {
        play("stream-token");
        await(() -> !frameDates.isEmpty());
        // only a decoder moves to the new view; MJPEG frames have none
        assertFalse(videoView.changeTextureViewIfH264(true, 320, 240));
    }

    @Test
    public void aNewTokenStopsTheOldStreamAndDropsItsView() throws Exception {
        play("stream-token");
        await(() -> !frameDates.isEmpty());
        // Kept so its closing can be watched after the token is set again, even to the same value.
        com.neovisionaries.ws.client.WebSocket old = videoView.getSocketObject();
        videoView.setToken("stream-token");
        await(() -> old.getState() == WebSocketState.CLOSED);
        // Exactly one view remains, so the old stream's view did not stay beside the new one.
        assertEquals(1, ((ViewGroup) videoView.findViewById(R.id.drawViewContainer)).getChildCount());
    }

    @Test
    public void afterTheSurfaceGoesANewTokenStartsOnceItsOwnSurfaceExists() throws Exception {
        play("stream-token");
        await(() -> !frameDates.isEmpty());
        // the host's part: the surface goes, as when the screen is left
        videoView.onSurfaceTextureDestroyed(new SurfaceTexture(false));
        AtomicInteger ready = new AtomicInteger();
        videoView.setToken("stream-token");
        videoView.setOnVideoViewReady(() -> {
            ready.incrementAndGet();
            videoView.start(null);
        });
        videoView.initialize();
        // The new surface has not come yet, so initialize alone does not report ready.
        assertEquals(0, ready.get());
        videoView.onSurfaceTextureAvailable(new SurfaceTexture(false), 320, 240);
        assertEquals(1, ready.get());
        // Cleared so the wait below proves frames from the new stream.
        frameDates.clear();
        await(() -> !frameDates.isEmpty());
    }

    @Test
    public void stoppingAViewNotAskedForSnapshotsTakesNone() throws Exception {
        play("stream-token");
        await(() -> !frameDates.isEmpty());
        // the main looper hides the loading cover and marks a second of playback
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Collects exceptions thrown on any thread during stop and the idle time after it.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            videoView.stop();
            Thread.sleep(500);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals(List.of(), crashes);
        // No snapshot was stored under the camera id in the file Utils writes its preferences to.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("appSharedPreferences", 0).contains("7"));
    }

    @Test
    public void wrongTokenGetsNoFrames() throws Exception {
        play("wrong");
        // The socket can still be null before connecting, so it is checked first.
        await(() -> videoView.getSocketObject() != null && videoView.getSocketObject().getState() == WebSocketState.CLOSED);
        assertEquals(0, videoView.getNumberOfPackets());
        assertTrue(frameDates.isEmpty());
        // Only the auth message went out: no live request follows a refused token.
        assertEquals(List.of("auth@wrong"), stream.received());
    }
}
