/*
 * Shows a menu of four image buttons. Three of them refill MemoryGameRandomUtil's static picture
 * list and its noise_aita drawable with one themed set, then start MemoryGameActivity. The fourth
 * starts MazeRunnerActivity and leaves that shared state as it is. Every launch passes a
 * "HomeClass" extra holding this class's name. makeSelector gives each button image a background
 * that changes when the button has focus. Because the picture set reaches the game only through
 * static state, each setter must run before its startActivity call.
 */
package com.talsara.memory.impl;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.puzzle4kid.BitmapUtil;
import com.puzzle4kid.app.FullscreenActivity;
import com.talsara.lib.mazerunner.model.MazeRunnerActivity;
import com.talsara.memory.MemoryGameActivity;
import com.talsara.memory.R;

public class TalsaRaMemoryGameMenu extends FullscreenActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_talsara_menu);

		createButtons();
	}

	private void createButtons() {
		// Each button follows the same steps: find its layout, build the focus-aware image
		// background, then attach a click handler that starts the next screen.
		LinearLayout btnAnimals = findViewById(R.id.btnMemoryAnimals);
		makeSelector(btnAnimals, R.drawable.btn_memorygames_animals);
		btnAnimals.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// The intent carries only the HomeClass name and no picture data, so the chosen
				// set travels through MemoryGameRandomUtil's static fields. Those fields must
				// therefore be filled before startActivity runs.
				setAnimals();
				Intent intent = new Intent(TalsaRaMemoryGameMenu.this, MemoryGameActivity.class);
				// The name is fixed to this class, so TvTalsaRaMemoryGameMenu sends this same
				// value.
				intent.putExtra("HomeClass", TalsaRaMemoryGameMenu.class.getName());
        		startActivity(intent);
			}
		});

		LinearLayout btnKids = findViewById(R.id.btnMemoryKids);
		makeSelector(btnKids, R.drawable.btn_memorygames_kids);
		btnKids.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				setKids();
				Intent intent = new Intent(TalsaRaMemoryGameMenu.this, MemoryGameActivity.class);
				intent.putExtra("HomeClass", TalsaRaMemoryGameMenu.class.getName());
        		startActivity(intent);
			}
		});

		LinearLayout btnVehicles = findViewById(R.id.btnMemoryVehicles);
		makeSelector(btnVehicles, R.drawable.btn_memorygames_vehicles);
		btnVehicles.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				setVehicles();
				Intent intent = new Intent(TalsaRaMemoryGameMenu.this, MemoryGameActivity.class);
				intent.putExtra("HomeClass", TalsaRaMemoryGameMenu.class.getName());
        		startActivity(intent);
			}
		});

		LinearLayout btnCitris = findViewById(R.id.btnCitris);
		makeSelector(btnCitris, R.drawable.btn_citris);
		btnCitris.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// This button does not touch MemoryGameRandomUtil and opens the maze screen, while
				// still passing the same HomeClass name.
				Intent intent = new Intent(TalsaRaMemoryGameMenu.this, MazeRunnerActivity.class);
				intent.putExtra("HomeClass", TalsaRaMemoryGameMenu.class.getName());
        		startActivity(intent);
			}
		});
	}

	/**
	 * Builds a two-state background for the button's image. Precondition: child index 1 of the
	 * layout must be an ImageView, or the cast throws.
	 */
	private void makeSelector(LinearLayout button, int resId) {
		ImageView im = (ImageView) button.getChildAt(1);
		
		StateListDrawable drawable = new StateListDrawable();
		// Both bitmaps come from the same resource id. The plain one is the normal look and the
		// bordered one is the focused look.
		Bitmap bitmap = BitmapUtil.loadBitmap4button(this, resId);
		Bitmap borderedBitmap = BitmapUtil.addWhiteBorder(this, resId);
		
		BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
		BitmapDrawable borderedBitmapDrawable = new BitmapDrawable(getResources(), borderedBitmap);
		
		// Order matters here: StateListDrawable uses the first state set that matches the view's
		// current state, and the empty set matches every state. If the empty set were added first,
		// the focused image would never show.
		drawable.addState(new int[] { android.R.attr.state_focused }, borderedBitmapDrawable);
		drawable.addState(new int[] {}, bitmapDrawable);
		
		// Sizing the ImageView to the plain bitmap's pixel size lets the background draw at its
		// loaded size instead of being stretched to the layout's original bounds.
		im.getLayoutParams().width = bitmap.getWidth();
		im.getLayoutParams().height = bitmap.getHeight();
		im.setBackground(drawable);
	}
	
	/**
	 * Fills the list with the same 25 animals, in the same order, as the application's startup
	 * fill, and points noise_aita at the animal drawable.
	 */
	private void setAnimals() {
		// Clearing first means each theme starts from an empty list instead of adding to whatever
		// the previous choice left.
		MemoryGameRandomUtil.clearImages();
		MemoryGameRandomUtil.noise_aita = R.drawable.noise_aita;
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
	/**
	 * Follows the same steps with 20 kids' pictures and the kids' noise_aita drawable.
	 */
	private void setKids() {
		MemoryGameRandomUtil.clearImages();
		MemoryGameRandomUtil.noise_aita = R.drawable.noise_aita_kids;
		MemoryGameRandomUtil.add(R.drawable.pic01);
		MemoryGameRandomUtil.add(R.drawable.pic02);
		MemoryGameRandomUtil.add(R.drawable.pic03);
		MemoryGameRandomUtil.add(R.drawable.pic04);
		MemoryGameRandomUtil.add(R.drawable.pic05);
		MemoryGameRandomUtil.add(R.drawable.pic06);
		MemoryGameRandomUtil.add(R.drawable.pic07);
		MemoryGameRandomUtil.add(R.drawable.pic08);
		MemoryGameRandomUtil.add(R.drawable.pic09);
		MemoryGameRandomUtil.add(R.drawable.pic10);
		MemoryGameRandomUtil.add(R.drawable.pic11);
		MemoryGameRandomUtil.add(R.drawable.pic12);
		MemoryGameRandomUtil.add(R.drawable.pic13);
		MemoryGameRandomUtil.add(R.drawable.pic14);
		MemoryGameRandomUtil.add(R.drawable.pic15);
		MemoryGameRandomUtil.add(R.drawable.pic16);
		MemoryGameRandomUtil.add(R.drawable.pic17);
		MemoryGameRandomUtil.add(R.drawable.pic18);
		MemoryGameRandomUtil.add(R.drawable.pic19);
		MemoryGameRandomUtil.add(R.drawable.pic20);
	}
	/**
	 * Follows the same steps with 19 vehicle pictures, one fewer than the kids' set, and the
	 * vehicles' noise_aita drawable.
	 */
	private void setVehicles() {
		MemoryGameRandomUtil.clearImages();
		MemoryGameRandomUtil.noise_aita = R.drawable.noise_aita_vehicles;
		MemoryGameRandomUtil.add(R.drawable.car01);
		MemoryGameRandomUtil.add(R.drawable.car02);
		MemoryGameRandomUtil.add(R.drawable.car03);
		MemoryGameRandomUtil.add(R.drawable.car04);
		MemoryGameRandomUtil.add(R.drawable.car05);
		MemoryGameRandomUtil.add(R.drawable.car06);
		MemoryGameRandomUtil.add(R.drawable.car07);
		MemoryGameRandomUtil.add(R.drawable.car08);
		MemoryGameRandomUtil.add(R.drawable.car09);
		MemoryGameRandomUtil.add(R.drawable.car10);
		MemoryGameRandomUtil.add(R.drawable.car11);
		MemoryGameRandomUtil.add(R.drawable.car12);
		MemoryGameRandomUtil.add(R.drawable.car13);
		MemoryGameRandomUtil.add(R.drawable.car14);
		MemoryGameRandomUtil.add(R.drawable.car15);
		MemoryGameRandomUtil.add(R.drawable.car16);
		MemoryGameRandomUtil.add(R.drawable.car17);
		MemoryGameRandomUtil.add(R.drawable.car18);
		MemoryGameRandomUtil.add(R.drawable.car19);
	}
}
