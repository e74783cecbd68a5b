/*
 * Drives the fast-scroll list with real touch events and reads back what it draws. Forty storage
 * items, one per month, feed the cloud-storage adapter; a drag at the right edge must scroll to
 * the last item and show a bubble naming that item's section in the chosen typeface. The bubble is
 * seen by drawing the list onto a Canvas subclass that records each drawText call into two shared
 * lists, which the test clears between draws.
 */
package ir.zenbetro.mobinio.view.customviews.fastrecyclerview.views;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.norbelor.stream.utils.model.restresponsepojo.storagelistalternativeresponse.StorageListAlternativeResponseItem;

import ir.zenbetro.mobinio.view.fragments.AdapterForRecyclerViewInCloudStorageTab0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FastScrollRecyclerViewTest {
    /**
     * Filled by drawBubble in call order; each drawText call adds one entry here and one to
     * bubbleTypefaces.
     */
    private final List<String> bubbleTexts = new ArrayList<>();
    private final List<Typeface> bubbleTypefaces = new ArrayList<>();

    @Test
    public void draggingTheThumbScrollsToTheEndAndTheBubbleNamesItsSection() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        activity.getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE).edit().putString("appLanguage", "en").commit();
        List<StorageListAlternativeResponseItem> items = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            StorageListAlternativeResponseItem item = new StorageListAlternativeResponseItem();
            // Item i falls on the 15th of month i % 12 + 1 of year 2020 + i / 12, so i = 39 gives
            // 2023-04-15 and the dates rise one month per item.
            item.setCreatedAt(String.format("%d-%02d-15T12:00:00.000Z", 2020 + i / 12, i % 12 + 1));
            item.setRequestFor(item.getCreatedAt());
            item.setNameOfCamera("camera");
            items.add(item);
        }
        AdapterForRecyclerViewInCloudStorageTab0 adapter = new AdapterForRecyclerViewInCloudStorageTab0(activity, activity, items, 0, "", false, true);
        FastScrollRecyclerView list = new FastScrollRecyclerView(activity, null);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        list.setPopUpTypeface(Typeface.MONOSPACE);
        activity.setContentView(list);
        // Runs pending main-looper work so the list gets laid out; the width and height used below
        // for touch points and for the bitmap are zero before that.
        shadowOf(getMainLooper()).idle();

        // Two pixels in from the right edge, where the scroll thumb is touched.
        float thumbX = list.getWidth() - 2;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, thumbX, 10, 0));
        // Moving to the full height drags the thumb to the bottom, which should bring item 39 into
        // view.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, thumbX, list.getHeight(), 0));
        shadowOf(getMainLooper()).idle();
        drawBubble(list);
        // The expected text comes from the adapter's own getSectionName, so its format isn't fixed
        // here; a single entry means the bubble is the only text drawn.
        assertEquals(Collections.singletonList(adapter.getSectionName(39)), bubbleTexts);
        // Only the first recorded typeface is checked; bubbleTypefaces is never cleared.
        assertSame(Typeface.MONOSPACE, bubbleTypefaces.get(0));
        assertEquals(39, ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition());

        // Lifting the finger ends the drag, so the next draw records no text.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, thumbX, list.getHeight(), 0));
        bubbleTexts.clear();
        drawBubble(list);
        assertEquals(Collections.emptyList(), bubbleTexts);
        // The intros hold the thumb with one call and let it go with the next.
        list.touchTheScrollBar(null);
        drawBubble(list);
        // The list was cleared before the previous draw, which added nothing, so this one entry
        // comes from this draw alone.
        assertEquals(Collections.singletonList(adapter.getSectionName(39)), bubbleTexts);
        list.touchTheScrollBar(null);
        bubbleTexts.clear();
        drawBubble(list);
        assertEquals(Collections.emptyList(), bubbleTexts);
    }

    private void drawBubble(FastScrollRecyclerView list) {
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                bubbleTexts.add(text);
                bubbleTypefaces.add(paint.getTypeface());
            }
        });
    }
}
