package pw.norribex.carsquiz;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import pw.norribex.carsquiz.screens.MenuScreen;

/**
 * The splash on a fast display. Its counter is static and never reset, so this is the only
 * splash in its JVM.
 */
public class SplashTest extends GameHarness {

    @Test
    public void splashEndsAfterFourSecondsOnA250HzDisplay() {
        start();
        frames(1100, 4);
        assertTrue(game.getScreen() instanceof MenuScreen);
    }
}
