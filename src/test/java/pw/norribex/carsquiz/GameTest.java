/*
 * Plays levels on GameScreen through the harness: it types by tapping visible LetterBtn actors,
 * reads the answer from InputBtn actors in drawing order, and checks coins, finished lists, input
 * colours and the Appodeal lines in the log. The coin figures trace one pattern: 10 at launch, 5
 * for a finished level or a watched video, 3 for a letter hint and 10 for the delete hint. Screens
 * are opened directly with open(), which passes the game, category and level as ScreenManager
 * params. Some tests call MyPreferences and LevelDatabase directly for the rules behind the
 * screens.
 */
package pw.norribex.carsquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.appodeal.ads.Appodeal;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import pw.norribex.carsquiz.database.InputBtn;
import pw.norribex.carsquiz.database.LetterBtn;
import pw.norribex.carsquiz.database.LevelDatabase;
import pw.norribex.carsquiz.database.MyPreferences;
import pw.norribex.carsquiz.screens.CategoryScreen;
import pw.norribex.carsquiz.screens.GameScreen;
import pw.norribex.carsquiz.utils.ScreenEnum;
import pw.norribex.carsquiz.utils.ScreenManager;

/** A level, its hints, the shop and the completion, and the rules they rest on. */
public class GameTest extends GameHarness {

    @Test
    public void playingALevelFillsTheInputsAndRecordsTheRightAnswer() {
        launch();
        // Level 6 of category 1 is the one whose answer is ALFA ROMEO.
        open(1, 6);

        List<String> pictures = new ArrayList<>();
        for (Image image : actors(Image.class)) {
            // Only images loaded from a file texture, such as the car picture, have a file path;
            // atlas images are skipped.
            if (((TextureRegionDrawable) image.getDrawable()).getRegion().getTexture().getTextureData() instanceof FileTextureData) {
                pictures.add(((FileTextureData) ((TextureRegionDrawable) image.getDrawable()).getRegion().getTexture().getTextureData()).getFileHandle().path());
            }
        }
        assertTrue(pictures.contains("cars/alfa_romeo.jpg"));
        List<InputBtn> inputs = actors(InputBtn.class);
        Set<Float> rows = new HashSet<>();
        for (InputBtn input : inputs) rows.add(input.localToStageCoordinates(new com.badlogic.gdx.math.Vector2()).y);
        // The nine letters of ALFAROMEO, without the space, spread over two rows, one per word.
        assertEquals(9, inputs.size());
        assertEquals(2, rows.size());
        // Twenty letter buttons: the answer's letters plus extra ones, which the delete hint
        // removes.
        assertEquals(20, actors(LetterBtn.class).size());

        type("L");
        assertEquals("L________", answer());
        // Typing hides the tapped letter, and tapping a filled input empties it and shows the
        // letter again.
        assertEquals(19, visibleLetters().size());
        tap(inputs.get(0));
        assertEquals("_________", answer());
        assertEquals(20, visibleLetters().size());

        type("OEMORAFLA");
        // Once every input is full and the word is wrong, the inputs turn red.
        assertEquals(new Color(172 / 255f, 9 / 255f, 9 / 255f, 1), inputs.get(0).getStyle().fontColor);
        for (InputBtn input : inputs) tap(input);
        type("ALFAROMEO");
        // A right word turns them green; emptying the last input and typing O again completes the
        // level once more.
        assertEquals(new Color(11 / 255f, 139 / 255f, 24 / 255f, 1), inputs.get(8).getStyle().fontColor);
        tap(inputs.get(8));
        type("O");
        Group completion = label("ALFA ROMEO").getParent();
        // The completion panel starts at y 1400, above the 1280-high stage, and slides to 0 within
        // 130 frames.
        assertEquals(1400, completion.getY(), 0);
        frames(130);
        assertEquals(0, completion.getY(), 0);
        // 10 coins at launch plus 5 for the level, and both finished lists record id 6 after a
        // leading comma.
        assertEquals(15, MyPreferences.getCoins());
        assertEquals(",6", MyPreferences.getFinishedLevels());
        assertEquals(",6", MyPreferences.getFinishedLevelsInCategory(1));
    }

    @Test
    public void letterHintClearsFromTheFirstWrongLetterAndPutsTheRightOne() {
        launch();
        open(1, 1);
        type("A");
        for (LetterBtn letter : actors(LetterBtn.class)) {
            if (letter.isVisible() && !"AUDI".contains(letter.getText())) {
                // Puts one letter that is not in AUDI into the second input, so the answer reads
                // A, a wrong letter, D, empty.
                tap(letter);
                break;
            }
        }
        type("D");
        assertTrue(answer().matches("A[^U]D_"));

        tap(image("hintadd"));
        // The hint clears from the first wrong letter on, including the right D after it, and puts
        // U in place; 10 - 3 leaves 7 coins, shown in the coin label.
        assertEquals("AU__", answer());
        assertEquals(7, MyPreferences.getCoins());
        assertEquals("7", label("7").getText().toString());
    }

