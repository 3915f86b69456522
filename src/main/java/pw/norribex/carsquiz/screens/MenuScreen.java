/*
 * Builds the main menu: background, logo and three stacked buttons sharing one style, for play
 * (ScreenEnum.CATEGORY), settings (ScreenEnum.SETTINGS) and the leaderboard. The leaderboard
 * button calls game.platformInterface directly, and its action depends on isConnectedToGPGS, which
 * render refreshes every frame from isSigned(). The constructor also starts background music and
 * requests a banner.
 */
package pw.norribex.carsquiz.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import pw.norribex.carsquiz.MyGame;
import pw.norribex.carsquiz.database.MyPreferences;
import pw.norribex.carsquiz.utils.Assets;
import pw.norribex.carsquiz.utils.Constants;
import pw.norribex.carsquiz.utils.MyMusic;
import pw.norribex.carsquiz.utils.ScreenEnum;
import pw.norribex.carsquiz.utils.UIFactory;

public class MenuScreen extends AbstractScreen {

    /**
     * Cached sign-in state read by the leaderboard listener; false until a render sees isSigned()
     * return true.
     */
    private boolean isConnectedToGPGS = false;


    public MenuScreen(MyGame game) {
        super(game);
        MyMusic.backgroundPlay();
        game.appodealInterface.loadAndShowBanner();
    }

    @Override
    public void buildStage() {

        Image bg = new Image(Assets.manager.get(Assets.bg));
        bg.setSize(Constants.V_WIDTH, Constants.V_HEIGHT);
        bg.setPosition(0, 0);
        addActor(bg);

        Image gameLogo = new Image(Assets.manager.get(Assets.atlas).findRegion("logo"));
        gameLogo.setPosition(360 - gameLogo.getWidth()/2, Constants.V_HEIGHT - gameLogo.getHeight() - 40);
        addActor(gameLogo);

        TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle();
        buttonStyle.font = Assets.manager.get(Assets.sochi50);
        // Channels 72, 47 and 74 are divided by 255 because Color takes components from 0 to 1;
        // alpha is fully opaque.
        buttonStyle.fontColor = new Color(72.0f / 255.0f, 47.0f / 255.0f, 74.0f / 255.0f, 1.0f);
        buttonStyle.down = new TextureRegionDrawable(Assets.manager.get(Assets.atlas).findRegion("btnmenuact"));
        buttonStyle.up = new TextureRegionDrawable(Assets.manager.get(Assets.atlas).findRegion("btnmenu"));

        TextButton playBtn = new TextButton(MyPreferences.myBundle.get("play"), buttonStyle);
        // Width is forced to 500 while height keeps the button's own, so every button centres on x
        // 360 the same way.
        playBtn.setSize(500, playBtn.getHeight());
        playBtn.setPosition(360 - playBtn.getWidth()/2, 590);
        playBtn.addListener(UIFactory.createListener(ScreenEnum.CATEGORY, game));
        addActor(playBtn);

        TextButton settingsBtn = new TextButton(MyPreferences.myBundle.get("settingsTitle"), buttonStyle);
        settingsBtn.setSize(500, settingsBtn.getHeight());
        // Each lower button sits 40 below the one above, measured from that button's y, so the
        // stack follows playBtn at 590.
        settingsBtn.setPosition(360 - settingsBtn.getWidth()/2, playBtn.getY() - settingsBtn.getHeight() - 40);
        settingsBtn.addListener(UIFactory.createListener(ScreenEnum.SETTINGS, game));
        addActor(settingsBtn);

        TextButton leaderboardsBtn = new TextButton(MyPreferences.myBundle.get("leaderboard"), buttonStyle);
        leaderboardsBtn.setSize(500, leaderboardsBtn.getHeight());
        leaderboardsBtn.setPosition(360 - leaderboardsBtn.getWidth()/2, settingsBtn.getY() - leaderboardsBtn.getHeight() - 40);
        leaderboardsBtn.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true claims the touch, which scene2d needs before it delivers touchUp
                // to this listener.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // When signed in, submits the finished-level count before opening the leaderboard;
                // otherwise starts a login, and a later press after sign-in reaches the
                // leaderboard.
                if (isConnectedToGPGS) {
                    game.platformInterface.submitScore(MyPreferences.getCountFinishedLevels());
                    game.platformInterface.getLeaderboardGPGS();
                } else {
                    game.platformInterface.Login();
                }
            }

        });
        addActor(leaderboardsBtn);


    }

    @Override
    public void render(float delta) {
        super.render(delta);
        boolean isConnectedFinal = game.platformInterface.isSigned();
        // Together the two checks copy isSigned() into the flag each frame, so the listener sees a
        // state at most one frame old.
        if (isConnectedFinal && !isConnectedToGPGS) isConnectedToGPGS = true;
        if (!isConnectedFinal && isConnectedToGPGS) isConnectedToGPGS = false;
    }
}
