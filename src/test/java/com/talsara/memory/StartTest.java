/*
 * Checks that AppStart.saveScreens writes a readable image for each of the three main entry
 * activities, named after the activity class with a .png suffix and 320 pixels wide.
 */
package com.talsara.memory;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Set;
import java.util.TreeSet;

import javax.imageio.ImageIO;

/**
 * Native graphics mode makes views draw real pixels, so the saved files can be decoded with
 * ImageIO.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void savesTheScreenOfEachMainEntry() throws Exception {
        Set<String> names = new TreeSet<>();
        for (File file : AppStart.saveScreens()) {
            names.add(file.getName());
            BufferedImage screen = ImageIO.read(file);
            assertEquals(320, screen.getWidth());
        }
        assertEquals(Set.of("ListOfRecordsActivity.png", "TalsaRaMemoryGameMenu.png", "TvTalsaRaMemoryGameMenu.png"), names);
    }
}
