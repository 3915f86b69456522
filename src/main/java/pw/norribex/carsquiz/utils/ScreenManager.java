package pw.norribex.carsquiz.utils;

import com.badlogic.gdx.Screen;

import pw.norribex.carsquiz.MyGame;
import pw.norribex.carsquiz.screens.AbstractScreen;

/**
 * Single instance that switches the game's screens; initialize() must run before showScreen().
 */
public class ScreenManager {

    private static ScreenManager instance;

    private MyGame game;

    private ScreenManager() {
    }

    public static ScreenManager getInstance() {
        if (instance == null) {
            instance = new ScreenManager();
        }
        return instance;
    }

    public void initialize(MyGame game) {
        this.game = game;
    }

    /**
     * Builds the new screen from the enum with params (params[0] is the game), shows it and
     * disposes of the screen it replaces.
     */
    public void showScreen(ScreenEnum screenEnum, Object... params) {
        Screen currentScreen = game.getScreen();

        AbstractScreen newScreen = screenEnum.getScreen(params);
        newScreen.buildStage();
        game.setScreen(newScreen);

        if (currentScreen != null) {
            currentScreen.dispose();
        }
    }
}
