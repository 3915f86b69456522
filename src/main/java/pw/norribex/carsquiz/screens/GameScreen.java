/*
 * Runs one quiz level. It shows a car picture, a row of blank slots for each word of the answer,
 * and a shuffled grid of letter buttons topped up to at least 20 with random A–Z letters. Tapping
 * a letter fills the first empty slot. Once every slot holds text, the joined text is compared
 * with the level name without spaces, and a match slides in a completion panel and stores progress
 * and coins through MyPreferences. Each slot keeps the id of the letter button that filled it, so
 * clearing a slot frees that button again. Two hints cost coins, and a shop popup starts a video
 * whose cooldown render tracks through a start time kept in MyPreferences.
 */
package pw.norribex.carsquiz.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import pw.norribex.carsquiz.MyGame;
import pw.norribex.carsquiz.database.InputBtn;
import pw.norribex.carsquiz.database.LetterBtn;
import pw.norribex.carsquiz.database.Level;
import pw.norribex.carsquiz.database.LevelDatabase;
import pw.norribex.carsquiz.database.MyPreferences;
import pw.norribex.carsquiz.utils.Assets;
import pw.norribex.carsquiz.utils.Constants;
import pw.norribex.carsquiz.utils.LabelCreator;
import pw.norribex.carsquiz.utils.MyMusic;
import pw.norribex.carsquiz.utils.ScreenEnum;
import pw.norribex.carsquiz.utils.ScreenManager;
import pw.norribex.carsquiz.utils.UIFactory;

public class GameScreen extends AbstractScreen {

    /**
     * Category and level ids: they load the level, record it as finished and look up the next one.
     */
    private int levelID,catID;
    private LevelDatabase levelDatabase;
    private Level level;

    private Texture picTexture;
    private Image  hintAdd;
    private Image hintDel;
    private TextButton coins;

    /**
     * One slot per letter of the name, in reading order; getAnswer and showRightLetter both rely
     * on this order matching the letters of the name with spaces removed.
     */
    private ArrayList<InputBtn> inputArray;
    /**
     * Random filler letters added by showLetters; hideWrongLetters hides one button for each entry
     * here.
     */
    private ArrayList<String> arrAddedLettres;
    /**
     * Letter buttons numbered from 1, so a saved letter id of 0 in a slot never matches a button
     * and means the slot has no linked letter.
     */
    private ArrayList<LetterBtn> letterArray;

    private TextButton shopBtnVideo;
    private Label shopPopupSuccessMessage;
    private Group shopPopup;
    private Image shadow;
    /**
     * Counted in hundredths of a second: set to 150 when a video starts and lowered by 100 per
     * second of frame time.
     */
    private float countDownToAd;
    private boolean isComplete;

    /**
     * Loads the level once here, so every handler on this screen reads the same Level object.
     * Background music is stopped and the banner ad closed when the screen is created.
     */
    public GameScreen(final MyGame game, final Integer catId, final Integer levelId) {
        super(game);
        this.levelID = levelId;
        this.catID = catId;
        this.levelDatabase = new LevelDatabase();
        this.level = levelDatabase.getLevel(catID,levelID);
        this.inputArray = new ArrayList<InputBtn>();
        this.arrAddedLettres = new ArrayList<String>();
        this.letterArray = new ArrayList<LetterBtn>();

        MyMusic.backgroundStop();

        game.appodealInterface.closeBanner();

    }

