package com.talsara.memory.impl;

import com.talsara.memory.LevelInfo;
import com.talsara.memory.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * The shared pool of images of the chosen set, and its cover.
 */
public class MemoryGameRandomUtil {

	/**
	 * The cover of the chosen set; the animals' until a menu button sets another.
	 */
	public static int noise_aita = R.drawable.noise_aita;

	private static final List<Integer> images = new ArrayList<>();
	private static final Random random = new Random();

	public static void add(int resId) {
		images.add(resId);
	}

	public static void clearImages() {
		images.clear();
	}

	public static boolean isEmpty() {
		return images.isEmpty();
	}

	public static int nextRandomImage() {
		return images.get(random.nextInt(images.size()));
	}

	/**
	 * The level's cells in order: getImageCount() different images of the pool, each twice,
	 * shuffled, with null at the level's empty cell.
	 */
	public static List<Integer> nextRandomPairs(LevelInfo levelInfo) {
		List<Integer> pool = new ArrayList<>(images);
		Collections.shuffle(pool, random);
		List<Integer> cells = new ArrayList<>();
		for (Integer resId : pool.subList(0, levelInfo.getImageCount())) {
			cells.add(resId);
			cells.add(resId);
		}
		Collections.shuffle(cells, random);
		if (levelInfo.getEmptyElementIndex() >= 0) {
			cells.add(levelInfo.getEmptyElementIndex(), null);
		}
		return cells;
	}
}
