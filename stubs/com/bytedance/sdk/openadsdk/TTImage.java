package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for Pangle's TTImage: an image's size and address. The stand-in's images are solid
 * PNGs it writes to the app's cache folder, so their addresses are file URLs.
 */
public class TTImage {

    public final int width;
    public final int height;
    public final String imageUrl;

    public TTImage(int width, int height, String imageUrl) {
        this.width = width;
        this.height = height;
        this.imageUrl = imageUrl;
    }

    /**
     * A solid image of the colour under the name; null where it can't be written.
     */
    static TTImage solid(Context context, String name, int color, int width, int height) {
        File file = new File(context.getCacheDir(), "pangle_" + name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return null;
        }
        return new TTImage(width, height, Uri.fromFile(file).toString());
    }

    public boolean isValid() {
        return imageUrl != null && width > 0 && height > 0;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
