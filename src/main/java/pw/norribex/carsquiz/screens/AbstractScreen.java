package pw.norribex.carsquiz.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import pw.norribex.carsquiz.MyGame;
import pw.norribex.carsquiz.utils.Constants;

/**
 * Base of every screen: a Stage laid out in the 720x1280 space that is also a libGDX Screen.
 * ScreenManager calls buildStage() before the screen is shown.
 */
public abstract class AbstractScreen extends Stage implements Screen {

    protected MyGame game;

    protected AbstractScreen(MyGame game) {
        super(new StretchViewport(Constants.V_WIDTH, Constants.V_HEIGHT));
        this.game = game;
    }

    public abstract void buildStage();

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        super.act(delta);
        super.draw();
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(this);
    }

    @Override
    public void resize(int width, int height) {
        getViewport().update(width, height, true);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }
}
