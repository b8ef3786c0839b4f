package com.talsara.memory;

/**
 * One level: a grid of columns x rows cells holding pairs of images. Where the cell count is odd,
 * the middle cell stays empty.
 */
public class LevelInfo {
    private final int level;
    private final int maxColumnCount;
    private final int cellCount;

    public LevelInfo(int level, int maxColumnCount, int rowCount) {
        this.level = level;
        this.maxColumnCount = maxColumnCount;
        this.cellCount = maxColumnCount * rowCount;
    }

    public int getLevel() {
        return level;
    }

    public int getMaxColumnCount() {
        return maxColumnCount;
    }

    public int getImageCount() {
        return cellCount / 2;
    }

    public int getItemToOpenCount() {
        return getImageCount() * 2;
    }

    public int getEmptyElementIndex() {
        return cellCount % 2 == 1 ? cellCount / 2 : -1;
    }

    /**
     * Four clicks a pair: twice the clicks of a perfect game.
     */
    public int getMaxClickCountForNextLevel() {
        return getImageCount() * 4;
    }
}
