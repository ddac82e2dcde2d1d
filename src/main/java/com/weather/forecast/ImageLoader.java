/*
 * Builder-style loader: with makes a fresh instance, load sets a source and into applies it. A
 * bitmap takes precedence over a URL, and with neither set, into does nothing.
 */
package com.weather.forecast;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Puts an image into an ImageView: a bitmap at once, an image at a URL once it is fetched, off the
 * main thread. A URL that can't be read or decoded leaves the view as it was.
 */
public class ImageLoader {

    public final Context context;
    public Bitmap bitmap;
    public String url;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader load(String url) {
        this.url = url;
        return this;
    }

    public ImageLoader load(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public void into(ImageView view) {
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else if (url != null) {
            // Each URL load starts its own thread. The decoded bitmap is posted back to the main
            // looper, because views may only be changed on that thread.
            Handler main = new Handler(context.getMainLooper());
            new Thread(() -> {
                // try-with-resources closes the stream; I/O errors are only printed, and the view
                // keeps its current image.
                try (InputStream in = new URL(url).openStream()) {
                    Bitmap fetched = BitmapFactory.decodeStream(in);
                    if (fetched != null) {
                        main.post(() -> view.setImageBitmap(fetched));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }).start();
        }
    }
}
