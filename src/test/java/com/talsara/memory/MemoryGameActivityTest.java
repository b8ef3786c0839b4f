/*
 * Robolectric tests of MemoryGameActivity, opened through the menu's animals button and driven by
 * clicks, D-pad presses and the paused main looper's clock. The shuffled cell list is read by
 * reflection, so each test can pick matching and mismatching cards whatever the shuffle. A card
 * counts as covered when its bitmap equals the cover image scaled the same way. The tests cover
 * level 1's layout, flip and match timing, level changes against the click limit, the HomeClass
 * extra, focus colours and a rewarded video request at each level.
 */
package com.talsara.memory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsara.lib.memory.R;
import com.talsara.memory.impl.MemoryGameRandomUtil;
import com.talsara.memory.impl.TalsaRaMemoryGameMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MemoryGameActivityTest {
    private MemoryGameActivity game;
    private GridLayout grid;

    /**
     * Opens the game from the phone menu's animals button, as the app does.
     */
    @Before
    public void openFromTheMenu() {
        TalsaRaMemoryGameMenu menu = AppStart.launch(Intent.CATEGORY_LAUNCHER, TalsaRaMemoryGameMenu.class);
        menu.findViewById(com.talsara.memory.R.id.btnMemoryAnimals).performClick();
        start(shadowOf(menu).getNextStartedActivity());
    }

    private void start(Intent intent) {
        game = Robolectric.buildActivity(MemoryGameActivity.class, intent).setup().get();
        grid = game.findViewById(R.id.gridLayout);
        // 30 ms lets the work posted at startup run before the test reads the grid.
        idle(30);
    }

    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    private String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    private List<Integer> cells() {
        // Null marks the empty middle cell and, as the flips test shows, every pair already
        // cleared.
        return ReflectionHelpers.getField(game, "listOfImages");
    }

    private ImageView cell(int index) {
        return (ImageView) grid.getChildAt(index);
    }

    private boolean isCovered(int index) {
        // sameAs compares pixels. It matches only because the cover is scaled with the same column
        // count the game used.
        return ((BitmapDrawable) cell(index).getDrawable()).getBitmap().sameAs(
                MemoryGameHelper.loadBitmap(game, MemoryGameRandomUtil.noise_aita, grid.getColumnCount()));
    }

    /**
     * Taps the cards in turn, letting each one turn over.
     */
    private void tap(int... indexes) {
        for (int index : indexes) {
            cell(index).performClick();
            // Each tap gets 300 ms to let the card turn over.
            idle(300);
        }
    }

    private int mismatchOf(int index) {
        List<Integer> cells = cells();
        int other = 0;
        // Skips empty cells and cards showing the same image, and answers the first card with a
        // different image.
        while (cells.get(other) == null || cells.get(other).equals(cells.get(index))) {
            other++;
        }
        return other;
    }

    /**
     * Clears every pair of the level after mismatches worth extraClicks.
     */
    private void playLevel(int extraClicks) {
        // A mismatch costs two clicks, so 8 extra clicks make 4 mismatched pairs of taps.
        for (int clicks = 0; clicks < extraClicks; clicks += 2) {
            tap(0, mismatchOf(0));
            // 1500 ms outlasts the time a mismatched pair stays open.
            idle(1500);
        }
        List<Integer> cells = cells();
        for (int index = 0; index < cells.size(); index++) {
            if (cells.get(index) != null) {
                // Once a pair is cleared both cells turn null, so the later card of each pair is
                // skipped when the loop reaches it.
                tap(index, cells.lastIndexOf(cells.get(index)));
                idle(1500);
            }
        }
        idle(30);
    }

    @Test
    public void laysOutTheFirstLevel() {
        // Level 1 is 2x2: two images, and a limit of 2 x 4 = 8 clicks, shown as "0 ( 8 )".
        assertEquals(2, grid.getColumnCount());
        assertEquals(4, grid.getChildCount());
        assertTrue(isCovered(0) && isCovered(1) && isCovered(2) && isCovered(3));
        assertEquals("1 / 10", text(R.id.levelTextView));
        assertEquals("2", text(R.id.animalsTextView));
        assertEquals("0 ( 8 )", text(R.id.clickTextView));
        idle(2500);
        // After 2.5 s the chronometer shows whole seconds, 00:02.
        assertEquals("00:02", text(R.id.chronometer));
    }

    @Test
    public void flipsMismatchesBackAndClearsPairs() {
        List<ShadowMediaPlayer> sounds = new ArrayList<>();
        // A 50 ms sound ends inside the 300 ms a tap waits, so its player reaches END after
        // release.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(50, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
        int other = mismatchOf(0);
        // Tapping card 0 twice plays one sound, because the second tap on an open card is ignored.
        tap(0, 0);
        assertFalse(isCovered(0));
        assertEquals("an open card ignores taps", 1, sounds.size());
        assertEquals(R.raw.merge_click1, sounds.get(0).getSourceResId());
        assertEquals("played and released", ShadowMediaPlayer.State.END, sounds.get(0).getState());
        tap(other);
        // The ignored tap is not counted, so three clicks show as 2.
        assertEquals("2 ( 8 )", text(R.id.clickTextView));
        // The pair is still open 1.2 s after the second tap (300 + 900 ms) and covered again by
        // 1.6 s.
        idle(900);
        assertFalse("both stay open for a second", isCovered(0) || isCovered(other));
        idle(400);
        assertTrue(isCovered(0) && isCovered(other));

        // Index 0 is its image's first occurrence, so lastIndexOf finds the other card of the
        // pair.
        int partner = cells().lastIndexOf(cells().get(0));
        tap(0, partner);
        idle(1500);
        assertNull(cells().get(0));
        assertNull(cells().get(partner));
        assertFalse(cell(0).isFocusable());
        // Two more counted clicks make 4, still within the limit of 8.
        assertEquals("4 ( 8 )", text(R.id.clickTextView));
    }

    @Test
    public void playsLevelsInTurn() {
        playLevel(0);
        assertEquals("2 / 10", text(R.id.levelTextView));
        // Level 2 is 2x3 with 3 pairs and a limit of 12. 8 extra clicks plus 6 matching ones make
        // 14, which is over the limit.
        playLevel(8);
        assertEquals("over the limit the level comes again", "2 / 10", text(R.id.levelTextView));
        playLevel(0);
        assertEquals("3 / 10", text(R.id.levelTextView));
        // Level 3 is 3x3, so its 9 cells leave index 4 empty.
        assertNull("the middle cell is empty", cell(4).getDrawable());
        for (int level = 4; level <= 10; level++) {
            playLevel(0);
            assertEquals(level + " / 10", text(R.id.levelTextView));
        }
        // Level 10 is 6x6 with 18 pairs and a limit of 72. 80 extra clicks plus 36 make 116, and
        // afterwards the level shown is 1 / 10.
        playLevel(80);
        assertEquals("1 / 10", text(R.id.levelTextView));
    }

    @Test
    public void homeOpensTheHomeClassOnly() {
        game.findViewById(R.id.homeButton).performClick();
        assertEquals(TalsaRaMemoryGameMenu.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(game.isFinishing());

        // Without a HomeClass extra, home neither starts nor finishes anything.
        start(new Intent());
        game.findViewById(R.id.homeButton).performClick();
        assertNull(shadowOf(game).getNextStartedActivity());
        assertFalse(game.isFinishing());

        start(new Intent().putExtra("HomeClass", "com.talsara.memory.NoSuchMenu"));
        game.findViewById(R.id.homeButton).performClick();
        assertFalse(game.isFinishing());
        // The unknown class name makes Class.forName throw, and openHomeClass logs that exception
        // under the ERROR tag.
        assertEquals(ClassNotFoundException.class, ShadowLog.getLogsForTag("ERROR").get(0).throwable.getClass());
    }

    @Test
    public void focusedCardIsDarkOrange() {
        // The first press leaves touch mode on the home button, the next goes down to the cards.
        AppStart.dpad(game, KeyEvent.KEYCODE_DPAD_DOWN);
        AppStart.dpad(game, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(cell(0).isFocused());
        // A focused card gets the dark orange background, which goes back to transparent once
        // focus moves on.
        assertEquals(game.getColor(com.talsara.lib.resources.R.color.darkOrange),
                ((ColorDrawable) cell(0).getBackground()).getColor());
        AppStart.dpad(game, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) cell(0).getBackground()).getColor());
    }

    @Test
    public void asksForARewardedVideoAtEachLevel() {
        // No rewarded video loads in these tests, so each load request leaves one onNoAd log entry
        // naming this ad unit id. The second entry, after level 1 is cleared, shows that the
        // request is made again.
        String noAd = "no rewarded video for " + game.getString(R.string.video4memory);
        assertEquals(noAd, ShadowLog.getLogsForTag("FullscreenActivity").get(0).msg);
        playLevel(0);
        assertEquals(noAd, ShadowLog.getLogsForTag("FullscreenActivity").get(1).msg);
        assertEquals("2 / 10", text(R.id.levelTextView));
    }
}
