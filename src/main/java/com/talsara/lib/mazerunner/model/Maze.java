package com.talsara.lib.mazerunner.model;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Random;

/**
 * A random perfect maze (every cell reachable by one path only) and its runner, who starts in the
 * top left cell. When the runner reaches the exit, the bottom right cell, a new maze starts.
 */
public class Maze {
    public static final int RIGHT = 0;
    public static final int DOWN = 1;
    public static final int LEFT = 2;
    public static final int UP = 3;
    /**
     * Column and row steps of RIGHT, DOWN, LEFT and UP.
     */
    public static final int[] DX = {1, 0, -1, 0};
    public static final int[] DY = {0, 1, 0, -1};

    private final int columnCount;
    private final int rowCount;
    private final Random random = new Random();
    /**
     * Open sides of each cell, by column, row and direction.
     */
    private boolean[][][] open;
    private int runnerColumn;
    private int runnerRow;

    public Maze(int columnCount, int rowCount) {
        this.columnCount = columnCount;
        this.rowCount = rowCount;
        generate();
    }

    /**
     * Carves a new maze by a depth-first walk from the start cell, opening a wall to a random
     * unvisited neighbour at each step, and puts the runner back at the start.
     */
    private void generate() {
        open = new boolean[columnCount][rowCount][4];
        boolean[][] visited = new boolean[columnCount][rowCount];
        Deque<int[]> path = new ArrayDeque<>();
        visited[0][0] = true;
        path.push(new int[]{0, 0});
        while (!path.isEmpty()) {
            int[] cell = path.peek();
            List<Integer> directions = new ArrayList<>();
            for (int direction = 0; direction < 4; direction++) {
                int column = cell[0] + DX[direction];
                int row = cell[1] + DY[direction];
                if (column >= 0 && column < columnCount && row >= 0 && row < rowCount
                        && !visited[column][row]) {
                    directions.add(direction);
                }
            }
            if (directions.isEmpty()) {
                path.pop();
                continue;
            }
            int direction = directions.get(random.nextInt(directions.size()));
            int column = cell[0] + DX[direction];
            int row = cell[1] + DY[direction];
            open[cell[0]][cell[1]][direction] = true;
            open[column][row][(direction + 2) % 4] = true;
            visited[column][row] = true;
            path.push(new int[]{column, row});
        }
        runnerColumn = 0;
        runnerRow = 0;
    }

    public boolean isOpen(int column, int row, int direction) {
        return open[column][row][direction];
    }

    /**
     * Moves the runner one cell that way unless a wall stops it.
     */
    public boolean move(int direction) {
        if (!isOpen(runnerColumn, runnerRow, direction)) {
            return false;
        }
        runnerColumn += DX[direction];
        runnerRow += DY[direction];
        if (runnerColumn == columnCount - 1 && runnerRow == rowCount - 1) {
            generate();
        }
        return true;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public int getRowCount() {
        return rowCount;
    }

    public int getRunnerColumn() {
        return runnerColumn;
    }

    public int getRunnerRow() {
        return runnerRow;
    }
}
