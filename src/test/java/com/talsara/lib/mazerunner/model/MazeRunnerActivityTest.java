/*
 * Robolectric tests that open MazeRunnerActivity through the launcher menu's button and pull the
 * view's Maze out by reflection. With the Maze in hand, they read walls and the runner's cell
 * while driving the game with D-pad keys and touches. One test follows the right-hand wall to the
 * exit, then checks that a new maze was built and that home goes back to the menu. The other
 * checks that the maze is a tree covering every cell, and that walls block while taps and swipes
 * move the runner.
 */
package com.talsara.lib.mazerunner.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.talsara.lib.resources.R;
import com.talsara.memory.AppStart;
import com.talsara.memory.impl.TalsaRaMemoryGameMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MazeRunnerActivityTest {
    private static final int[] KEYS = {KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN,
            KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_UP};
    private MazeRunnerActivity activity;
    private MazeView view;
    private Maze maze;

    /**
     * Opens the maze from the phone menu's maze button, as the app does.
     */
    @Before
    public void openFromTheMenu() {
        TalsaRaMemoryGameMenu menu = AppStart.launch(Intent.CATEGORY_LAUNCHER, TalsaRaMemoryGameMenu.class);
        menu.findViewById(com.talsara.memory.R.id.btnCitris).performClick();
        // The intent the menu button started is reused, so the activity gets the same extras,
        // HomeClass included.
        activity = Robolectric.buildActivity(MazeRunnerActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        view = activity.findViewById(R.id.mazeView);
        // The view keeps this Maze object. generate() replaces only its walls and runner, so the
        // reference stays valid across new mazes.
        maze = ReflectionHelpers.getField(view, "maze");
    }

    /**
     * Counts the cells reached from this one without going back, failing if one comes twice.
     */
    private int reach(int column, int row, int from, boolean[][] reached) {
        // The way back is excluded, so reaching a cell twice means the open sides form a loop.
        assertFalse("one path only", reached[column][row]);
        reached[column][row] = true;
        int count = 1;
        for (int direction = 0; direction < 4; direction++) {
            if (direction != from && maze.isOpen(column, row, direction)) {
                // Every opening must also be open from the neighbour's side.
                assertTrue(maze.isOpen(column + Maze.DX[direction], row + Maze.DY[direction], (direction + 2) % 4));
                // The opposite direction is passed as from, so the child does not walk straight
                // back.
                count += reach(column + Maze.DX[direction], row + Maze.DY[direction], (direction + 2) % 4, reached);
            }
        }
        return count;
    }

    private void swipe(float fromX, float fromY, float toX, float toY) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void runnerWalksToTheExitThenANewMazeStartsAndHomeLeadsBack() {
        // The sum of the last column and last row indices. Only the bottom right cell has a column
        // + row this large; a 22x38 maze gives 21 + 37 = 58.
        int exit = maze.getColumnCount() + maze.getRowCount() - 2;
        Object walls = ReflectionHelpers.getField(maze, "open");
        // A hand on the right wall leads through a perfect maze to the exit.
        int heading = Maze.RIGHT;
        // The loop is capped so that a walk that never reaches the exit ends in the "no exit"
        // failure instead of hanging.
        for (int steps = 0; steps < 4 * exit * exit; steps++) {
            // Directions run clockwise (RIGHT, DOWN, LEFT, UP), so heading + 1 is a right turn.
            // Adding 3 turns left, so from RIGHT the tries are DOWN, RIGHT, UP and then LEFT.
            int turn = 1;
            while (!maze.isOpen(maze.getRunnerColumn(), maze.getRunnerRow(), (heading + turn) % 4)) {
                AppStart.dpad(activity, KEYS[(heading + turn) % 4]); // a wall stops the runner
                turn += 3;
            }
            heading = (heading + turn) % 4;
            int column = maze.getRunnerColumn() + Maze.DX[heading];
            int row = maze.getRunnerRow() + Maze.DY[heading];
            AppStart.dpad(activity, KEYS[heading]);
            // Stepping onto the exit builds a new maze inside move, so the runner is already back
            // at 0,0.
            if (column + row == exit) {
                assertEquals(0, maze.getRunnerColumn() + maze.getRunnerRow());
                // generate() allocates a fresh open array, so a new maze is a different object.
                assertNotSame(walls, ReflectionHelpers.getField(maze, "open"));
                activity.findViewById(R.id.homeButton).performClick();
                assertEquals(TalsaRaMemoryGameMenu.class.getName(),
                        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
                assertTrue(activity.isFinishing());
                return;
            }
            assertEquals(column, maze.getRunnerColumn());
            assertEquals(row, maze.getRunnerRow());
        }
        throw new AssertionError("no exit");
    }

    @Test
    public void mazeIsPerfectAndWallsStopTheRunner() {
        assertEquals("every cell is reached", maze.getColumnCount() * maze.getRowCount(),
                reach(0, 0, -1, new boolean[maze.getColumnCount()][maze.getRowCount()]));
        // The cell side is taken from the width, as the view's cellSize does when the width is the
        // limiting dimension.
        float cell = view.getWidth() / (float) maze.getColumnCount();
        // From the middle of cell 1,0 to the left edge is a swipe of one cell to the left. Next,
        // from the runner's center to the top edge is dy = -cell/2, whose length is not under
        // cell/2, so it is a swipe UP. The outer walls block both.
        swipe(cell, cell / 2, 0, cell / 2);
        swipe(cell / 2, cell / 2, cell / 2, 0);
        AppStart.dpad(activity, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("the outer walls stop it", 0, maze.getRunnerColumn() + maze.getRunnerRow());
        boolean right = maze.isOpen(0, 0, Maze.RIGHT);
        float x = right ? cell * 1.5f : cell / 2;
        float y = right ? cell / 2 : cell * 1.5f;
        // A zero-length swipe is a tap on the center of a neighbouring cell, one cell from the
        // runner's center. In a perfect maze, cell 0,0 must open either RIGHT or DOWN, so one of
        // the two taps moves it.
        swipe(x, y, x, y);
        assertEquals(right ? 1 : 0, maze.getRunnerColumn());
        assertEquals(right ? 0 : 1, maze.getRunnerRow());
    }
}
