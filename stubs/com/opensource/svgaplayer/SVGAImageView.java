package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.weather.forecast.SvgaVideo;

/**
 * Stand-in for the SVGA player's animation view (a renderer). It draws no animation: while a loaded
 * video "plays" it shows a solid placeholder, and pausing keeps it on screen.
 */
public class SVGAImageView extends ImageView {

    private SvgaVideo video;

    private boolean animating;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoItem(SvgaVideo video) {
        this.video = video;
    }

    /**
     * Starts the video set last; without one nothing plays.
     */
    public void z() {
        if (video != null) {
            setImageDrawable(new ColorDrawable(0x6690CAF9));
            animating = true;
        }
    }

    /**
     * Whether a video is playing.
     */
    public boolean b() {
        return animating;
    }

    /**
     * Pauses.
     */
    public void l() {
        animating = false;
    }
}
