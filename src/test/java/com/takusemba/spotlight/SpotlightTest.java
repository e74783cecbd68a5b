/*
 * Runs a two-target Spotlight over a bare Activity under Robolectric and advances the paused main
 * looper by hand. It checks the pixels of the dimming layer and the order in which spotlight and
 * target callbacks fire. One events list is written by the spotlight listener and by each target
 * listener that listener(name) builds, so a single list records the whole sequence. Native
 * graphics mode makes drawing the layer into a Bitmap produce real pixels.
 */
package com.takusemba.spotlight;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.takusemba.spotlight.shape.Circle;
import com.takusemba.spotlight.shape.RoundedRectangle;

import ir.zenbetro.mobinio.view.customviews.spotlightwalkthroughcustomeffects.CustomSPEffect;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpotlightTest {
    /**
     * Callback names in firing order, filled by both listener kinds.
     */
    private final List<String> events = new ArrayList<>();

    @Test
    public void twoTargetsRunThroughTheirListenersOverADimmedLayerWithAHole() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        View overlay = new View(activity);
        List<Target> targets = new ArrayList<>();
        targets.add(new Target.Builder().setAnchor(100f, 100f).setShape(new Circle(40f))
                .setEffect(new CustomSPEffect(50f, 60f, Color.GREEN)).setOverlay(overlay)
                .setOnTargetListener(listener("first")).build());
        targets.add(new Target.Builder().setAnchor(200f, 300f).setShape(new RoundedRectangle(40f, 80f, 10f))
                .setOverlay(overlay).setOnTargetListener(listener("second")).build());
        Spotlight spotlight = new Spotlight.Builder(activity).setTargets(targets)
                .setBackgroundColor(0x80000000).setDuration(100L).setAnimation(new DecelerateInterpolator(2f))
                .setOnSpotlightListener(new OnSpotlightListener() {
                    @Override
                    public void onStarted() {
                        events.add("spotlight started");
                    }

                    @Override
                    public void onEnded() {
                        events.add("spotlight ended");
                    }
                }).build();

        spotlight.start();
        // Moves the looper clock 200 ms, past the 100 ms duration, so the start animation and the
        // first target's show finish before drawing.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        // The overlay's parent is taken as the spotlight layer, which must sit directly in the
        // window's decor view.
        View layer = (View) overlay.getParent();
        assertSame(activity.getWindow().getDecorView(), layer.getParent());
        Bitmap bitmap = Bitmap.createBitmap(layer.getWidth(), layer.getHeight(), Bitmap.Config.ARGB_8888);
        layer.draw(new Canvas(bitmap));
        // (100, 100) is the first target's anchor, inside its radius-40 circle, so the hole there
        // is fully transparent.
        assertEquals(0, Color.alpha(bitmap.getPixel(100, 100)));
        // Near the bottom-left corner, far from the hole, the background 0x80000000 is drawn
        // unchanged.
        assertEquals(0x80000000, bitmap.getPixel(10, layer.getHeight() - 10));

        // show(1) moves to the second target and ends the first; finish ends the second and then
        // the spotlight, and the idle lets the layer be removed.
        spotlight.show(1);
        spotlight.finish();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNull(layer.getParent());
        assertEquals(Arrays.asList("spotlight started", "first started", "first ended", "second started",
                "second ended", "spotlight ended"), events);
    }

    private OnTargetListener listener(String name) {
        return new OnTargetListener() {
            @Override
            public void onStarted() {
                events.add(name + " started");
            }

            @Override
            public void onEnded() {
                events.add(name + " ended");
            }
        };
    }
}
