/*
 * Drives the settings screen through taps and checks each change in MyPreferences, in the music's
 * state and in the on-screen texts. The second test toggles everything, disposes the game and
 * launches it again to check that each value is read back.
 */
package pw.norribex.carsquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Music;

import org.junit.Test;

import pw.norribex.carsquiz.database.MyPreferences;
import pw.norribex.carsquiz.screens.SettingsScreen;
import pw.norribex.carsquiz.utils.Assets;
import pw.norribex.carsquiz.utils.MyMusic;

/** The settings, and what of them and of the progress survives a restart. */
public class SettingsTest extends GameHarness {

    @Test
    public void settingsSwitchMusicAndSoundResetProgressAndToggleTheLanguage() {
        launch();
        MyPreferences.addToFinishedLevels(1);
        MyPreferences.addToFinishedLevelsInCategory(1, 1);
        // Coins start at 10, as the balances below show: adding 20 gives 30, and a reset returns
        // the count to 10.
        MyPreferences.addCoins(20);
        tap(label("Settings"));
        assertTrue(screen() instanceof SettingsScreen);
        Music music = Assets.manager.get(Assets.music);

        tap(label("Music: on"));
        assertFalse(music.isPlaying());
        tap(label("Music: off"));
        assertTrue(music.isPlaying());
        tap(label("Sound: on"));
        label("Sound: off");
        assertEquals(0, MyPreferences.getSound());

        tap(label("Reset progress"));
        frames(70);
        tap(label("No"));
        // "No" hides the dialog, which is the label's grandparent, and leaves the coins at 30.
        assertFalse(label("No").getParent().getParent().isVisible());
        assertEquals(30, MyPreferences.getCoins());
        tap(label("Reset progress"));
        frames(70);
        tap(label("Yes"));
        assertEquals("", MyPreferences.getFinishedLevels());
        assertEquals("", MyPreferences.getFinishedLevelsInCategory(1));
        // "Yes" empties both finished-level lists and drops the 20 earned coins, leaving 10.
        assertEquals(10, MyPreferences.getCoins());

        tap(label("Language"));
        // Switching language keeps SettingsScreen but shows Russian text and the langpicru flag,
        // and the renamed button "Язык" switches back.
        assertTrue(screen() instanceof SettingsScreen);
        assertTrue(texts().contains("Настройки"));
        assertTrue(image("langpicru").isVisible());
        tap(label("Язык"));
        assertTrue(texts().contains("Settings"));
        assertTrue(image("langpic").isVisible());
    }

    @Test
    public void progressAndSettingsAreReadBackOnTheNextLaunch() {
        launch();
        MyPreferences.addCoins(5);
        MyPreferences.addToFinishedLevels(2);
        MyPreferences.addToFinishedLevelsInCategory(1, 2);
        tap(label("Settings"));
        tap(label("Music: on"));
        tap(label("Sound: on"));
        // Music, sound and language are each toggled once from their defaults.
        tap(label("Language"));

        MyMusic.backgroundStop();
        game.dispose();
        launch();

        assertEquals("[Играть, Настройки, Рейтинг]", texts().toString());
        assertFalse(Assets.manager.get(Assets.music).isPlaying());
        assertEquals(0, MyPreferences.getSound());
        // The starting 10 coins plus 5 give 15. Category lists are stored as comma-prefixed
        // strings, so level 2 reads back as ",2".
        assertEquals(15, MyPreferences.getCoins());
        assertEquals(",2", MyPreferences.getFinishedLevelsInCategory(1));
        assertEquals(1, MyPreferences.getCountFinishedLevels());
    }
}
