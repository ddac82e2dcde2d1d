/*
 * Base for activities that show a full-screen ad: subclasses supply close, and setupWindow
 * stretches the window over the whole screen and hides the status bar.
 */
package adsdk.internal.core.ads.ui;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Parent of the activity that shows full-screen ads.
 */
public abstract class BaseAdActivity extends Activity {

    public abstract void close();

    /**
     * The ad covers the whole screen, status bar included.
     */
    public void setupWindow() {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
