/*
 * Shrinks the source to a twentieth of each side with filtered drawing, then blurs that small copy
 * in place with FastBlur at radius 20. The result keeps the reduced size.
 */
package com.zenrotec.tenwhapp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * <p>ClassName: BlurHelper</p>
 * <p>Description: 模糊处理ops</p>
 */
public class BlurHelper {

    public static Bitmap blur(Context context, Bitmap bitmap) {
        float radius = 20f;
        float scaleFactor = 20f;


        // Integer division truncates, so a 1080×1920 source gives a 54×96 overlay. Each side must
        // be at least 20 px for the bitmap to be non-empty.
        Bitmap overlay = Bitmap.createBitmap((int) (bitmap.getWidth() / scaleFactor),
                (int) (bitmap.getHeight() / scaleFactor), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        canvas.translate(-0 / scaleFactor, -0 / scaleFactor);
        canvas.scale(1 / scaleFactor, 1 / scaleFactor);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bitmap, 0, 0, paint);

        // If the blur throws, the shrunk but unblurred overlay is returned.
        try {
            overlay = FastBlur.doBlur(overlay, (int) radius, true);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return overlay;
    }

}
