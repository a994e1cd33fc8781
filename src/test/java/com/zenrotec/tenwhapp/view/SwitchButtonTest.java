/*
 * Checks SwitchButton's touch handling under Robolectric: a tap flips the state, and a drag
 * decides it by where the finger is lifted. Each test lays out a fresh 200 by 40 px button, feeds
 * it events through touch, then advances the main looper by a second so the thumb animation ends
 * before the checked state and the package-visible animating and thumbPosition fields are read.
 */
package com.zenrotec.tenwhapp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SwitchButtonTest {

    /**
     * The y of 10 stays inside the 40 px height; the event is recycled after dispatch because
     * obtain takes it from a shared pool.
     */
    private void touch(SwitchButton button, int action, float x) {
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 10, 0);
        button.dispatchTouchEvent(event);
        event.recycle();
    }

    private SwitchButton button() {
        SwitchButton button = new SwitchButton(RuntimeEnvironment.getApplication(), null);
        new FrameLayout(RuntimeEnvironment.getApplication()).addView(button);
        button.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        button.layout(0, 0, 200, 40);
        return button;
    }

    @Test
    public void tapTogglesAndTheThumbSlidesToTheNewSide() {
        SwitchButton button = button();

        touch(button, MotionEvent.ACTION_DOWN, 20);
        touch(button, MotionEvent.ACTION_UP, 20);
        // Advancing the paused main looper runs the posted animation steps, so the thumb has
        // settled before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(button.isChecked());
        assertFalse(button.animating);
        assertEquals(1f, button.thumbPosition, 0f);
    }

    @Test
    public void dragDecidesTheStateBySideLetGoOn() {
        SwitchButton button = button();
        // Starts checked and lets that animation settle, so the drag begins with the thumb at 1.
        button.setChecked(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The finger moves from x 180 to 60 of the 200 px width and lifts there, on the left part,
        // where the test expects unchecked with the thumb at 0.
        touch(button, MotionEvent.ACTION_DOWN, 180);
        touch(button, MotionEvent.ACTION_MOVE, 120);
        touch(button, MotionEvent.ACTION_MOVE, 60);
        touch(button, MotionEvent.ACTION_UP, 60);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertFalse(button.isChecked());
        assertEquals(0f, button.thumbPosition, 0f);
    }
}