    @Override
    public void buildStage() {

        Image bg = new Image(Assets.manager.get(Assets.bg));
        bg.setSize(Constants.V_WIDTH,Constants.V_HEIGHT);
        bg.setPosition(0, 0);
        addActor(bg);

        Image topPanel = new Image(Assets.manager.get(Assets.atlas).findRegion("toppanel"));
        topPanel.setPosition(0, Constants.V_HEIGHT - topPanel.getHeight());
        addActor(topPanel);

        Image backBtn = new Image(Assets.manager.get(Assets.atlas).findRegion("backbtn"));
        backBtn.setPosition(20, Constants.V_HEIGHT - backBtn.getHeight() - 20);
        // The back button returns to level select for this same category.
        backBtn.addListener(UIFactory.createListener(ScreenEnum.LEVEL_SELECT,game,catID));
        addActor(backBtn);

        showCoinsBlock();

        Image shopBtn = new Image(Assets.manager.get(Assets.atlas).findRegion("shopbtn"));
        shopBtn.setPosition(620, Constants.V_HEIGHT - shopBtn.getHeight() - 18);
        shopBtn.addListener(new InputListener(){

            @Override
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                showShopPopup();
            }
        });
        addActor(shopBtn);

        showPicture(level.getPic());
        showHints();
        updateHints();
        showInputs(level.getName());
        showLetters(level.getName());
        createShopPopup();
        
    }

    /**
     * The coins button is kept in a field so the hint handlers and the shop close button can
     * rewrite its count later.
     */
    private void showCoinsBlock() {
        TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle();
        buttonStyle.font = Assets.manager.get(Assets.vogue50);
        buttonStyle.fontColor = new Color(72 / 255f, 47 / 255f, 74 / 255f, 1f);
        buttonStyle.up = new TextureRegionDrawable(Assets.manager.get(Assets.atlas).findRegion("coins"));
        coins = new TextButton(String.valueOf(MyPreferences.getCoins()), buttonStyle);
        coins.setPosition(360 - coins.getWidth()/2, 1202);
        coins.padRight(30);
        addActor(coins);
    }


    /**
     * The picture is loaded as its own Texture rather than through Assets.manager. It is kept in
     * picTexture so the completion panel can reuse it and dispose can free it. It sits 10 px
     * inside the 500×500 white frame: the frame is at y 600 and the picture at 610.
     */
    private void showPicture(String picName) {
        Image whiteBg = new Image(Assets.manager.get(Assets.atlas).findRegion("whitebg"));
        whiteBg.setSize(500,500);
        whiteBg.setPosition(360 - whiteBg.getWidth()/2, 600);
        addActor(whiteBg);

        picTexture = new Texture("cars/"+ picName +".jpg");
        Image pic = new Image(picTexture);
        pic.setPosition(360 - pic.getWidth()/2, 610);
        addActor(pic);

    }

    /**
     * hintAdd reveals one correct letter for 3 coins. hintDel hides the filler letters for 10
     * coins and is hidden after one use, because nothing here makes it visible again.
     */
    private void showHints() {

        hintAdd = new Image(Assets.manager.get(Assets.atlas).findRegion("hintadd"));
        hintAdd.setPosition(10,  790);
        hintAdd.addListener(new InputListener(){

            @Override
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                showRightLetter(level.getName());
                MyMusic.soundHintPlay();
            }
        });
        addActor(hintAdd);

        hintDel = new Image(Assets.manager.get(Assets.atlas).findRegion("hintdel"));
        hintDel.setPosition(Constants.V_WIDTH - hintDel.getWidth() - 10,  790);
        hintDel.addListener(new InputListener(){

            @Override
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                hideWrongLetters();
                hintDel.setVisible(false);
                MyMusic.soundHintPlay();
            }
        });
        addActor(hintDel);

    }

    /**
     * The thresholds match the hint prices. This only hides buttons and never shows them, so a
     * hint hidden for lack of coins stays hidden on this screen even if coins are earned in the
     * shop.
     */
    private void updateHints() {
        if(MyPreferences.getCoins()<3) hintAdd.setVisible(false);
        if(MyPreferences.getCoins()<10) hintDel.setVisible(false);
    }

    /**
     * Word lengths set the layout. For example, "BMW X5" splits into lengths 3 and 2, giving one
     * table row with 3 slots and a second row with 2.
     */
    public void showInputs(String name) {
        String[] words = name.split(" ");
        int[] inputs = new int[words.length];
        int i=0;
        for(String word: words){
            inputs[i] = word.length();
            i++;
        }


        Table inputTable = new Table();
        inputTable.setSize(670, 200);
        inputTable.setPosition(360 - inputTable.getWidth()/2, 300);
        inputTable.defaults().padBottom(10);

        // indexId counts words, not slots, so every slot in the first word gets id 1 and every
        // slot in the second word gets id 2.
        int indexId = 1;

        for(int wordLength: inputs){

            Table subInputTable = new Table();
            subInputTable.defaults().padLeft(5);

            for(int j=0; j<wordLength ; j++) {
                TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
                style.font = Assets.manager.get(Assets.vogue40);
                style.fontColor = Color.WHITE;
                style.up = new NinePatchDrawable(new NinePatch(Assets.manager.get(Assets.atlas).findRegion("inputbtn")));

                final InputBtn inputBtn = new InputBtn("", style);
                inputBtn.setId(indexId);
                inputBtn.addListener(new InputListener(){

                    @Override
                    public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                        return true;
                    }

                    // Tapping a slot frees the letter button linked to it and empties the slot.
                    // Every slot then returns to its default colour, which clears the lose colour
                    // left by a wrong full answer.
                    @Override
                    public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                        for(LetterBtn ltr: letterArray){
                            if(ltr.getId() == inputBtn.getSavedLetterId()) {
                                ltr.setUsed(false);
                                break;
                            }
                        }
                        inputBtn.clearInput();
                        inputBtn.setSavedLetterId(0);
                        MyMusic.soundDelPlay();

                        for(InputBtn ib: inputArray){
                            ib.setDefaultColor();
                        }
                    }
                });
                inputArray.add(inputBtn);
                subInputTable.add(inputBtn);
            }
            inputTable.add(subInputTable);
            inputTable.row();
            indexId++;
        }
        addActor(inputTable);
    }

    /**
     * Letters of the name without spaces become buttons, and random fillers are added until there
     * are 20. "BMW X5" gives 5 letters plus 15 fillers, while a name with 20 or more letters gets
     * no fillers. Buttons get ids from 1 in shuffled order, and a new row starts after every 10th
     * button.
     */
    public void showLetters(String name) {
        ArrayList<String> letters = new ArrayList<String>();
        String[] words = name.split(" ");
        for(String s: words){
            // Splitting on "" yields single characters; the length check drops any empty piece the
            // split produces.
            String[] wordLetters = s.split("");
            for(String letter: wordLetters){
                if(letter.length()>0){
                    letters.add(letter);
                }
            }
        }

        if(letters.size()<20){
            String[] defStr = {"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q",
                    "R","S","T","U","V","W","X","Y","Z"};
            int difference = 20 - letters.size();
            Random rand = new Random();

            for(int i = 0; i<difference; i++ ){
                // Fillers are drawn independently, so they can repeat each other or match letters
                // of the answer.
                String currRandLetter = defStr[rand.nextInt(26)]; // 0..25
                arrAddedLettres.add(currRandLetter);
                letters.add(currRandLetter);
            }
        }

        Collections.shuffle(letters);

        Table letterTable = new Table();
        letterTable.setSize(670, 200);
        letterTable.setPosition(360 - letterTable.getWidth()/2, 20);
        letterTable.padRight(10);
        letterTable.defaults().padBottom(10).padLeft(10);

        int i=1;
        for (String letter: letters) {
            TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle();
            buttonStyle.font = Assets.manager.get(Assets.vogue50);
            buttonStyle.fontColor = Color.WHITE;
            buttonStyle.up = new NinePatchDrawable(new NinePatch(Assets.manager.get(Assets.atlas).findRegion("letterbtn")));
            final LetterBtn letterBtn = new LetterBtn(letter, buttonStyle);
            letterBtn.setId(i);
            letterBtn.addListener(new InputListener(){

                @Override
                public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                    return true;
                }

                // The tapped letter goes into the first empty slot in inputArray order. When no
                // slot is empty, nothing is placed, but getAnswer still runs.
                @Override
                public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                    for (InputBtn inp: inputArray) {
                        if(inp.getText().length()==0){
                            inp.setText(String.valueOf(letterBtn.getText()));
                            inp.setSavedLetterId(letterBtn.getId());
                            letterBtn.setUsed(true);
                            MyMusic.soundLetterPlay();
                            break;
                        }
                    }

                    getAnswer(inputArray);
                }
            });

            letterArray.add(letterBtn);
            letterTable.add(letterBtn);
            if(i%10 == 0)
                letterTable.row();
            i++;
        }
        addActor(letterTable);
    }

    /**
     * Checks only when every slot holds text. With 5 slots and 4 filled, nothing happens. With all
     * 5 filled, the texts are joined in slot order without separators and passed to checkAnswer.
     */
    public void getAnswer(ArrayList<InputBtn> arAnswer){
        ArrayList<String> arLettrs= new ArrayList<String>();
        int lengthName = arAnswer.size();
        for(InputBtn letter: arAnswer){
            if(letter.getText().length() > 0){
                arLettrs.add(String.valueOf(letter.getText()));
            }
        }
        if(lengthName==arLettrs.size()){
            String answer = "";
            for(String l: arLettrs){
                answer+=l;
            }
            checkAnswer(answer);
        }
    }

    /**
     * A right answer records the level as finished, both overall and in its category. It also adds
     * 5 coins, matching the "+ 5" shown on the completion screen. Once it is given, no answer is
     * checked again.
     */
    public void checkAnswer(String answer){
        if(isComplete){
            return;
        }
        // Spaces are removed because the slots never hold them, so "BMW X5" is compared as
        // "BMWX5".
        String rightAnswer = level.getName().replaceAll(" ","");
        if(rightAnswer.equals(answer)){
            isComplete = true;
            for(InputBtn ib: inputArray){
                ib.setRightColor();
            }
            showCompleteScreen();
            MyPreferences.addToFinishedLevels(levelID);
            MyPreferences.addToFinishedLevelsInCategory(catID,levelID);
            MyPreferences.addCoins(5);
            MyMusic.soundWinPlay();

        }else{
            // A wrong full answer colours every slot with the lose colour. Tapping any slot resets
            // the colours.
            for(InputBtn ib: inputArray){
                ib.setLoseColor();
            }
            MyMusic.soundErrorPlay();
        }
    }

    /**
     * First empties every slot and frees its linked letter. Then, for each filler letter, marks
     * one button as deleted: the first button in letterArray with the same text that is not
     * already marked. Two "Q" fillers therefore mark two different "Q" buttons.
     */
    private void hideWrongLetters() {
        ArrayList<LetterBtn> arrDeleteLetters = new ArrayList<LetterBtn>();

        for(InputBtn inputBtn: inputArray){
            inputBtn.clearInput();
            for(LetterBtn lb: letterArray){
                if(lb.getId()==inputBtn.getSavedLetterId()){
                    lb.setDelete(false);
                    lb.setUsed(false);
                    inputBtn.setSavedLetterId(0);
                    break;
                }
            }

        }

        for(String letter: arrAddedLettres){

            for(LetterBtn ltrBtn: letterArray){
                if(letter.equals(String.valueOf(ltrBtn.getText()))&&(!ltrBtn.getIsDelete())){
                    ltrBtn.setDelete(true);
                    arrDeleteLetters.add(ltrBtn);
                    break;
                }
            }
        }


        // Charges 10 coins, then refreshes the counter and the visibility of both hints.
        MyPreferences.takeCoins(10);
        coins.setText(String.valueOf(MyPreferences.getCoins()));
        updateHints();

    }

    /**
     * Works in two passes over the slots, pairing slot k with letter k of the name without spaces.
     * The nested loops do this pairing by comparing indexAnswer with indexInput. The first pass
     * clears the first filled slot whose letter is wrong, then every later slot that has a linked
     * letter. The second pass writes the correct letter into the first empty slot.
     */
    private void showRightLetter(String name) {
        ArrayList<String> answer = new ArrayList<String>();
        String[] words = name.split(" ");
        for(String s: words){
            String[] wordLetters = s.split("");
            for(String letter: wordLetters){
                if(letter.length()>0){
                    answer.add(letter);
                }
            }
        }

        for(InputBtn inpBtn: inputArray){
            inpBtn.setDefaultColor();
        }

        int indexAnswer = 0;
        int indexInput = 0;
        boolean isHintUsed = false;
        // Example with answer "AUDI" and slots "A","X","D","": slot 2 holds "X" instead of "U", so
        // it is cleared. Slot 3 is cleared because it comes after it. Slot 1 stays, and empty slot
        // 4 has no link, so it is skipped.
        for(InputBtn inpBtn: inputArray){
            for(String answerLetter: answer){
                if(indexAnswer == indexInput){
                    if(!isHintUsed) {
                        if (!answerLetter.equals(String.valueOf(inpBtn.getText()))) {
                            if(inpBtn.getSavedLetterId()>0) {
                                for (LetterBtn ltrBtn : letterArray) {
                                    if(inpBtn.getSavedLetterId() == ltrBtn.getId()){
                                        ltrBtn.setUsed(false);
                                        inpBtn.clearInput();
                                        inpBtn.setSavedLetterId(0);
                                        isHintUsed = true;
                                    }
                                }
                            }
                        }
                    }else {
                        if(inpBtn.getSavedLetterId()>0) {
                            for (LetterBtn ltrBtn : letterArray) {
                                if(inpBtn.getSavedLetterId() == ltrBtn.getId()){
                                    ltrBtn.setUsed(false);
                                    inpBtn.clearInput();
                                    inpBtn.setSavedLetterId(0);
                                }
                            }
                        }
                    }
                }
                indexAnswer++;
            }
            indexAnswer = 0;
            indexInput++;
        }
        // Counters and the flag are reset so the second pass again places at most one letter.
        indexAnswer = 0;
        indexInput = 0;
        isHintUsed = false;

        for(InputBtn inpBtn: inputArray){
            for(String answerLetter: answer){
                if(indexAnswer == indexInput && !isHintUsed && inpBtn.getText().length()==0){
                    for(LetterBtn ltrBtn: letterArray){
                        // The letter is taken from the first button with matching text that is
                        // neither deleted nor used. In the example, slot 2 gets "U", leaving
                        // "A","U","","". If no such button exists, nothing is placed.
                        if(answerLetter.equals(String.valueOf(ltrBtn.getText())) && !ltrBtn.getIsDelete() && !ltrBtn.getIsUsed()){
                            inpBtn.setText(answerLetter);
                            inpBtn.setSavedLetterId(ltrBtn.getId());
                            ltrBtn.setUsed(true);
                            isHintUsed = true;
                            // Placing the final missing letter completes the answer, so the check
                            // runs right away.
                            getAnswer(inputArray);
                            break;
                        }
                    }
                }
                indexAnswer++;
            }
            indexAnswer = 0;
            indexInput++;
        }

        // The 3 coins are charged whether or not the second pass placed a letter.
        MyPreferences.takeCoins(3);
        coins.setText(String.valueOf(MyPreferences.getCoins()));
        updateHints();

    }

    /**
     * The panel is built as one group starting at y 1400 and covers the game without removing the
     * game's actors. After a 1 s delay it slides to 0,0 over 1 s with swing easing. It reuses
     * picTexture, so that texture must still be alive while the panel shows.
     */
    private void showCompleteScreen(){

        Group completeScreen = new Group();
        completeScreen.setSize(Constants.V_WIDTH, Constants.V_HEIGHT);
        completeScreen.setPosition(0, 1400);
        addActor(completeScreen);

        Image bg = new Image(Assets.manager.get(Assets.bg));
        bg.setSize(Constants.V_WIDTH,Constants.V_HEIGHT);
        bg.setPosition(0, 0);
        completeScreen.addActor(bg);

        Image topPanel = new Image(Assets.manager.get(Assets.atlas).findRegion("toppanel"));
        topPanel.setPosition(0, Constants.V_HEIGHT - topPanel.getHeight());
        completeScreen.addActor(topPanel);

        Label complLabel = LabelCreator.getLabelSochi50(Color.WHITE, MyPreferences.myBundle.get("complete"));
        complLabel.setPosition(360 - complLabel.getPrefWidth() / 2, 1220);
        completeScreen.addActor(complLabel);

        Image whiteBg = new Image(Assets.manager.get(Assets.atlas).findRegion("whitebg"));
        whiteBg.setSize(500,500);
        whiteBg.setPosition(360 - whiteBg.getWidth()/2, 600);
        completeScreen.addActor(whiteBg);

        Image pic = new Image(picTexture);
        pic.setPosition(360 - pic.getWidth()/2, 610);
        completeScreen.addActor(pic);

        Label itemLabel = LabelCreator.getLabelHave50(Color.WHITE,level.getName());
        itemLabel.setPosition(360 - itemLabel.getPrefWidth() / 2, pic.getY() - 100);
        completeScreen.addActor(itemLabel);

        Label bonusCoinsLabel = LabelCreator.getLabelHave50(Color.WHITE, "+ 5");
        // The "+ 5" label sits 35 px left of centre and the coin image 35 px right of it, so they
        // appear side by side.
        bonusCoinsLabel.setPosition(360 - bonusCoinsLabel.getPrefWidth() / 2 - 35, 425);
        completeScreen.addActor(bonusCoinsLabel);

        Image picCoins = new Image(Assets.manager.get(Assets.atlas).findRegion("coinspic"));
        picCoins.setPosition(360 - picCoins.getWidth()/2 + 35, 415);
        completeScreen.addActor(picCoins);

        Label socialLabel = LabelCreator.getLabelSochi40(Color.WHITE,MyPreferences.myBundle.get("share"));
        socialLabel.setPosition(360 - socialLabel.getPrefWidth() / 2, 325);
        completeScreen.addActor(socialLabel);

        Image shareBtn = new Image(Assets.manager.get(Assets.atlas).findRegion("sharebtn"));
        shareBtn.setPosition(360 - shareBtn.getWidth()/2, socialLabel.getY()-110);
        shareBtn.addListener(new InputListener(){

            @Override
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {

                game.platformInterface.shareResult();

            }
        });
        completeScreen.addActor(shareBtn);

        TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle();
        buttonStyle.font = Assets.manager.get(Assets.sochi50);
        buttonStyle.fontColor = new Color(72 / 255f, 47 / 255f, 74 / 255f, 1f);
        buttonStyle.down = new TextureRegionDrawable(Assets.manager.get(Assets.atlas).findRegion("btnmenuact"));
        buttonStyle.up = new TextureRegionDrawable(Assets.manager.get(Assets.atlas).findRegion("btnmenu"));
        TextButton nextLevelBtn = new TextButton(MyPreferences.myBundle.get("nextLevel"), buttonStyle);
        nextLevelBtn.setSize(500, nextLevelBtn.getHeight());
        nextLevelBtn.setPosition(360 - nextLevelBtn.getWidth() / 2, 50);

        // A result of 0 means there is no next level. The button then reads "backToMenu" and opens
        // the category screen instead.
        final int nextLevel = getNextLevel();
        if(nextLevel!=0){
            nextLevelBtn.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    // The next level's screen is requested first; an interstitial follows only
                    // when the ad counter in MyPreferences reads 1.
                    ScreenManager.getInstance().showScreen(ScreenEnum.GAME,game,catID,nextLevel);
                    if(MyPreferences.getLevelCounterForAds()==1) {
                        game.appodealInterface.loadAndShowInterstitial();
                    }
                }
            });
        }else {
            nextLevelBtn.addListener(UIFactory.createListener(ScreenEnum.CATEGORY, game));
            nextLevelBtn.setText(MyPreferences.myBundle.get("backToMenu"));
        }

        completeScreen.addActor(nextLevelBtn);

        completeScreen.addAction(Actions.sequence(Actions.delay(1f),Actions.moveTo(0, 0, 1f, Interpolation.swing)));

    }

    /**
     * Returns whatever LevelDatabase gives for this category and level; showCompleteScreen treats
     * 0 as no next level.
     */
    private int getNextLevel(){
        return levelDatabase.getNextFreeLevel(catID,levelID);
    }


    /**
     * The shadow and popup are created hidden. The popup is parked at x 1220, so showShopPopup can
     * slide it in and closeShopPopup can snap it back. Its y is 640 − 250 − 50 = 340. The
     * background reuses the letterbtn region stretched to 600×500.
     */
    private void createShopPopup(){

        shadow = new Image(Assets.manager.get(Assets.atlas).findRegion("shadow"));
        shadow.setSize(Constants.V_WIDTH,Constants.V_HEIGHT);
        shadow.setPosition(0, 0);
        shadow.setVisible(false);
        addActor(shadow);

        shopPopup = new Group();
        shopPopup.setSize(600, 500);
        shopPopup.setPosition(1220,
                640 - shopPopup.getHeight()/2 - 50);
        shopPopup.setVisible(false);
        addActor(shopPopup);

        Image shopPopupBg = new Image(Assets.manager.get(Assets.atlas).findRegion("letterbtn"));
        shopPopupBg.setSize(shopPopup.getWidth(),shopPopup.getHeight());
        shopPopup.addActor(shopPopupBg);


        Label shopPopupMessage = LabelCreator.getLabelSochi50(Color.WHITE, MyPreferences.myBundle.get("shopPopupMessage"));
        shopPopupMessage.setPosition(shopPopup.getWidth()/2 - shopPopupMessage.getPrefWidth()/2, shopPopup.getHeight()-100);
        shopPopup.addActor(shopPopupMessage);

        shopPopupSuccessMessage = LabelCreator.getLabelSochi50(Color.WHITE, MyPreferences.myBundle.get("shopPopupSuccessMessage"));
        shopPopupSuccessMessage.setPosition(shopPopup.getWidth()/2 - shopPopupSuccessMessage.getPrefWidth()/2, shopPopup.getHeight()-230);
        shopPopupSuccessMessage.setVisible(false);
        shopPopup.addActor(shopPopupSuccessMessage);

        TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle();
        buttonStyle.font = Assets.manager.get(Assets.sochi50);
        buttonStyle.fontColor = new Color(72 / 255f, 47 / 255f, 74 / 255f, 1f);
        buttonStyle.down = new TextureRegionDrawable(Assets.manager.get(Assets.atlas).findRegion("btnmenuact"));
        buttonStyle.up = new TextureRegionDrawable(Assets.manager.get(Assets.atlas).findRegion("btnmenu"));

        shopBtnVideo = new TextButton(MyPreferences.myBundle.get("shopBtnVideoMessage"), buttonStyle);
        shopBtnVideo.setSize(500, shopBtnVideo.getHeight());
        shopBtnVideo.setPosition(shopPopup.getWidth()/2 - shopBtnVideo.getWidth()/2, 220);
        shopBtnVideo.addListener(new InputListener(){

            @Override
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            // A video starts only when no cooldown is running (stored start time 0) and the
            // network is connected. Setting countDownToAd to 150 makes the success label appear
            // about 1.5 s later. The stored start time switches goTimer to the countdown text.
            @Override
            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                if (MyPreferences.getStartWatchedTime() == 0) {
                    if (game.appodealInterface.isNetworkConnected()) {
                        countDownToAd = 1.5f*100;

                        MyPreferences.setStartWatchedTime(System.currentTimeMillis());
                        game.appodealInterface.loadAndShowVideo();
                    }
                }

            }
        });
        shopPopup.addActor(shopBtnVideo);


        TextButton shopBtnClose = new TextButton(MyPreferences.myBundle.get("shopBtnCloseMessage"), buttonStyle);
        shopBtnClose.setSize(300, shopBtnClose.getHeight());
        shopBtnClose.setPosition(shopPopup.getWidth()/2 - shopBtnClose.getWidth()/2, 50);
        shopBtnClose.addListener(new InputListener(){

            @Override
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                // Coins are re-read from MyPreferences on close, so any coins added while the
                // popup was open appear in the counter.
                coins.setText(String.valueOf(MyPreferences.getCoins()));
                closeShopPopup();
            }
        });
        shopPopup.addActor(shopBtnClose);

    }

    /**
     * Subtracting 100 per second takes 150 down to below zero after about 1.5 s. At 60 frames per
     * second that is about 1.67 per frame. Resetting to 0 afterwards makes the swap run only once.
     * At exactly 0 the method does nothing, which is its idle state.
     */
    private void delayToShowSuccessLabel(float delta) {
        if (countDownToAd > 0) {
            countDownToAd = countDownToAd - 100*delta;
        }

        if (countDownToAd < 0) {
            shopBtnVideo.setVisible(false);
            shopPopupSuccessMessage.setVisible(true);
            countDownToAd = 0;
        }
    }

    /**
     * The cooldown lasts 300000 ms, which is 300 seconds. If a video started 120000 ms ago,
     * (300000 − 120000) / 1000 = 180 seconds are shown. Once the window has passed, or when no
     * start time is stored (0), the else branch stores 0 and restores the normal label, and this
     * repeats every frame.
     */
    private void goTimer(float delta){

        long startTime = MyPreferences.getStartWatchedTime();

        long currTime = System.currentTimeMillis();

        if (currTime<startTime+300000){
            long millisBetween = currTime-startTime;
            int countdown = (int) (300000-millisBetween)/1000;
            shopBtnVideo.setText(MyPreferences.myBundle.format("shopPopupCountdownMessage",countdown));
        }else{
            MyPreferences.setStartWatchedTime(0);
            shopBtnVideo.setText(MyPreferences.myBundle.get("shopBtnVideoMessage"));
        }

    }

    /**
     * The popup slides from x 1220 to x 360 − 300 = 60 over 1 s. Because the shadow's alpha is set
     * to 0 before the fade, it fades in over 0.5 s on every opening.
     */
    private void showShopPopup(){
        shopPopup.setVisible(true);
        shopPopup.addAction(Actions.sequence( Actions.moveTo(360 - shopPopup.getWidth() / 2,
                640 - shopPopup.getHeight()/2 - 50, 1f, Interpolation.swing)));
        shadow.setVisible(true);
        shadow.addAction(Actions.sequence(Actions.alpha(0f),Actions.fadeIn(0.5f)));

    }

    /**
     * Restores the starting state so the next opening animates from x 1220 and shows the video
     * button instead of the success label.
     */
    private void closeShopPopup() {
        shopPopup.setVisible(false);
        shopPopup.setPosition(1220,
                640 - shopPopup.getHeight()/2 - 50);
        shadow.setVisible(false);
        shopBtnVideo.setVisible(true);
        shopPopupSuccessMessage.setVisible(false);
    }

    /**
     * Both timers run every frame after the base render, even while the popup is hidden. This
     * keeps the countdown text and the success label current whenever the popup opens.
     */
    @Override
    public void render(float delta) {
        super.render(delta);

        goTimer(delta);

        delayToShowSuccessLabel(delta);

    }

    @Override
    public void dispose(){
        // Only picTexture is disposed here because it is the one texture this screen creates
        // directly; the others come from Assets.manager.
        picTexture.dispose();
    }

}
