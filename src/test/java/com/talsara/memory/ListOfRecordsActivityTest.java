/*
 * Tests ListOfRecordsActivity with the image pool cut down to one drawable. The first test
 * launches it as a launcher entry and expects it to start MemoryGameActivity and finish after one
 * pass of about 3 s. The second test checks that the timed passes do not advance while the screen
 * is stopped, and resume once it is shown again.
 */
package com.talsara.memory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.widget.ImageView;

import com.talsara.memory.impl.MemoryGameRandomUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ListOfRecordsActivityTest {

    /**
     * The next test's Application fills the emptied pool with the animals again.
     */
    @After
    public void emptyThePool() {
        // The pool is a static list, so its contents would otherwise carry over to later tests in
        // the same process.
        MemoryGameRandomUtil.clearImages();
    }

    @Test
    public void opensTheGameWhenTheFirstImageComesAgain() {
        // With one image in the pool, the second pass brings the first image again.
        MemoryGameRandomUtil.clearImages();
        MemoryGameRandomUtil.add(R.drawable.horse);
        // Elapsed time is read on SystemClock's uptime, so the bounds below allow one pass of 3 s
        // but not two.
        long start = SystemClock.uptimeMillis();
        ListOfRecordsActivity rocket = AppStart.launch(Intent.CATEGORY_LAUNCHER, ListOfRecordsActivity.class);
        long passed = SystemClock.uptimeMillis() - start;
        assertTrue("one pass of 3 s, not " + passed, passed >= 3000 && passed < 6000);

        ImageView image = rocket.findViewById(com.talsara.lib.memory.R.id.rocket_image);
        // A rotation of 360 shows the rocket has made a full turn.
        assertEquals(360f, image.getRotation(), 0f);
        Intent game = shadowOf(rocket).getNextStartedActivity();
        assertEquals(MemoryGameActivity.class.getName(), game.getComponent().getClassName());
        // The game is started without a HomeClass extra, so its home button would do nothing.
        assertNull(game.getStringExtra("HomeClass"));
        assertTrue(rocket.isFinishing());
    }

    @Test
    public void passesWaitWhileTheScreenIsLeft() {
        MemoryGameRandomUtil.clearImages();
        MemoryGameRandomUtil.add(R.drawable.horse);
        ActivityController<ListOfRecordsActivity> rocket = Robolectric.buildActivity(ListOfRecordsActivity.class)
                .create().start().resume();
        // While the screen is stopped, 10 s pass with no activity started.
        rocket.pause().stop();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertNull(shadowOf(rocket.get()).getNextStartedActivity());

        rocket.start().resume();
        // 4 s after resuming is more than one 3 s pass, so the game must have been started.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertNotNull(shadowOf(rocket.get()).getNextStartedActivity());
    }
}
