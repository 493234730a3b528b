package com.galbetor.faculty.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

/**
 * Captures a view and everything under it as a bitmap.
 */
public class Screenshot {

    /**
     * Draws the given view (the root of the part to capture) into a new bitmap of its laid-out
     * size, on a white background. Returns null when the view has not been laid out yet (zero
     * width or height), since there is nothing to capture.
     */
    public static Bitmap takescreenshotOfRootView(View v) {
        if (v.getWidth() == 0 || v.getHeight() == 0) {
            return null;
        }
        // ARGB_8888 takes 4 bytes per pixel, e.g. a 1080 x 1920 view needs 8,294,400 bytes, about
        // 8.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Fill first so areas the view leaves transparent come out white rather than black when
        // saved in a format without alpha, such as JPEG.
        canvas.drawColor(Color.WHITE);
        v.draw(canvas);
        return bitmap;
    }
}
