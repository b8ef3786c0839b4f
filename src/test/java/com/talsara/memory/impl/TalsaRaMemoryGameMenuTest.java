/*
 * Starts the menu activities through AppStart under Robolectric and checks the static image pool
 * in MemoryGameRandomUtil that each choice fills. assertPool reads the pool back by dealing a
 * level with exactly as many pairs as the expected names, then turning the dealt ids into resource
 * names. The @After step empties the static pool between tests. The tests cover the launcher
 * menu's labels and focus border, each set button's pool, cover drawable and started activity, and
 * D-pad moves on the TV menu.
 */
package com.talsara.memory.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsara.lib.mazerunner.model.MazeRunnerActivity;
import com.talsara.memory.AppStart;
import com.talsara.memory.LevelInfo;
import com.talsara.memory.MemoryGameActivity;
import com.talsara.memory.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class TalsaRaMemoryGameMenuTest {
    /**
     * The tests rely on this order: the first three buttons open memory sets and the fourth opens
     * the maze.
     */
    private static final int[] BUTTONS = {R.id.btnMemoryAnimals, R.id.btnMemoryKids, R.id.btnMemoryVehicles, R.id.btnCitris};
    /**
     * Animal drawable names in sorted order, separated by spaces, as assertPool joins them from
     * its TreeSet.
     */
    private static final String ANIMALS = "bee butterfly cat cow crocodile dog fish fox geese giraffe hedgehog horse"
            + " ladybug lion monkey mouse owl parrot pig rabbit sheep snail snake spider squirrel";

    /**
     * The next test's Application fills the emptied pool with the animals again.
     */
    @After
    public void emptyThePool() {
        MemoryGameRandomUtil.clearImages();
    }

    private static String numbered(String prefix, int count) {
        StringBuilder names = new StringBuilder();
        for (int number = 1; number <= count; number++) {
            // numbered("car", 3) gives "car01 car02 car03", because the leading space is cut off
            // below; the two-digit number keeps the TreeSet's string order equal to the numeric
            // order.
            names.append(String.format(" %s%02d", prefix, number));
        }
        return names.substring(1);
    }

    /**
     * The pool holds exactly these drawables: a level of as many pairs takes them all, one more
     * pair is too many.
     */
    private static void assertPool(String names) {
        int count = names.split(" ").length;
        Set<String> pool = new TreeSet<>();
        // Every id is dealt twice, and the set keeps one name per id.
        for (int image : MemoryGameRandomUtil.nextRandomPairs(new LevelInfo(0, 2, count))) {
            pool.add(RuntimeEnvironment.getApplication().getResources().getResourceEntryName(image));
        }
        assertEquals(names, String.join(" ", pool));
        assertThrows(IndexOutOfBoundsException.class,
                () -> MemoryGameRandomUtil.nextRandomPairs(new LevelInfo(0, 2, count + 1)));
    }

    /**
     * Whether the button's image shows the white-bordered bitmap, larger than the plain one.
     */
    private static boolean showsBorder(Activity menu, int button) {
        // Child 0 is read as the label and child 1 as the image.
        ImageView image = (ImageView) ((LinearLayout) menu.findViewById(button)).getChildAt(1);
        // getCurrent takes the drawable for the view's present state; a bitmap wider than the
        // view's layout width means the bordered version is shown.
        return ((BitmapDrawable) image.getBackground().getCurrent()).getBitmap().getWidth() > image.getLayoutParams().width;
    }

    @Test
    public void launcherOpensTheMenuOverTheAnimals() {
        TalsaRaMemoryGameMenu menu = AppStart.launch(Intent.CATEGORY_LAUNCHER, TalsaRaMemoryGameMenu.class);
        assertPool(ANIMALS);
        ((MemoryApplicationWithAnimals) menu.getApplication()).onCreate();
        assertPool(ANIMALS);

        String[] words = {"Animals", "Kids", "Vehicles", "Maze"};
        // Once Kids has focus, only Kids may show the border.
        menu.findViewById(R.id.btnMemoryKids).requestFocus();
        for (int index = 0; index < BUTTONS.length; index++) {
            LinearLayout button = menu.findViewById(BUTTONS[index]);
            assertEquals(words[index], ((TextView) button.getChildAt(0)).getText().toString());
            assertEquals(BUTTONS[index] == R.id.btnMemoryKids, showsBorder(menu, BUTTONS[index]));
        }
    }

    @Test
    public void eachSetReplacesTheLast() {
        TalsaRaMemoryGameMenu menu = AppStart.launch(Intent.CATEGORY_LAUNCHER, TalsaRaMemoryGameMenu.class);
        String[] sets = {numbered("pic", 20), numbered("car", 19), ANIMALS};
        int[] covers = {R.drawable.noise_aita_kids, R.drawable.noise_aita_vehicles, R.drawable.noise_aita};
        for (int index = 0; index < sets.length; index++) {
            // (index + 1) % 3 clicks Kids, Vehicles and then Animals, so each set is chosen right
            // after another one and has to replace it.
            menu.findViewById(BUTTONS[(index + 1) % 3]).performClick();
            assertPool(sets[index]);
            // noise_aita holds the cover drawable of the chosen set.
            assertEquals(covers[index], MemoryGameRandomUtil.noise_aita);
            // Robolectric removes the intent it returns, so each pass sees only the start caused
            // by its own click.
            Intent intent = shadowOf(menu).getNextStartedActivity();
            assertEquals(MemoryGameActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(TalsaRaMemoryGameMenu.class.getName(), intent.getStringExtra("HomeClass"));
        }
    }

    @Test
    public void tvMenuMovesWithTheDpad() {
        // The leanback launcher category opens the TV menu.
        TvTalsaRaMemoryGameMenu menu = AppStart.launch(Intent.CATEGORY_LEANBACK_LAUNCHER, TvTalsaRaMemoryGameMenu.class);
        for (int index = 0; index < BUTTONS.length; index++) {
            for (int button : BUTTONS) {
                assertEquals(button == BUTTONS[index], showsBorder(menu, button));
            }
            // Pressing centre opens the focused button; at index 3 this is the maze.
            AppStart.dpad(menu, KeyEvent.KEYCODE_DPAD_CENTER);
            Intent intent = shadowOf(menu).getNextStartedActivity();
            Class<?> opened = index < 3 ? MemoryGameActivity.class : MazeRunnerActivity.class;
            assertEquals(opened.getName(), intent.getComponent().getClassName());
            // The TV menu also names the phone menu class as the home to return to.
            assertEquals(TalsaRaMemoryGameMenu.class.getName(), intent.getStringExtra("HomeClass"));
            // Moving right shifts focus and the border to the next button for the next pass.
            AppStart.dpad(menu, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        // Vehicles was the last set chosen before the maze, so its 19 cars are still in the pool.
        assertPool(numbered("car", 19));
    }
}
