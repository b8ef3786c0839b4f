/*
 * Shows an intro screen where an image spins once while sliding across the display, then repeats
 * with a newly drawn random image. The first drawn id is kept in firstRid. When a later pass draws
 * that id again, the memory game screen opens and this one finishes. The lifecycle callbacks
 * pause, resume and cancel the current pass held in set.
 */
package com.talsara.memory;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.widget.ImageView;

import com.puzzle4kid.app.FullscreenActivity;
import com.talsara.lib.memory.R;
import com.talsara.memory.impl.MemoryGameRandomUtil;

public class ListOfRecordsActivity extends FullscreenActivity {
    private ImageView rocketImage;
    /**
     * Display size in pixels, read once in onCreate; its x value is the end point of the slide.
     */
    private Point displaySize;
    /**
     * Id drawn by the first pass; it stays null until then and is not changed afterwards.
     */
    private Integer firstRid;
    /**
     * The running pass. It waits while the screen is stopped and is let go when the screen is destroyed.
     */
    private AnimatorSet set;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_of_records);
        rocketImage = findViewById(R.id.rocket_image);
        // get display size
        {
            displaySize = new Point();
            getWindowManager().getDefaultDisplay().getSize(displaySize);
        }

        // Must run here so that set already exists when onStart calls resume on it.
        onStartAnimation();
    }

    @Override
    protected void onStart() {
        super.onStart();
        set.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        set.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Listeners are removed before cancel because cancelling an AnimatorSet also reports
        // onAnimationEnd, which would otherwise start another pass.
        set.removeAllListeners();
        set.cancel();
    }

    /**
     * Runs one pass. Passes keep going through the end callback until a random id equals firstRid or
     * the screen is destroyed.
     */
    private void onStartAnimation() {
        int rid = MemoryGameRandomUtil.nextRandomImage();


        if (firstRid == null) {
            firstRid = rid;
        } else if (firstRid.equals(rid)) {
            // start next activity
            startActivityAndFinishCurrent(new Intent(this, MemoryGameActivity.class));
            return;
        }

        rocketImage.setImageBitmap(MemoryGameHelper.loadBitmap(this, rid, 2));

        // move
        ValueAnimator moveAnimator = ValueAnimator.ofFloat(0f, displaySize.x);
        // Translation runs from 0 to the display width, so on a 1080-pixel-wide screen the image
        // ends 1080 pixels to the right of its start.
        moveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                rocketImage.setTranslationX(progress);
            }
        });

        // rotate
        ObjectAnimator rotator = ObjectAnimator.ofFloat(rocketImage, "rotation", 0f, 360f);

        set = new AnimatorSet();
        set.play(moveAnimator).with(rotator);
        // The duration applies to both children, so the full slide and one 360-degree turn each
        // take 3000 ms.
        set.setDuration(3000);
        set.start();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Chaining from the end callback is what makes the passes repeat; each pass
                // replaces set with a new AnimatorSet.
                onStartAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
}
