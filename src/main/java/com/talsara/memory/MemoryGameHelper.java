/*
 * Scales drawables to square grid cells and wraps them in ImageViews for a GridLayout. Each side
 * is the screen width divided evenly by the column count, and the view is sized to that bitmap.
 */
package com.talsara.memory;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.GridLayout;
import android.widget.ImageView;

/**
 * Bitmaps and views of the game's cells.
 */
public class MemoryGameHelper {

    /**
     * The drawable as a square cell: the screen's width divided by columnCount.
     */
    public static Bitmap loadBitmap(Context context, int resId, int columnCount) {
        // Integer division drops the remainder, so 1080 px over 4 columns gives 270 px cells. A
        // columnCount of zero throws ArithmeticException.
        int side = context.getResources().getDisplayMetrics().widthPixels / columnCount;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        return Bitmap.createScaledBitmap(bitmap, side, side, true);
    }

    public static ImageView createImageView4animals(Context context, int resId, int columnCount) {
        Bitmap bitmap = loadBitmap(context, resId, columnCount);
        ImageView imageView = new ImageView(context);
        imageView.setImageBitmap(bitmap);
        // The size comes from the scaled bitmap, so each grid cell is exactly one side wide and
        // high.
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = bitmap.getWidth();
        params.height = bitmap.getHeight();
        imageView.setLayoutParams(params);
        return imageView;
    }
}
