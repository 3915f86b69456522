/*
 * Builds the settings screen: a background, a top bar, a back button to the menu and a title, then
 * four 500-wide buttons stacked downward from y 740 with 40-unit gaps, and finally a hidden dim
 * layer and a reset confirmation panel kept off-screen. The music and sound buttons flip a 0/1
 * value in MyPreferences and refresh their captions through updateMusicBtn and updateSoundBtn. The
 * language button switches the locale and rebuilds this screen. The reset button calls
 * showResetPopup to slide the panel in, and its Yes and No buttons both end in closeResetPopup,
 * which puts the panel back off-screen for the next opening.
 */
package pw.norribex.carsquiz.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import pw.norribex.carsquiz.MyGame;
import pw.norribex.carsquiz.database.Category;
import pw.norribex.carsquiz.database.CategoryDatabase;
import pw.norribex.carsquiz.database.MyPreferences;
import pw.norribex.carsquiz.utils.Assets;
import pw.norribex.carsquiz.utils.Constants;
import pw.norribex.carsquiz.utils.LabelCreator;
import pw.norribex.carsquiz.utils.MyMusic;
import pw.norribex.carsquiz.utils.ScreenEnum;
import pw.norribex.carsquiz.utils.ScreenManager;
import pw.norribex.carsquiz.utils.UIFactory;

public class SettingsScreen extends AbstractScreen {
    /**
     * Kept as fields because the touch handlers rewrite these captions after each toggle.
     */
    private TextButton musicBtn, soundBtn;
    /**
     * Built once by createResetPopup at the end of buildStage; showResetPopup and closeResetPopup
     * only move, show and hide it.
     */
    private Group resetPopup;
    /**
     * Full-screen layer that sits between the settings buttons and the popup; while it is visible,
     * it is the topmost hit under any point outside the panel, so taps there do not reach the
     * buttons beneath.
     */
    private Image shadow;
    /**
     * Created in the constructor and read only by the popup's Yes handler, to clear the finished
     * levels of each category it returns.
     */
    private CategoryDatabase categoryDatabase;

    public SettingsScreen(MyGame game) {
        super(game);
        categoryDatabase = new CategoryDatabase();
    }

