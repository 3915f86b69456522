/*
 * Starts the game without skipping the splash and steps frames until the menu appears. It records
 * each screen reached and the splash logo's alpha, then reads the menu's button texts.
 */
package pw.norribex.carsquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import pw.norribex.carsquiz.screens.MenuScreen;
import pw.norribex.carsquiz.screens.SplashScreen;
import pw.norribex.carsquiz.utils.Assets;

/**
 * The start, run by the README's start command: prints each screen reached and the
 * texts of the menu's buttons.
 */
public class StartTest extends GameHarness {

    @Test
    public void launchFadesInTheLogoThenShowsTheMenu() {
        start();
        assertEquals("[confirm 2, initialize 135]", log("Appodeal").subList(0, 2).toString());
        assertTrue(log("GameHelper").contains("setup"));
        assertTrue(Assets.manager.isFinished() && Assets.manager.isLoaded(Assets.soundWin));

        List<String> screens = new ArrayList<>();
        float firstAlpha = 1, brightestAlpha = 0;
        // The loop stops at the menu or after 600 frames, and records each screen only once for
        // each unbroken run of frames on it.
        for (int frame = 0; frame < 600 && !(game.getScreen() instanceof MenuScreen); frame++) {
            frames(1);
            String name = game.getScreen().getClass().getSimpleName();
            if (screens.isEmpty() || !screens.get(screens.size() - 1).equals(name)) {
                screens.add(name);
                System.out.println("Screen: " + name);
            }
            if (game.getScreen() instanceof SplashScreen) {
                float alpha = image("logocompany").getColor().a;
                // firstAlpha starts at 1, so the check for 0 below passes only if the splash, with
                // a transparent logo, was already showing on frame 0.
                if (frame == 0) firstAlpha = alpha;
                brightestAlpha = Math.max(brightestAlpha, alpha);
            }
        }
        assertEquals("[SplashScreen, MenuScreen]", screens.toString());
        assertEquals(0, firstAlpha, 0.01);
        // Starting at 0 and peaking at 1 shows the logo fading fully in.
        assertEquals(1, brightestAlpha, 0.01);

        List<String> buttons = new ArrayList<>();
        for (TextButton button : actors(TextButton.class)) buttons.add(button.getText().toString());
        System.out.println("Menu buttons: " + buttons);
        assertEquals("[Play, Settings, Leaderboard]", buttons.toString());
    }
}
