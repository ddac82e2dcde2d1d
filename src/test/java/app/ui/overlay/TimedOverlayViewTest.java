/*
 * Checks TimedOverlayView attached to a real activity window. Back key presses are consumed while
 * other keys pass through, and a touch removes the view only once its timeout in seconds has run
 * out. Both addOverlay and touch idle the main looper so that attachment and removal have taken
 * effect before the asserts.
 */
package app.ui.overlay;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimedOverlayViewTest {

    private static TimedOverlayView addOverlay(Activity activity, int timeoutSeconds) {
        TimedOverlayView overlay = new TimedOverlayView(activity, timeoutSeconds);
        activity.getWindowManager().addView(overlay, new WindowManager.LayoutParams());
        shadowOf(Looper.getMainLooper()).idle();
        return overlay;
    }

    private static void touch(TimedOverlayView overlay) {
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (1, 1) is all the overlay gets, with no matching up event.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0);
        overlay.dispatchTouchEvent(down);
        down.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eatsBackKeyAndStaysOnTouchBeforeTimeout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TimedOverlayView overlay = addOverlay(activity, 60);

        // Both the down and the up of back return true, so neither reaches the activity, while
        // volume up returns false.
        assertTrue(overlay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(overlay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertFalse(overlay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));

        touch(overlay);
        assertTrue(overlay.isAttachedToWindow());
    }

    @Test
    public void touchAfterTimeoutRemovesIt() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TimedOverlayView overlay = addOverlay(activity, 0);
        assertTrue(overlay.isAttachedToWindow());

        // The 5 ms sleep puts the touch strictly after the moment of adding, so even a zero-second
        // timeout has elapsed.
        Thread.sleep(5);
        touch(overlay);

        assertFalse(overlay.isAttachedToWindow());
    }
}
