/*
 * Shows a logo centred on a white screen, fading it in after 0.3 s, holding it for 3 s and fading
 * it out, while render counts time and switches to the menu once the threshold is passed.
 */
package pw.norribex.carsquiz.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import pw.norribex.carsquiz.MyGame;
import pw.norribex.carsquiz.utils.Assets;
import pw.norribex.carsquiz.utils.Constants;
import pw.norribex.carsquiz.utils.ScreenEnum;
import pw.norribex.carsquiz.utils.ScreenManager;

public class SplashScreen extends AbstractScreen {
    /**
     * Static, so it is shared by every SplashScreen instance and is not reset when a new one is
     * built.
     */
    private static float elapsed = 0;

    public SplashScreen(MyGame game) {
        super(game);
    }

    @Override
    public void buildStage() {
        Image logo = new Image(Assets.manager.get(Assets.atlas).findRegion("logocompany"));
        logo.setPosition(Constants.V_WIDTH/2f - logo.getPrefWidth()/2f, Constants.V_HEIGHT/2f - logo.getHeight()/2f);
        // Alpha is set to 0 first so the logo starts hidden: a 0.3 s delay, a 0.3 s fade-in, a 3 s
        // hold, then a 0.3 s fade-out.
        logo.addAction(Actions.sequence(
                Actions.alpha(0),
                Actions.delay(0.3f),
                Actions.fadeIn(0.3f),
                Actions.delay(3),
                Actions.fadeOut(0.3f)));
        addActor(logo);
    }

    @Override
    public void render(float delta) {
        // Clears to white every frame before the stage advances its actions and draws.
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        super.act(delta);
        super.draw();

        // Each frame adds 200 * delta, so 800 is passed after 4 s at any frame rate. The logo
        // sequence lasts 3.9 s.
        elapsed += 200 * delta;
        if (elapsed > 800)
        {
            ScreenManager.getInstance().showScreen(ScreenEnum.MENU, game);
        }
    }
}
