/*
 * Drives the category and level-select screens through the harness with real taps and swipes,
 * after recording finished levels in MyPreferences, and checks which cards open, which page the
 * paginator marks and where the level pictures sit. It also calls CategoryDatabase and
 * MyPreferences directly to check the opening rule and how the comma-led finished lists are read.
 */
package pw.norribex.carsquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import pw.norribex.carsquiz.database.CategoryDatabase;
import pw.norribex.carsquiz.database.Level;
import pw.norribex.carsquiz.database.LevelDatabase;
import pw.norribex.carsquiz.database.MyPreferences;
import pw.norribex.carsquiz.screens.CategoryScreen;
import pw.norribex.carsquiz.screens.GameScreen;
import pw.norribex.carsquiz.screens.LevelSelectScreen;
import pw.norribex.carsquiz.screens.MenuScreen;
import pw.norribex.carsquiz.utils.ScreenEnum;
import pw.norribex.carsquiz.utils.ScreenManager;

/** The category pages and the level grid, and the rules they rest on. */
public class CategoryTest extends GameHarness {

    @Test
    public void categoriesArePagedCardsAndOnlyOpenOnesLeadToTheirLevels() {
        launch();
        // With one level of category 1 finished, its card reads "1 / 7", and 6 unfinished levels
        // keep category 2 locked.
        MyPreferences.addToFinishedLevelsInCategory(1, 3);
        tap(label("Play"));

        assertTrue(screen() instanceof CategoryScreen);
        assertTrue(texts().containsAll(Arrays.asList("Categories", "1. Europe", "1 / 7", "2. World", "0 / 21")));
        // The locked card is the one for category 2, so exactly one blocked image shows.
        assertEquals(1, images("catblocked").size());
        assertEquals(0, pageInView());

        // Dragging from x 600 to x 100 moves the content left and brings page 1 into view.
        swipe(600, 100, 600);
        assertEquals(1, pageInView());
        // Tapping the locked category leaves the screen unchanged.
        tap(label("2. World"));
        assertTrue(screen() instanceof CategoryScreen);

        swipe(100, 600, 600);
        assertEquals(0, pageInView());
        tap(label("1. Europe"));
        assertTrue(screen() instanceof LevelSelectScreen);

        tap(image("backbtn"));
        assertTrue(screen() instanceof CategoryScreen);
        tap(image("backbtn"));
        assertTrue(screen() instanceof MenuScreen);
    }

    @Test
    public void levelGridHasPagesOfFourByFiveAndOpensOnlyUnfinishedLevels() {
        launch();
        MyPreferences.addToFinishedLevelsInCategory(1, 1);
        // Finishing two of category 1's seven levels leaves five unfinished, which opens category
        // 2.
        MyPreferences.addToFinishedLevelsInCategory(1, 2);
        MyPreferences.addToFinishedLevelsInCategory(2, 3);
        tap(label("Play"));
        swipe(600, 100, 600);
        // Banner shows are counted before the tap, so the assertion below measures only the one
        // added by opening the level grid.
        int banners = Collections.frequency(log("Appodeal"), "show 8, banner showing");
        tap(label("2. World"));

        assertTrue(screen() instanceof LevelSelectScreen);
        assertEquals(banners + 1, Collections.frequency(log("Appodeal"), "show 8, banner showing"));
        // Category 2's 21 levels at 20 per page make two pages, hence two indicators.
        assertEquals(2, images("paginator").size() + images("paginatoract").size());
        Set<Float> columns = new HashSet<>(), rows = new HashSet<>();
        // The first 20 levels fill page one; their distinct lower-left x and y values must form 4
        // columns and 5 rows.
        for (Level level : new LevelDatabase().getLevels(2).subList(0, 20)) {
            Vector2 corner = image(level.getPic()).localToStageCoordinates(new Vector2());
            columns.add(corner.x);
            rows.add(corner.y);
        }
        assertEquals(4, columns.size());
        assertEquals(5, rows.size());
        assertEquals(1, images("levelfinished").size());

        // A finished level's overlay does not open the level.
        tap(image("levelfinished"));
        assertTrue(screen() instanceof LevelSelectScreen);
        tap(image("toyota"));
        assertTrue(screen() instanceof GameScreen);
        tap(image("backbtn"));
        assertTrue(screen() instanceof LevelSelectScreen);
        tap(image("backbtn"));
        assertTrue(screen() instanceof CategoryScreen);
    }

    @Test
    public void categoryOpensOnlyWhenThePreviousOneHasAtMostFiveUnfinished() {
        launch();
        CategoryDatabase categories = new CategoryDatabase();
        assertTrue(categories.isCategoryOpened(1));
        MyPreferences.addToFinishedLevelsInCategory(1, 4);
        // One of seven finished leaves six unfinished, so category 2 stays closed.
        assertFalse(categories.isCategoryOpened(2));
        MyPreferences.addToFinishedLevelsInCategory(1, 7);
        // Two finished leave five unfinished, which is enough to open it.
        assertTrue(categories.isCategoryOpened(2));
    }

    @Test
    public void finishedListsSkipTheLeadingCommaAndMatchWholeIds() {
        launch();
        MyPreferences.addToFinishedLevelsInCategory(2, 11);
        MyPreferences.addToFinishedLevels(11);
        MyPreferences.addToFinishedLevels(3);

        // The stored list starts with a comma, and getFinishedCount still reads one id from it.
        assertEquals(",11", MyPreferences.getFinishedLevelsInCategory(2));
        assertEquals(1, new CategoryDatabase().getFinishedCount(2));
        assertEquals(2, MyPreferences.getCountFinishedLevels());

        // The screen is opened directly with the game and category 2, and one frame lets it draw.
        ScreenManager.getInstance().showScreen(ScreenEnum.LEVEL_SELECT, game, 2);
        frames(1);
        Image overlay = image("levelfinished");
        assertEquals(1, images("levelfinished").size());
        // The single overlay shares a parent with the kia picture, so level 11 is marked and id 1
        // is not matched inside ",11".
        assertTrue(overlay.getParent().getChildren().contains(image("kia"), true));
    }

    /** The index of the page indicator that marks the page in view. */
    private int pageInView() {
        Image active = image("paginatoract");
        // Indicators are added in page order, so the active one's index in its row is the page
        // number.
        return active.getParent().getChildren().indexOf(active, true);
    }
}
