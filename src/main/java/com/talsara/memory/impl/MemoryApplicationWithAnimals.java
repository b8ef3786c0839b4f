/*
 * Fills the shared picture list in MemoryGameRandomUtil with 25 animal drawables when the
 * application starts. onCreate calls super first and then initMemoryGame, so the list is already
 * filled when the first activity opens.
 */
package com.talsara.memory.impl;

import android.app.Application;

import com.talsara.memory.R;

public class MemoryApplicationWithAnimals extends Application {
	
	@Override
	public void onCreate() {
		super.onCreate();
		initMemoryGame();
	}

	/**
	 * Initialize all necessary resources
	 */
	private void initMemoryGame() {
		// The isEmpty guard means a list that already holds entries is left as it is, so a second
		// call in the same process does not add the 25 entries again. Unlike the menu's setters,
		// this path never sets noise_aita.
		if (!MemoryGameRandomUtil.isEmpty()) {
			return;
		}

		MemoryGameRandomUtil.add(R.drawable.horse);
		MemoryGameRandomUtil.add(R.drawable.monkey);
		MemoryGameRandomUtil.add(R.drawable.pig);
		MemoryGameRandomUtil.add(R.drawable.rabbit);
		MemoryGameRandomUtil.add(R.drawable.snake);
		MemoryGameRandomUtil.add(R.drawable.sheep);
		MemoryGameRandomUtil.add(R.drawable.bee);
		MemoryGameRandomUtil.add(R.drawable.butterfly);
		MemoryGameRandomUtil.add(R.drawable.cat);
		MemoryGameRandomUtil.add(R.drawable.cow);
		MemoryGameRandomUtil.add(R.drawable.crocodile);
		MemoryGameRandomUtil.add(R.drawable.dog);
		MemoryGameRandomUtil.add(R.drawable.spider);
		MemoryGameRandomUtil.add(R.drawable.squirrel);
		MemoryGameRandomUtil.add(R.drawable.hedgehog);
		MemoryGameRandomUtil.add(R.drawable.fish);
		MemoryGameRandomUtil.add(R.drawable.fox);
		MemoryGameRandomUtil.add(R.drawable.giraffe);
		MemoryGameRandomUtil.add(R.drawable.lion);
		MemoryGameRandomUtil.add(R.drawable.ladybug);
		MemoryGameRandomUtil.add(R.drawable.mouse);
		MemoryGameRandomUtil.add(R.drawable.parrot);
		MemoryGameRandomUtil.add(R.drawable.owl);
		MemoryGameRandomUtil.add(R.drawable.snail);
		MemoryGameRandomUtil.add(R.drawable.geese);
	}

}
