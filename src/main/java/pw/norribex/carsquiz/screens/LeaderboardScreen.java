/*
 * Builds a static leaderboard page: a background stretched to the virtual size, the top panel
 * anchored to the upper edge, a back button wired to ScreenEnum.MENU and a localized title centred
 * on x 360.
 */
package pw.norribex.carsquiz.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import pw.norribex.carsquiz.MyGame;
import pw.norribex.carsquiz.database.MyPreferences;
import pw.norribex.carsquiz.utils.Assets;
import pw.norribex.carsquiz.utils.Constants;
import pw.norribex.carsquiz.utils.LabelCreator;
import pw.norribex.carsquiz.utils.ScreenEnum;
import pw.norribex.carsquiz.utils.UIFactory;

public class LeaderboardScreen extends AbstractScreen {

    public LeaderboardScreen(MyGame game) {
        super(game);
    }

    @Override
    public void buildStage() {

        Image bg = new Image(Assets.manager.get(Assets.bg));
        bg.setSize(Constants.V_WIDTH, Constants.V_HEIGHT);
        bg.setPosition(0, 0);
        addActor(bg);

        Image topPanel = new Image(Assets.manager.get(Assets.atlas).findRegion("toppanel"));
        topPanel.setPosition(0, Constants.V_HEIGHT - topPanel.getHeight());
        addActor(topPanel);

        // Inset 20 from the left and top edges; y subtracts the image height because actors are
        // placed by their lower-left corner.
        Image backBtn = new Image(Assets.manager.get(Assets.atlas).findRegion("backbtn"));
        backBtn.setPosition(20, Constants.V_HEIGHT - backBtn.getHeight() - 20);
        backBtn.addListener(UIFactory.createListener(ScreenEnum.MENU, game));
        addActor(backBtn);

        // Uses the same bundle key, leaderboard, as the menu's leaderboard button.
        Label labelNameScreen = LabelCreator.getLabelHave80(Color.WHITE, MyPreferences.myBundle.get("leaderboard"));
        labelNameScreen.setPosition(360 - labelNameScreen.getPrefWidth() / 2, 1050);
        addActor(labelNameScreen);

    }

}
