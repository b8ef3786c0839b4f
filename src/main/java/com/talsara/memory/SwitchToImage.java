/*
 * Swaps the bitmap of an ImageView with a two-step blink: the out animation plays, the new bitmap
 * is set when it ends, then the in animation plays. Only the end of the in animation is passed on
 * to the optional listener, which callers use to act once the new image is fully shown. close runs
 * the same sequence as open.
 */
package com.talsara.memory;

import android.graphics.Bitmap;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.talsara.lib.memory.R;

class SwitchToImage {
    private final ImageView imageView;
    private final Bitmap endBitmap;
    private final Animation.AnimationListener listener;

    public SwitchToImage(ImageView imageView,
                         Bitmap endBitmap,
                         Animation.AnimationListener listener) {
        this.imageView = imageView;
        this.endBitmap = endBitmap;
        this.listener = listener;
    }

    public void open() {
        // Both animations are loaded fresh on each call, so each switch has its own listeners.
        final Animation animOut = AnimationUtils.loadAnimation(imageView.getContext(), R.anim.myblink_out);
        final Animation animIn = AnimationUtils.loadAnimation(imageView.getContext(), R.anim.myblink_in);
        animOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imageView.setImageBitmap(endBitmap);
                imageView.startAnimation(animIn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        animIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The listener receives the in animation and may be null.
                if (listener != null) listener.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        imageView.startAnimation(animOut);
    }


    public void close() {
        open();
    }

}
