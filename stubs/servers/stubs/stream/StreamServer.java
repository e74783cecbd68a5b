/*
 * Stand-in for the camera device's stream server, for tests: the WebSocket end of
 * com.norbelor.stream.WebSocket/VideoStreamer. stubs.rest.RestServer hands it the upgrade requests.
 * After "auth@<token>" with a token the REST stand-in issued, it sends the single byte 1, which the
 * client answers with "live". "live" and "archive@<OLE date>" send a header (MJPEG) and start the
 * frames: one solid-colour JPEG per camera, every FRAME_INTERVAL_MS, stamped with a time that runs
 * on from the live time or the asked time at the asked speed ("seek@", "speed@"; speed 0 sends
 * none). A bad token closes the socket without frames.
 */
package stubs.stream;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import javax.imageio.ImageIO;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.ByteString;

public class StreamServer {
    private static final int FRAME_INTERVAL_MS = 100;
    private static final int MJPEG = 3;
    private static final double OLE_DAY_OF_EPOCH = 25569;
    private static final double MILLIS_PER_DAY = 86_400_000;

    private final Function<String, String> cameraIdOfToken;
    private final List<String> received = new CopyOnWriteArrayList<>();
    private final Map<String, byte[]> pictures = new ConcurrentHashMap<>();
    private final ScheduledExecutorService frameThreads = Executors.newScheduledThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "stream-frames");
        thread.setDaemon(true);
        return thread;
    });

    public StreamServer(Function<String, String> cameraIdOfToken) {
        this.cameraIdOfToken = cameraIdOfToken;
    }

    public MockResponse upgrade(RecordedRequest request) {
        return new MockResponse().withWebSocketUpgrade(new Session());
    }

    public List<String> received() {
        return Collections.unmodifiableList(received);
    }

    public void stop() {
        frameThreads.shutdownNow();
    }

    private static double nowOle() {
        return System.currentTimeMillis() / MILLIS_PER_DAY + OLE_DAY_OF_EPOCH;
    }

    private byte[] pictureOf(String cameraId) {
        return pictures.computeIfAbsent(cameraId, id -> {
            BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
            int[] pixels = new int[320 * 240];
            Arrays.fill(pixels, id.hashCode() & 0xFFFFFF);
            image.setRGB(0, 0, 320, 240, pixels, 0, 320);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "jpg", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return out.toByteArray();
        });
    }

    private class Session extends WebSocketListener {
        private String cameraId;
        private ScheduledFuture<?> frames;
        private double startTime;
        private long startNanos;
        private double speed = 1;

        @Override
        public synchronized void onMessage(WebSocket socket, String text) {
            received.add(text);
            String[] parts = text.split("@");
            if (cameraId == null) {
                if (parts[0].equals("auth") && parts.length == 2) {
                    cameraId = cameraIdOfToken.apply(parts[1]);
                }
                if (cameraId == null) {
                    socket.close(1008, "bad token");
                } else {
                    socket.send(ByteString.of((byte) 1));
                }
                return;
            }
            switch (parts[0]) {
                case "live":
                    runFrom(nowOle(), 1);
                    startFrames(socket);
                    break;
                case "archive":
                    runFrom(Double.parseDouble(parts[1]), 1);
                    startFrames(socket);
                    break;
                case "seek":
                    runFrom(Double.parseDouble(parts[1]), speed);
                    if (frames != null) {
                        socket.send(frame());
                    }
                    break;
                case "speed":
                    runFrom(timeNow(), Double.parseDouble(parts[1]));
                    break;
                default:
                    // ptz@pan@tilt@zoom: a fixed picture has nothing to move
            }
        }

        private void runFrom(double time, double speed) {
            startTime = time;
            startNanos = System.nanoTime();
            this.speed = speed;
        }

        private double timeNow() {
            return startTime + speed * (System.nanoTime() - startNanos) / 1e6 / MILLIS_PER_DAY;
        }

        private void startFrames(WebSocket socket) {
            byte[] header = new byte[16];
            header[0] = 1;
            ByteBuffer.wrap(header, 12, 4).order(ByteOrder.LITTLE_ENDIAN).putInt(MJPEG);
            socket.send(ByteString.of(header));
            if (frames == null) {
                frames = frameThreads.scheduleWithFixedDelay(() -> tick(socket), 0, FRAME_INTERVAL_MS, TimeUnit.MILLISECONDS);
            }
        }

        private synchronized void tick(WebSocket socket) {
            if (speed != 0) {
                socket.send(frame());
            }
        }

        private ByteString frame() {
            byte[] picture = pictureOf(cameraId);
            ByteBuffer frame = ByteBuffer.allocate(16 + picture.length).order(ByteOrder.LITTLE_ENDIAN);
            frame.put(2, (byte) 1);
            frame.putDouble(4, timeNow());
            frame.position(16);
            frame.put(picture);
            return ByteString.of(frame.array());
        }

        private synchronized void end() {
            if (frames != null) {
                frames.cancel(false);
            }
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            end();
            socket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket socket, int code, String reason) {
            end();
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            end();
        }
    }
}