    @Test
    public void letterHintLeavesLettersInUseAndCanFinishTheWord() {
        launch();
        open(1, 2);
        List<InputBtn> inputs = actors(InputBtn.class);
        type("MB");
        tap(inputs.get(1));
        tap(inputs.get(0));
        // Emptying both inputs and typing B gives B in the first input, a letter that belongs to
        // the word but in the wrong place.
        type("B");

        tap(image("hintadd"));
        assertEquals("BM_", answer());
        // The hint keeps the B already in place and adds M; 20 letters minus B and M in use leaves
        // 18 visible.
        assertEquals(18, visibleLetters().size());

        tap(image("hintadd"));
        assertEquals("BMW", answer());
        // The second hint finishes the word: 10 - 3 - 3 + 5 = 9 coins, and level 2 is recorded as
        // finished.
        assertEquals(9, MyPreferences.getCoins());
        assertEquals(",2", MyPreferences.getFinishedLevelsInCategory(1));
    }

    @Test
    public void deleteHintEmptiesTheInputsAndRemovesThePaddingLetters() {
        launch();
        open(1, 2);
        type("B");

        tap(image("hintdel"));
        assertEquals("___", answer());
        // The delete hint empties the inputs and leaves only the answer's letters, costing all 10
        // coins, so the delete hint then hides.
        assertEquals("[B, M, W]", visibleLetters().toString());
        assertEquals(0, MyPreferences.getCoins());
        assertFalse(image("hintdel").isVisible());
    }

    @Test
    public void hintsShowOnlyWithEnoughCoinsAndAHiddenOneDoesNothing() {
        launch();
        MyPreferences.takeCoins(1);
        open(1, 1);
        // 9 coins are enough for the letter hint (3) but not for the delete hint (10).
        assertTrue(image("hintadd").isVisible());
        assertFalse(image("hintdel").isVisible());
        // A hidden actor takes no touch, so the tap costs nothing and coins stay at 9.
        tap(image("hintdel"));
        assertEquals(9, MyPreferences.getCoins());

        MyPreferences.takeCoins(7);
        open(1, 1);
        // At 2 coins both hints are hidden, and tapping the letter hint changes neither the answer
        // nor the coins.
        assertFalse(image("hintadd").isVisible());
        tap(image("hintadd"));
        assertEquals("____", answer());
        assertEquals(2, MyPreferences.getCoins());
    }

    @Test
    public void shopVideoAddsCoinsStartsTheCountdownAndShowsTheSuccessMessage() {
        launch();
        open(1, 1);
        tap(image("shopbtn"));
        // 70 frames let the shop popup slide in until it rests at x 60.
        frames(70);
        Group popup = label("Get free coins").getParent();
        assertTrue(popup.isVisible());
        assertEquals(60, popup.getX(), 0.5);

        tap(label("Watch video"));
        assertTrue(log("Appodeal").contains("show 128"));
        // The reward is credited at once after the show call: 10 + 5 = 15.
        assertEquals(15, MyPreferences.getCoins());
        Label countdown = countdown();
        assertTrue(countdown.isVisible());
        // After 100 frames the countdown's group hides and the success message shows.
        frames(100);
        assertFalse(countdown.getParent().isVisible());
        assertTrue(label("+5 coins added!").isVisible());

        // label() fails when no label has that text, so this checks the coin label still reads 10
        // while the popup is open, and 15 after Close.
        label("10");
        tap(label("Close"));
        assertFalse(popup.isVisible());
        label("15");
    }

    @Test
    public void shopCooldownIgnoresASecondTapThenOffersTheVideoAgain() {
        launch();
        open(1, 1);
        tap(image("shopbtn"));
        frames(70);
        tap(label("Watch video"));
        // A tap on the countdown during the cooldown triggers no second show and no more coins.
        tap(countdown());
        assertEquals(1, Collections.frequency(log("Appodeal"), "show 128"));
        assertEquals(15, MyPreferences.getCoins());

        // Moving the start time back by 300001 ms, just over the 300 s countdown, ends the
        // cooldown on the next frame and clears the stored time to 0.
        MyPreferences.setStartWatchedTime(System.currentTimeMillis() - 300001);
        frames(1);
        assertTrue(label("Watch video").isVisible());
        assertEquals(0, MyPreferences.getStartWatchedTime());
    }

    @Test
    public void watchVideoWithNoRewardedVideoLoadedAddsNoCoins() {
        launch();
        // After this call the show is refused and logged as not initialized, and no coins are
        // added.
        Appodeal.initialize(activity, "", 7);
        open(1, 1);
        tap(image("shopbtn"));
        frames(70);

        tap(label("Watch video"));
        assertTrue(log("Appodeal").contains("show 128 refused: not initialized"));
        assertEquals(10, MyPreferences.getCoins());
    }

