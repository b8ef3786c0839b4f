/*
 * Runs a pairs-matching game, level by level, on a grid of face-down images. scheduleNext posts
 * next, which picks the level, fills gridLayout with one view per entry of listOfImages and
 * attaches click handlers. A tap flips a cell through SwitchToImage. Once the flip ends,
 * handleClick counts the tap and pairs it with the previous one, and mask then either removes a
 * matched pair or flips both cells back. When item2open reaches zero the chronometer is reset and
 * the next level is scheduled. listOfImages, tmpOpenImages, lastImageView and item2open are shared
 * state that each call to next rebuilds.
 */
package com.talsara.memory;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.puzzle4kid.SoundUtil;
import com.puzzle4kid.app.FullscreenActivity;
import com.talsara.lib.memory.R;
import com.talsara.memory.impl.MemoryGameRandomUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MemoryGameActivity extends FullscreenActivity {

    /**
     * Index passed to levelInfoProvider; it is null until the first call to next.
     */
    private Integer currentLevel;
    private GridLayout gridLayout;
    private LevelInfo levelInfo;
    private TextView levelTextView;
    private Chronometer chronometer;
    private TextView clickTextView;
    private TextView animalsTextView;
    private int clickCount;
    /**
     * First view of the pair being formed, or null when no tap is waiting for a partner.
     */
    private ImageView lastImageView;
    private LevelInfoProvider levelInfoProvider;
    private SoundUtil soundUtil;
    private int cellCount;
    /**
     * Image id for each grid cell; an entry becomes null once its cell has been matched, and click
     * handling skips null entries.
     */
    private List<Integer> listOfImages;
    /**
     * Indices of cells that are face up or flipping. An index is added on tap and removed only
     * after its cell has flipped back, so it blocks repeated taps in the meantime.
     */
    private Set<Integer> tmpOpenImages;
    /**
     * Cells still to be matched in this level; the match animation's end callback lowers it by
     * two.
     */
    private int item2open;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memory_game);
        gridLayout = findViewById(R.id.gridLayout);
        levelTextView = findViewById(R.id.levelTextView);
        chronometer = findViewById(R.id.chronometer);
        clickTextView = findViewById(R.id.clickTextView);
        animalsTextView = findViewById(R.id.animalsTextView);

        levelInfoProvider = new LevelInfoProvider();
        {
            ImageView homeButton = findViewById(R.id.homeButton);
            homeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openHomeClass();
                }
            });

        }
        soundUtil = new SoundUtil(this);
        // init game
        scheduleNext();
    }

    @Override
    public String getAdMobId() {
        return getResources().getString(R.string.video4memory);
    }

    private void scheduleNext() {
        // The 30 ms delay defers the grid rebuild to a later message on the current thread's
        // looper instead of running it inside the caller.
        new Handler()
                .postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                next();
                            }
                        }, 30);

        initRewardedVideoAd();
    }

    private boolean isLastLevel() {
        // Compares the level number reported by levelInfo, not currentLevel, with the provider's
        // last index.
        return this.levelInfo.getLevel() == levelInfoProvider.count() - 1;
    }

    private boolean canGoToTheNextLevel() {
        // The check is inclusive: with a limit of 10, exactly 10 clicks still unlocks the next
        // level.
        return this.clickCount <= levelInfo.getMaxClickCountForNextLevel();
    }

    /**
     * Chooses the level, then rebuilds the grid. The last-level check runs before the click limit,
     * so finishing the last level always wraps to level 0 whatever the click count. With 5 levels,
     * level 4 goes to 0, while a level finished with 12 clicks against a limit of 10 is replayed.
     */
    @SuppressLint("SetTextI18n")
    private void next() {
        // get level
        if (currentLevel == null) {
            currentLevel = 0;
        } else if (isLastLevel()) {
            currentLevel = 0;
        } else if (canGoToTheNextLevel()) {
            currentLevel++;
        } else {
            // stay on this level
        }

        this.levelInfo = levelInfoProvider.getLevelInfo(this.currentLevel);
        // Shows a 1-based position; for example, level 0 of 5 reads "1 / 5".
        this.levelTextView.setText(String.valueOf(levelInfo.getLevel() + 1) + " / " + String.valueOf(levelInfoProvider.count()));
        this.animalsTextView.setText(String.valueOf(levelInfo.getImageCount()));

        gridLayout.removeAllViews();
        gridLayout.setColumnCount(levelInfo.getMaxColumnCount());

        item2open = levelInfo.getItemToOpenCount();
        // A fresh list for each level; its size sets cellCount and so the number of child views
        // added below.
        listOfImages = MemoryGameRandomUtil.nextRandomPairs(
                levelInfo
        );
        // Cleared for each level so that no index from the previous grid stays blocked.
        tmpOpenImages = new HashSet<>();
        cellCount = listOfImages.size();


        // Children are added in index order, so child i of gridLayout is the view for entry i of
        // listOfImages, which addHandler relies on when it calls getChildAt.
        for (int i = 0; i < cellCount; i++) {
            // The empty-element index gets a plain view with no tag, listener or focus handling,
            // which keeps the grid positions aligned.
            if (i != levelInfo.getEmptyElementIndex()) {
                // Every other cell starts face down showing the noise_aita image, with its list
                // index stored as the tag.
                final ImageView imageView = MemoryGameHelper.createImageView4animals(this, MemoryGameRandomUtil.noise_aita, levelInfo.getMaxColumnCount());
                imageView.setTag(i);
                gridLayout.addView(imageView);
                // provide focus highlights for D-pad
                {
                    imageView.setFocusable(true);
                    imageView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View view, boolean hasFocus) {
                            if (hasFocus) {
                                imageView.setBackgroundColor(ContextCompat.getColor(MemoryGameActivity.this, com.talsara.lib.resources.R.color.darkOrange));
                            } else {
                                imageView.setBackgroundColor(Color.TRANSPARENT);
                            }
                        }
                    });
                }
            } else {
                ImageView view = new ImageView(this);
                gridLayout.addView(view);
            }
        }

        this.initClickTextView();
        addHandlers();
    }

    private void addHandlers() {
        for (int index = 0; index < cellCount; index++) {
            addHandler(index);
        }

        // The chronometer starts once the handlers are attached; it is stopped and its base reset
        // when the level is cleared.
        chronometer.start();
    }

    private void addHandler(final int position) {
        // Positions whose entry is null get no listener.
        if (listOfImages.get(position) == null) {
            return;
        }

        final ImageView imageView = (ImageView) gridLayout.getChildAt(position);
        if (imageView == null) {
            return;
        }

        final int index = (int) imageView.getTag();
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isOpened(index)) return;
                // check for empty space
                Integer rid = listOfImages.get(index);
                if (rid == null) {
                    return;
                }

                // click
                soundUtil.playSong(R.raw.merge_click1);
                // The index is marked open before the flip starts, so a second tap during the
                // animation is ignored.
                tmpOpenImages.add(index);
                SwitchToImage switchToImage = new SwitchToImage(imageView,
                        MemoryGameHelper.loadBitmap(MemoryGameActivity.this, rid, levelInfo.getMaxColumnCount()),
                        new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Click counting and pairing wait until the image is fully
                                // revealed.
                                handleClick(imageView);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                switchToImage.open();
            }
        });


    }

    private void initClickTextView() {
        this.clickCount = 0;
        this.syncClickTextView();
    }

    private void addClickCount() {
        this.clickCount++;
        this.syncClickTextView();
    }

    @SuppressLint("SetTextI18n")
    private void syncClickTextView() {
        // Renders the clicks and the limit; for example, 7 clicks with a limit of 10 reads "7 ( 10
        // )".
        this.clickTextView.setText(
                String.valueOf(this.clickCount) + " " +
                        "( " + this.levelInfo.getMaxClickCountForNextLevel() + " )"
        );
    }

    private void handleClick(ImageView imageView) {
        // Every revealed tap is counted, including one on the view already waiting as
        // lastImageView.
        this.addClickCount();
        // The same view again leaves nothing to pair, so the wait continues.
        if (lastImageView == imageView) {
            return;
        }

        // check
        if (lastImageView == null) {
            lastImageView = imageView;
            return;
        }

        // On a second, distinct tap the pair is compared later, and lastImageView is cleared at
        // once so the next tap starts a new pair.
        mask(lastImageView, imageView);

        lastImageView = null;
    }

    private boolean isOpened(int index) {
        return tmpOpenImages.contains(index);
    }

    /**
     * Compares a pair after a 1000 ms delay so both images stay visible for a second. Matched
     * cells get null entries, lose focus and listeners, and play the move animation. Unmatched
     * cells flip back to noise_aita and leave tmpOpenImages only when their flip ends.
     */
    private void mask(final ImageView iv1, final ImageView iv2) {
        new Handler()
                .postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                final Integer index1 = (Integer) iv1.getTag();
                                final Integer index2 = (Integer) iv2.getTag();

                                final Integer rid1 = listOfImages.get(index1);
                                final Integer rid2 = listOfImages.get(index2);

                                // If either cell is already matched, there is nothing to compare.
                                if (rid1 == null || rid2 == null) return;

                                if (rid1.equals(rid2)) {
                                    // Nulling these entries is what makes later taps and handler
                                    // setup skip the cells.
                                    listOfImages.set(index1, null);
                                    listOfImages.set(index2, null);

                                    iv1.setFocusable(false);
                                    iv2.setFocusable(false);

                                    iv1.setOnClickListener(null);
                                    iv2.setOnClickListener(null);

                                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);
                                    iv1.startAnimation(animation);
                                    iv2.startAnimation(animation);

                                    animation.setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {
                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            // Skips the countdown while the activity is finishing,
                                            // so no new level is scheduled on a closing screen.
                                            if (isFinishing()) return;
                                            // Each end callback subtracts two. With item2open at
                                            // 2, one callback brings it to 0, stops the
                                            // chronometer, resets its base to now and schedules
                                            // the next level.
                                            item2open--;
                                            item2open--;
                                            if (item2open <= 0) {
                                                chronometer.stop();
                                                chronometer.setBase(SystemClock.elapsedRealtime());
                                                scheduleNext();
                                            }
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {
                                        }
                                    });

                                } else {
                                    new SwitchToImage(iv1,
                                            MemoryGameHelper.loadBitmap(MemoryGameActivity.this, MemoryGameRandomUtil.noise_aita, levelInfo.getMaxColumnCount()),
                                            new Animation.AnimationListener() {
                                                @Override
                                                public void onAnimationStart(Animation animation) {

                                                }

                                                @Override
                                                public void onAnimationEnd(Animation animation) {
                                                    // Removed only after the flip back ends, so the cell
                                                    // cannot be tapped during the animation.
                                                    tmpOpenImages.remove(index1);
                                                }

                                                @Override
                                                public void onAnimationRepeat(Animation animation) {

                                                }
                                            })
                                            .close();
                                    new SwitchToImage(iv2,
                                            MemoryGameHelper.loadBitmap(MemoryGameActivity.this, MemoryGameRandomUtil.noise_aita, levelInfo.getMaxColumnCount()),
                                            new Animation.AnimationListener() {
                                                @Override
                                                public void onAnimationStart(Animation animation) {

                                                }

                                                @Override
                                                public void onAnimationEnd(Animation animation) {
                                                    tmpOpenImages.remove(index2);
                                                }

                                                @Override
                                                public void onAnimationRepeat(Animation animation) {

                                                }
                                            })
                                            .close();

                                }
                            }
                        },
                        1000
                );

    }

}
