package pw.norribex.carsquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.backends.android.GraphicsRunning;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import pw.norribex.carsquiz.database.MyPreferences;
import pw.norribex.carsquiz.screens.LeaderboardScreen;
import pw.norribex.carsquiz.screens.MenuScreen;
import pw.norribex.carsquiz.utils.Assets;
import pw.norribex.carsquiz.utils.ScreenEnum;
import pw.norribex.carsquiz.utils.ScreenManager;

/** The menu, the leaderboard button, its screen, sign-out and lifecycle. */
public class MenuTest extends GameHarness {

    @Test
    public void menuShowsLogoAndButtonsInTheBundleLanguagePlaysMusicAndAsksForABanner() {
        // The locale is committed to the "Saves" preferences before launch, so the menu is built
        // in Russian from its first frame.
        RuntimeEnvironment.getApplication().getSharedPreferences("Saves", Context.MODE_PRIVATE)
                .edit().putString("locale", "ru").commit();
        launch();

        assertTrue(image("logo").isVisible());
        assertEquals("[Играть, Настройки, Рейтинг]", texts().toString());
        assertTrue(Assets.manager.get(Assets.music).isPlaying());
        assertTrue(log("Appodeal").contains("show 8, banner showing"));
    }

    @Test
    public void leaderboardSignsInFirstThenSubmitsTheFinishedCountAndOpensTheBoard() {
        launch();
        MyPreferences.addToFinishedLevels(4);
        MyPreferences.addToFinishedLevels(9);

        tap(label("Leaderboard"));
        assertTrue(log("GameHelper").contains("beginUserInitiatedSignIn"));
        // While not signed in, the first tap only starts sign-in and opens no board.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        tap(label("Leaderboard"));
        ShadowActivity.IntentForResult board = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, board.requestCode);
        assertEquals(activity.getString(R.string.leaderboard_cars_quiz), board.intent.getStringExtra("leaderboardId"));
        // Levels 4 and 9 make two finished levels, so the score 2 echoed in the intent shows the
        // count was submitted before the board opened.
        assertEquals(2, board.intent.getIntExtra("score", -1));
    }

    @Test
    public void leaderboardScreenShowsBackgroundPanelTitleAndLeadsBack() {
        launch();
        ScreenManager.getInstance().showScreen(ScreenEnum.LEADERBOARD, game);
        // One frame runs so the new screen's actors can be read.
        frames(1);

        assertTrue(screen() instanceof LeaderboardScreen);
        Image background = (Image) screen().getActors().first();
        assertSame(Assets.manager.get(Assets.bg), ((TextureRegionDrawable) background.getDrawable()).getRegion().getTexture());
        assertTrue(image("toppanel").isVisible());
        assertEquals("[Leaderboard]", texts().toString());

        tap(image("backbtn"));
        assertTrue(screen() instanceof MenuScreen);
    }

    @Test
    public void signOutAndTheActivityLifecycleReachGameHelper() {
        launch();
        tap(label("Leaderboard"));
        tap(label("Leaderboard"));
        ShadowActivity.IntentForResult board = shadowOf(activity).getNextStartedActivityForResult();
        // RESULT_OK is -1, which the log below shows as "onActivityResult 100 -1".
        shadowOf(activity).receiveResult(board.intent, Activity.RESULT_OK, null);

        activity.LogOut();
        frames(1);
        tap(label("Leaderboard"));
        assertTrue(activity.isSigned());

        GraphicsRunning.stop(graphics);
        controller.pause().stop().start();
        // The expected log is every GameHelper call since launch, in order; pause, stop and start
        // add only onStop and onStart.
        assertEquals("[setup, onStart, beginUserInitiatedSignIn, onActivityResult 100 -1, signOut,"
                + " beginUserInitiatedSignIn, onStop, onStart]", log("GameHelper").toString());
    }
}
