/*
 * A transparent, full-screen RelativeLayout that blocks the back key and records its creation
 * time. Once timeoutSeconds have passed, the next touch it receives removes it through the
 * WindowManager taken from its context, which assumes the view was added to a window that way.
 */
package app.ui.overlay;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class TimedOverlayView extends RelativeLayout {
    public Context context;
    public long createdAt;
    public int timeoutSeconds;

    public TimedOverlayView(final Context context, final int timeoutSeconds) {
        this(context, null, timeoutSeconds);
    }

    public TimedOverlayView(final Context context, final AttributeSet set, final int timeoutSeconds) {
        this(context, set, 0, timeoutSeconds);
    }

    public TimedOverlayView(final Context context, final AttributeSet set, final int defStyleAttr, final int timeoutSeconds) {
        super(context, set, defStyleAttr);
        this.timeoutSeconds = timeoutSeconds;
        this.context = context;
        // Start point for the timeout measured in onTouchEvent.
        this.createdAt = System.currentTimeMillis();
        this.applyFullScreenLayout();
    }

    public void applyFullScreenLayout() {
        this.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.setBackgroundColor(Color.TRANSPARENT);
    }

    // Swallows the back key
    @Override
    public boolean dispatchKeyEvent(final KeyEvent keyEvent) {
        // Returning true consumes both its down and up events.
        return keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK || super.dispatchKeyEvent(keyEvent);
    }

    // Once the timeout has passed, a touch removes the overlay from the window
    @Override
    public boolean onTouchEvent(final MotionEvent motionEvent) {
        // With timeoutSeconds 5, touches in the first 5000 ms leave the view in place.
        if (System.currentTimeMillis() - this.createdAt > this.timeoutSeconds * 1000) {
            // Removal errors, such as the view not being attached, are caught and only printed.
            try {
                ((WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE)).removeView(this);
            }
            catch (Throwable t) {
                t.printStackTrace();
            }
        }
        // The event still goes through RelativeLayout's normal handling, whether or not the view
        // was removed.
        return super.onTouchEvent(motionEvent);
    }
}