    @Test
    public void watchVideoWithNoNetworkOnlyShowsAToast() throws InterruptedException {
        launch();
        // With no active network the tap only raises a toast and never calls show.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open(1, 1);
        tap(image("shopbtn"));
        frames(70);

        tap(label("Watch video"));
        // Polls, sleeping and playing frames, for up to 200 tries, because the toast does not
        // appear in the tap's own frame.
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(5);
            frames(1);
        }
        assertEquals("No connection", ShadowToast.getTextOfLatestToast());
        assertEquals(10, MyPreferences.getCoins());
        assertFalse(log("Appodeal").contains("show 128"));
        assertTrue(label("Watch video").isVisible());
    }

    @Test
    public void completionSharesThenLeadsToTheNextFreeLevelOrBackToTheCategories() {
        launch();
        // With levels 3 to 7 finished, level 1 leads on to level 2, and after level 2 no free
        // level is left.
        for (int id = 3; id <= 7; id++) MyPreferences.addToFinishedLevelsInCategory(1, id);
        // The managed texture count before opening is compared at the end, so textures loaded for
        // the levels must be released when leaving.
        int textures = Texture.getNumManagedTextures();
        open(1, 1);
        type("AUDI");
        frames(130);
        assertTrue(texts().containsAll(Arrays.asList("AUDI", "+ 5", "Share your result", "Next level")));

        tap(image("sharebtn"));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // One guessed car gives the shared text its count of 1.
        assertEquals("I have guessed 1 cars by name!", share.getStringExtra(Intent.EXTRA_TEXT));

        tap(label("Next level"));
        // The next level is BMW, with three inputs, and moving to it logs one of two show calls.
        assertEquals(3, actors(InputBtn.class).size());
        assertTrue(log("Appodeal").contains("show 1") || log("Appodeal").contains("show 2"));
        type("BMW");
        frames(130);
        tap(label("Back to menu"));
        assertTrue(screen() instanceof CategoryScreen);
        assertEquals(textures, Texture.getNumManagedTextures());
    }

    @Test
    public void interstitialCounterCyclesOneTwoThree() {
        launch();
        List<Integer> counts = new ArrayList<>();
        // Each call advances the stored counter, which wraps from 3 back to 1.
        for (int i = 0; i < 4; i++) counts.add(MyPreferences.getLevelCounterForAds());
        assertEquals("[1, 2, 3, 1]", counts.toString());
    }

    @Test
    public void nextFreeLevelTakesAHigherIdFirstThenALowerOneThenNone() {
        launch();
        LevelDatabase levels = new LevelDatabase();
        MyPreferences.addToFinishedLevelsInCategory(1, 2);
        MyPreferences.addToFinishedLevelsInCategory(1, 4);
        // With 2 and 4 finished, the search from 2 finds 3 above it.
        assertEquals(3, levels.getNextFreeLevel(1, 2));
        // Nothing above 7 is free, so the search falls back to the lowest free id, 1.
        assertEquals(1, levels.getNextFreeLevel(1, 7));
        for (int id : new int[] {1, 3, 5, 6}) MyPreferences.addToFinishedLevelsInCategory(1, id);
        // With every other level finished, only the current level 7 remains, so 0 means none.
        assertEquals(0, levels.getNextFreeLevel(1, 7));
    }

    private void open(int category, int level) {
        ScreenManager.getInstance().showScreen(ScreenEnum.GAME, game, category, level);
        frames(1);
        assertTrue(screen() instanceof GameScreen);
    }

    /** Taps, for each letter, a letter button that shows it. */
    private void type(String letters) {
        for (char c : letters.toCharArray()) {
            LetterBtn found = null;
            for (LetterBtn letter : actors(LetterBtn.class)) {
                // The last visible button with that letter wins; if none shows it, the error lists
                // the visible letters.
                if (letter.isVisible() && letter.getText().toString().equals(String.valueOf(c))) found = letter;
            }
            if (found == null) throw new AssertionError("no letter " + c + " in " + visibleLetters());
            tap(found);
        }
    }

    /** The inputs' letters, _ for an empty one. */
    private String answer() {
        StringBuilder answer = new StringBuilder();
        // Inputs are read in drawing order, which gives the answer left to right across its rows.
        for (InputBtn input : actors(InputBtn.class)) answer.append(input.getText().length() == 0 ? "_" : input.getText());
        return answer.toString();
    }

    private List<String> visibleLetters() {
        List<String> letters = new ArrayList<>();
        for (LetterBtn letter : actors(LetterBtn.class)) {
            if (letter.isVisible()) letters.add(letter.getText().toString());
        }
        // Sorting makes the list independent of where the buttons sit.
        Collections.sort(letters);
        return letters;
    }

    private Label countdown() {
        for (Label label : actors(Label.class)) {
            // Either 299 or 300 is accepted, because a second may pass between the tap and the
            // label's first update.
            if (label.getText().toString().matches("Next video in (299|300) s")) return label;
        }
        throw new AssertionError("no countdown in " + texts());
    }
}