    @Override
    public void buildStage() {
        // #region Фон, верхняя панель, кнопка Back, заголовок
        Image bg = new Image(Assets.manager.get(Assets.bg));
        bg.setSize(Constants.V_WIDTH, Constants.V_HEIGHT);
        bg.setPosition(0, 0);
        addActor(bg);

        Image topPanel = new Image(Assets.manager.get(Assets.atlas).findRegion("toppanel"));
        topPanel.setPosition(0, Constants.V_HEIGHT - topPanel.getHeight());
        addActor(topPanel);

        Image backBtn = new Image(Assets.manager.get(Assets.atlas).findRegion("backbtn"));
        backBtn.setPosition(20, Constants.V_HEIGHT - backBtn.getHeight() - 20);
        backBtn.addListener(UIFactory.createListener(ScreenEnum.MENU, game));
        addActor(backBtn);

        Label labelNameScreen = LabelCreator.getLabelSochi80(Color.WHITE, MyPreferences.myBundle.get("settingsTitle"));
        labelNameScreen.setPosition(Constants.V_WIDTH/2f - labelNameScreen.getPrefWidth()/2f, 1050);
        addActor(labelNameScreen);
        // #endregion

        // #region Кнопки
        // стиль для 4 кнопок
        TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle();
        buttonStyle.font = Assets.manager.get(Assets.sochi50);
        buttonStyle.fontColor = new Color(72/255f, 47/255f, 74/255f, 1);
        // down is the pressed texture and up the resting one; this one style object is shared by
        // all four buttons.
        buttonStyle.down = new TextureRegionDrawable(Assets.manager.get(Assets.atlas).findRegion("btnmenuact"));
        buttonStyle.up = new TextureRegionDrawable(Assets.manager.get(Assets.atlas).findRegion("btnmenu"));

        // #region musicBtn
        musicBtn = new TextButton("", buttonStyle);
        updateMusicBtn();
        // Only the width is forced to 500; the height stays what the button computed from its
        // style and text.
        musicBtn.setSize(500, musicBtn.getHeight());
        // Centred horizontally at y 740; each of the next three buttons is placed below the one
        // above it, by its own height plus 40.
        musicBtn.setPosition(Constants.V_WIDTH/2f - musicBtn.getWidth()/2f, 740);
        musicBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Any stored value other than 1 takes the else branch and turns music on.
                if (MyPreferences.getMusic() == 1) {
                    MyPreferences.setMusic(0);
                    // Playback changes at once, and the caption is refreshed in both branches
                    // after the new value is saved.
                    MyMusic.backgroundStop();
                    updateMusicBtn();
                } else {  // == 0
                    MyPreferences.setMusic(1);
                    MyMusic.backgroundPlay();
                    updateMusicBtn();
                }
            }
        });
        addActor(musicBtn);
        // #endregion

        // #region soundBtn
        soundBtn = new TextButton("", buttonStyle);
        updateSoundBtn();
        soundBtn.setSize(500, soundBtn.getHeight());
        // Example: with music at y 740 and a sound button of height h, the sound button's y is 740
        // − h − 40.
        soundBtn.setPosition(Constants.V_WIDTH/2f - soundBtn.getWidth()/2f, musicBtn.getY() - soundBtn.getHeight() - 40);
        soundBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (MyPreferences.getSound() == 1) {
                    MyPreferences.setSound(0);
                    updateSoundBtn();
                } else {  // == 0
                    MyPreferences.setSound(1);
                    updateSoundBtn();
                    // The hint sound plays only when sound is switched on, after the value 1 has
                    // been stored.
                    MyMusic.soundHintPlay();
                }
            }
        });
        addActor(soundBtn);
        // #endregion

        // #region resetBtn
        TextButton resetBtn = new TextButton(MyPreferences.myBundle.get("reset"), buttonStyle);
        resetBtn.setSize(500, resetBtn.getHeight());
        resetBtn.setPosition(Constants.V_WIDTH/2f - resetBtn.getWidth()/2f, soundBtn.getY() - resetBtn.getHeight() - 40);
        resetBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Nothing is reset here; progress is cleared only by the popup's Yes button.
                showResetPopup();
            }
        });
        addActor(resetBtn);
        // #endregion

        // #region langBtn
        String langBtnTitle;
        // The empty locale string and "ru" are the two states this button toggles between.
        if (MyPreferences.getLocale().length() == 0) {
            // The caption is padded with trailing spaces, one more in the else branch, to leave
            // room at the right end for the flag image added below.
            langBtnTitle = MyPreferences.myBundle.get("language") + "            ";
        } else {
            langBtnTitle = MyPreferences.myBundle.get("language") + "             ";
        }

        TextButton langBtn = new TextButton(langBtnTitle, buttonStyle);
        langBtn.setSize(500, langBtn.getHeight());
        langBtn.setPosition(Constants.V_WIDTH/2f - langBtn.getWidth()/2f, resetBtn.getY() - langBtn.getHeight() - 40);
        langBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Any non-empty locale switches back to the empty string, so the button alternates
                // between the two states.
                if (MyPreferences.getLocale().length() == 0) {
                    MyPreferences.setLocale("ru");
                } else {
                    MyPreferences.setLocale("");
                }
                // обновим экран, чтобы язык у всех кнопок и надписей мгновенно изменился
                ScreenManager.getInstance().showScreen(ScreenEnum.SETTINGS, game);
            }
        });
        addActor(langBtn);

        // The atlas region name carries the locale: "langpic" for the empty locale and "langpicru"
        // for "ru".
        Image langPic = new Image(Assets.manager.get(Assets.atlas).findRegion("langpic" + MyPreferences.getLocale()));
        // Added as a child of langBtn, so the position set below is in the button's own
        // coordinates and the image moves with the button.
        langBtn.addActor(langPic);

        if (MyPreferences.getLocale().length() == 0) {
            // Vertically centred in the button; its right edge sits 50 units in from the button
            // edge for the empty locale and 110 units in for the other.
            langPic.setPosition(langBtn.getWidth() - langPic.getWidth() - 50, langBtn.getHeight()/2f - langPic.getHeight()/2f);
        } else {
            langPic.setPosition(langBtn.getWidth() - langPic.getWidth() - 110, langBtn.getHeight()/2f - langPic.getHeight()/2f);
        }
        // #endregion
        // #endregion

        // Всплывающее окно при нажатии кнопки "сбросить прогресс"
        createResetPopup();
    }

    /**
     * Sets the "on" caption first and replaces it only when the stored value is exactly 0, so any
     * other value shows as on.
     */
    private void updateMusicBtn() {
        musicBtn.setText(MyPreferences.myBundle.get("musicOn"));
        if (MyPreferences.getMusic() == 0)
            musicBtn.setText(MyPreferences.myBundle.get("musicOff"));
    }

    /**
     * Same rule as updateMusicBtn: any value other than 0 shows the "on" caption.
     */
    private void updateSoundBtn() {
        soundBtn.setText(MyPreferences.myBundle.get("soundOn"));
        if (MyPreferences.getSound() == 0)
            soundBtn.setText(MyPreferences.myBundle.get("soundOff"));
    }

    // #region Всплывающее окно при нажатии кнопки "сбросить прогресс"
    private void createResetPopup() {
        // Both this layer and the panel are added after every button, so they are drawn over the
        // buttons and hit-tested before them.
        this.shadow = new Image(Assets.manager.get(Assets.atlas).findRegion("shadow"));
        this.shadow.setSize(Constants.V_WIDTH, Constants.V_HEIGHT);
        this.shadow.setPosition(0, 0);
        this.shadow.setVisible(false);
        addActor(this.shadow);

        this.resetPopup = new Group();
        this.resetPopup.setSize(600, 500);
        // For the 500-high panel, y = 640 − 250 − 50 = 340; showResetPopup keeps this y and
        // changes only x.
        this.resetPopup.setPosition(1220, 640 - this.resetPopup.getHeight()/2f - 50);  // за пределами экрана справа
        this.resetPopup.setVisible(false);
        addActor(this.resetPopup);


        // фон
        Image resetPopupBg = new Image(Assets.manager.get(Assets.atlas).findRegion("letterbtn"));
        // Stretched to the 600 by 500 panel; the child positions below are measured from the
        // panel's lower-left corner.
        resetPopupBg.setSize(this.resetPopup.getWidth(), this.resetPopup.getHeight());
        this.resetPopup.addActor(resetPopupBg);

        // The three message lines are each centred horizontally, at 100, 150 and 260 units below
        // the panel's top edge.
        Label resetPopupLabel_1 = LabelCreator.getLabelSochi40(Color.WHITE, MyPreferences.myBundle.get("resetPopupMessage1"));
        resetPopupLabel_1.setPosition(
                this.resetPopup.getWidth()/2f - resetPopupLabel_1.getPrefWidth()/2f,
                this.resetPopup.getHeight() - 100
        );
        this.resetPopup.addActor(resetPopupLabel_1);

        Label resetPopupLabel_2 = LabelCreator.getLabelSochi40(Color.WHITE, MyPreferences.myBundle.get("resetPopupMessage2"));
        resetPopupLabel_2.setPosition(
                this.resetPopup.getWidth()/2f - resetPopupLabel_2.getPrefWidth()/2f,
                this.resetPopup.getHeight() - 150
        );
        this.resetPopup.addActor(resetPopupLabel_2);

        Label resetPopupLabel_3 = LabelCreator.getLabelSochi40(Color.WHITE, MyPreferences.myBundle.get("resetPopupMessage3"));
        resetPopupLabel_3.setPosition(
                this.resetPopup.getWidth()/2f - resetPopupLabel_3.getPrefWidth()/2f,
                this.resetPopup.getHeight() - 260
        );
        this.resetPopup.addActor(resetPopupLabel_3);


        // стиль для двух кнопок в окне сброса
        TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle();
        buttonStyle.font = Assets.manager.get(Assets.sochi50);
        buttonStyle.fontColor = new Color(72/255f, 47/255f, 74/255f, 1);
        buttonStyle.down = new TextureRegionDrawable(Assets.manager.get(Assets.atlas).findRegion("btnmenuact"));
        buttonStyle.up = new TextureRegionDrawable(Assets.manager.get(Assets.atlas).findRegion("btnmenu"));

        // YES
        TextButton resetBtnYes = new TextButton(MyPreferences.myBundle.get("yes"), buttonStyle);
        resetBtnYes.setSize(200, resetBtnYes.getHeight());
        resetBtnYes.setPosition(50, 50);
        resetBtnYes.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Clears the overall finished levels, then each category's finished levels, then
                // the coins, and only after that hides the popup; the category list is read from
                // categoryDatabase at the moment of the tap.
                MyPreferences.resetFinishedLevels();
                // Категории уровней (там в БД хранятся вопросы-ответы)
                for (Category categ : categoryDatabase.getCategories()) {
                    MyPreferences.resetFinishedLevelsInCategory(categ.getId());
                }
                MyPreferences.resetCoins();

                closeResetPopup();
            }
        });
        this.resetPopup.addActor(resetBtnYes);

        // NO
        TextButton resetBtnNo = new TextButton(MyPreferences.myBundle.get("no"), buttonStyle);
        // Takes the height of the Yes button so both buttons match; No is right-aligned 50 units
        // from the panel edge, mirroring Yes at x 50.
        resetBtnNo.setSize(200, resetBtnYes.getHeight());
        resetBtnNo.setPosition(this.resetPopup.getWidth() - resetBtnNo.getWidth() - 50, 50);
        resetBtnNo.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                closeResetPopup();
            }
        });
        this.resetPopup.addActor(resetBtnNo);
    }

    private void showResetPopup() {
        // The panel is made visible before the move so the slide can be seen starting from its
        // off-screen position.
        this.resetPopup.setVisible(true);
        // Slides only horizontally, over 1 second with swing easing, to x = V_WIDTH/2 − 300, which
        // centres the 600-wide panel.
        this.resetPopup.addAction(Actions.sequence(Actions.moveTo(
                Constants.V_WIDTH/2f - this.resetPopup.getWidth()/2f,
                640 - this.resetPopup.getHeight()/2f - 50,
                1, Interpolation.swing
        )));
        this.shadow.setVisible(true);
        // Alpha is forced to 0 first so the shadow fades in over 0.5 s on every opening, not only
        // the first.
        this.shadow.addAction(Actions.sequence(
                Actions.alpha(0),
                Actions.fadeIn(0.5f)
        ));
    }

    /**
     * Hides both at once with no animation; resetting x to 1220 puts the panel back at the start
     * point that the slide-in expects.
     */
    private void closeResetPopup() {
        this.resetPopup.setVisible(false);
        this.resetPopup.setPosition(1220, 640 - this.resetPopup.getHeight()/2f - 50);  // за пределами экрана справа
        this.shadow.setVisible(false);
    }
    // #endregion
}
