package com.talsara.lib.mazerunner.model;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.puzzle4kid.app.FullscreenActivity;
import com.talsara.lib.resources.R;

/**
 * The maze game: the runner is moved with the D-pad, a swipe or a tap from the top left cell to
 * the exit, and then a new maze starts.
 */
public class MazeRunnerActivity extends FullscreenActivity {
    /**
     * Side of a maze cell, in dp.
     */
    private static final int CELL_DP = 48;
    private MazeView mazeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maze_runner);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int cell = (int) (CELL_DP * metrics.density);
        mazeView = findViewById(R.id.mazeView);
        // One row of cells is left to the home button.
        mazeView.setMaze(new Maze(Math.max(2, metrics.widthPixels / cell),
                Math.max(2, metrics.heightPixels / cell - 1)));

        ImageView homeButton = findViewById(R.id.homeButton);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHomeClass();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                mazeView.move(Maze.RIGHT);
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                mazeView.move(Maze.DOWN);
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                mazeView.move(Maze.LEFT);
                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
                mazeView.move(Maze.UP);
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
