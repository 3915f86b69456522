/*
 * Maps each screen name to a factory that builds a fresh screen object from a variable-length
 * argument list. The first argument must always be the MyGame instance; LEVEL_SELECT also takes an
 * int in the second position, and GAME takes ints in the second and third positions. Each call
 * creates a new screen rather than reusing an old one.
 */
package pw.norribex.carsquiz.utils;

import pw.norribex.carsquiz.MyGame;
import pw.norribex.carsquiz.screens.AbstractScreen;
import pw.norribex.carsquiz.screens.CategoryScreen;
import pw.norribex.carsquiz.screens.GameScreen;
import pw.norribex.carsquiz.screens.LeaderboardScreen;
import pw.norribex.carsquiz.screens.LevelSelectScreen;
import pw.norribex.carsquiz.screens.MenuScreen;
import pw.norribex.carsquiz.screens.SettingsScreen;
import pw.norribex.carsquiz.screens.SplashScreen;

public enum ScreenEnum {

    SPLASH {
        public AbstractScreen getScreen(Object... params) {
            return new SplashScreen((MyGame)params[0]);
        }
    },
    MENU {
        public AbstractScreen getScreen(Object... params) {
            return new MenuScreen((MyGame)params[0]);
        }
    },
    CATEGORY {
        public AbstractScreen getScreen(Object... params) {
            return new CategoryScreen((MyGame)params[0]);
        }
    },
    LEVEL_SELECT {
        public AbstractScreen getScreen(Object... params) {
            // The int cast unboxes params[1], so it must be an Integer: another type throws
            // ClassCastException, and a missing element throws ArrayIndexOutOfBoundsException.
            return new LevelSelectScreen((MyGame)params[0], (int)params[1]);
        }
    },
    SETTINGS {
        public AbstractScreen getScreen(Object... params) {
            return new SettingsScreen((MyGame)params[0]);
        }
    },
    LEADERBOARD{
        public AbstractScreen getScreen(Object... params) {
            return new LeaderboardScreen((MyGame)params[0]);
        }
    },
    GAME{
        public AbstractScreen getScreen(Object... params) {
            // Needs three arguments; for example getScreen(game, 2, 5) passes 2 and 5 unboxed to
            // the GameScreen constructor in that order.
            return new GameScreen((MyGame)params[0], (int)params[1], (int)params[2]);
        }
    };

    /**
     * Every constant overrides this, so callers choose a screen by constant and pass arguments in
     * the order that constant's constructor expects.
     */
    public abstract AbstractScreen getScreen(Object... params);
}
