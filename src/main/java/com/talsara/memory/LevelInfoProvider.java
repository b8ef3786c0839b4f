package com.talsara.memory;

/**
 * The ten levels, growing from 2 to 18 pairs. None asks for more images than the smallest set
 * (19 vehicles) holds.
 */
public class LevelInfoProvider {
    /**
     * Columns and rows of each level.
     */
    private static final int[][] GRIDS = {
            {2, 2}, {2, 3}, {3, 3}, {3, 4}, {4, 4}, {3, 6}, {4, 5}, {5, 5}, {5, 6}, {6, 6}
    };

    public int count() {
        return GRIDS.length;
    }

    public LevelInfo getLevelInfo(int level) {
        return new LevelInfo(level, GRIDS[level][0], GRIDS[level][1]);
    }
}
