package com.puzzle4kid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.DisplayMetrics;

/**
 * Bitmaps of the menu's buttons.
 */
public class BitmapUtil {

    /**
     * The drawable as a square that lets four buttons fit side by side on the screen.
     */
    public static Bitmap loadBitmap4button(Context context, int resId) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int side = Math.min(metrics.widthPixels / 5, metrics.heightPixels / 2);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        return Bitmap.createScaledBitmap(bitmap, side, side, true);
    }

    /**
     * The bitmap of loadBitmap4button framed by a white border.
     */
    public static Bitmap addWhiteBorder(Context context, int resId) {
        Bitmap bitmap = loadBitmap4button(context, resId);
        int border = Math.max(2, bitmap.getWidth() / 16);
        Bitmap framed = Bitmap.createBitmap(bitmap.getWidth() + 2 * border,
                bitmap.getHeight() + 2 * border, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(framed);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, border, border, null);
        return framed;
    }
}
