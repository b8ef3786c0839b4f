/*
 * Renders a Maze at the largest square cell size that fits both view dimensions, and turns touch
 * gestures into Maze.move calls. setMaze must come before the first draw or touch, because onDraw,
 * cellSize and onTouchEvent all read the maze field. Every move goes through move(), which redraws
 * only when the model reports that the runner stepped. Because Maze.move builds a new maze when
 * the runner reaches the exit, that same redraw shows the fresh maze.
 */
package com.talsara.lib.mazerunner.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws the maze, its exit and the runner. A swipe, or a tap towards a side of the runner, moves
 * the runner one cell that way.
 */
public class MazeView extends View {
    private final Paint wallPaint = new Paint();
    private final Paint exitPaint = new Paint();
    private final Paint runnerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Null until setMaze is called.
     */
    private Maze maze;
    /**
     * Where the last ACTION_DOWN landed, read back at ACTION_UP to measure the gesture.
     */
    private float downX;
    private float downY;

    public MazeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wallPaint.setColor(Color.WHITE);
        wallPaint.setStrokeWidth(4);
        exitPaint.setColor(Color.GREEN);
        runnerPaint.setColor(Color.rgb(255, 140, 0));
    }

    public void setMaze(Maze maze) {
        this.maze = maze;
        invalidate();
    }

    public void move(int direction) {
        // Maze.move answers false at a wall, and the runner has not moved, so nothing is redrawn.
        if (maze.move(direction)) {
            invalidate();
        }
    }

    /**
     * The smaller of the two ratios keeps the whole grid inside the view. For example, a 1080x1920
     * view with 22x38 cells gives min(49.09, 50.53) = 49.09, which leaves a strip under the last
     * row.
     */
    private float cellSize() {
        return Math.min((float) getWidth() / maze.getColumnCount(),
                (float) getHeight() / maze.getRowCount());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = cellSize();
        int lastColumn = maze.getColumnCount() - 1;
        int lastRow = maze.getRowCount() - 1;
        // The exit square is painted before the walls, so the wall lines stay visible on top of
        // it.
        canvas.drawRect(lastColumn * cell, lastRow * cell, (lastColumn + 1) * cell,
                (lastRow + 1) * cell, exitPaint);
        // The outer top and left walls; each cell draws its own bottom and right walls.
        canvas.drawLine(0, 0, (lastColumn + 1) * cell, 0, wallPaint);
        canvas.drawLine(0, 0, 0, (lastRow + 1) * cell, wallPaint);
        for (int column = 0; column <= lastColumn; column++) {
            for (int row = 0; row <= lastRow; row++) {
                float right = (column + 1) * cell;
                float bottom = (row + 1) * cell;
                // Each wall between two cells is drawn once, by the cell above it or to its left.
                // Generation never opens a side that leads out of the grid, so the last row and
                // column draw the outer bottom and right edges here.
                if (!maze.isOpen(column, row, Maze.DOWN)) {
                    canvas.drawLine(right - cell, bottom, right, bottom, wallPaint);
                }
                if (!maze.isOpen(column, row, Maze.RIGHT)) {
                    canvas.drawLine(right, bottom - cell, right, bottom, wallPaint);
                }
            }
        }
        canvas.drawCircle((maze.getRunnerColumn() + 0.5f) * cell, (maze.getRunnerRow() + 0.5f) * cell,
                cell / 3, runnerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // A movement shorter than half a cell counts as a tap.
            float cell = cellSize();
            float dx = event.getX() - downX;
            float dy = event.getY() - downY;
            // A tap, not a swipe: the way is from the runner to the tapped point.
            if (Math.hypot(dx, dy) < cell / 2) {
                dx = event.getX() - (maze.getRunnerColumn() + 0.5f) * cell;
                dy = event.getY() - (maze.getRunnerRow() + 0.5f) * cell;
            }
            // Ties go to the vertical branch. Equal |dx| and |dy| move DOWN or UP, and dx = dy = 0
            // moves UP, because dy > 0 is false.
            if (Math.abs(dx) > Math.abs(dy)) {
                move(dx > 0 ? Maze.RIGHT : Maze.LEFT);
            } else {
                move(dy > 0 ? Maze.DOWN : Maze.UP);
            }
        }
        // Returning true for every event consumes ACTION_DOWN, which Android requires before it
        // delivers the matching ACTION_UP.
        return true;
    }
}
