/*
 * Fills the static image pool with the ids 1 to 19, then walks every level from LevelInfoProvider.
 * For each level it checks the pair count and the click limit. It also checks that nextRandomPairs
 * deals each of that many distinct ids exactly twice, with a null at the middle index when the
 * level has an empty cell.
 */
package com.talsara.memory.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.talsara.memory.LevelInfo;
import com.talsara.memory.LevelInfoProvider;

import org.junit.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemoryGameRandomUtilTest {

    @Test
    public void eachLevelDealsDistinctImagesTwiceAroundItsEmptyCell() {
        // Nineteen ids are enough for the largest level of 18 pairs.
        for (int image = 1; image <= 19; image++) {
            MemoryGameRandomUtil.add(image);
        }
        LevelInfoProvider levels = new LevelInfoProvider();
        int[] pairs = {2, 3, 4, 6, 8, 9, 10, 12, 15, 18};
        assertEquals(pairs.length, levels.count());
        for (int level = 0; level < levels.count(); level++) {
            LevelInfo info = levels.getLevelInfo(level);
            assertEquals(pairs[level], info.getImageCount());
            // The click limit is four per pair, e.g. level index 3 with 6 pairs allows 24 clicks.
            assertEquals(4 * pairs[level], info.getMaxClickCountForNextLevel());
            List<Integer> cells = MemoryGameRandomUtil.nextRandomPairs(info);
            Map<Integer, Integer> counts = new HashMap<>();
            for (Integer image : cells) {
                counts.merge(image, 1, Integer::sum);
            }
            int empty = info.getEmptyElementIndex();
            // An empty cell makes the size odd, e.g. 9 pairs give 19 cells, and the null must sit
            // at 19 / 2 = 9.
            assertEquals(empty < 0 ? 2 * pairs[level] : 2 * pairs[level] + 1, cells.size());
            if (empty >= 0) {
                assertEquals(cells.size() / 2, empty);
                assertNull(cells.get(empty));
                // The null of the empty cell is dropped so that only images are counted.
                counts.remove(null);
            }
            assertEquals(pairs[level], counts.size());
            for (int count : counts.values()) {
                assertEquals(2, count);
            }
        }
    }
}
