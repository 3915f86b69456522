/*
 * Shows one category's levels as a paged grid of 4 columns by 5 rows inside a horizontal paged
 * scroll with a paginator. The constructor loads the levels and requests a banner; buildStage lays
 * out the header, a back button to ScreenEnum.CATEGORY and the grid. Finished levels, per
 * MyPreferences, show an overlay and get no listener; the others open ScreenEnum.GAME with catId
 * and the level id.
 */
package pw.norribex.carsquiz.screens;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import java.util.ArrayList;

import pw.norribex.carsquiz.MyGame;
import pw.norribex.carsquiz.database.Level;
import pw.norribex.carsquiz.database.LevelDatabase;
import pw.norribex.carsquiz.database.MyPreferences;
import pw.norribex.carsquiz.utils.Assets;
import pw.norribex.carsquiz.utils.Constants;
import pw.norribex.carsquiz.utils.PagedScrollPane;
import pw.norribex.carsquiz.utils.ScreenEnum;
import pw.norribex.carsquiz.utils.UIFactory;

public class LevelSelectScreen extends AbstractScreen {

    private Table container;
    /**
     * Set once in the constructor; used to load the levels and later by the listeners and the
     * finished check.
     */
    private int catId;
    private LevelDatabase levelDatabase;
    private ArrayList<Level> arLevels;

    public LevelSelectScreen(MyGame game, Integer catId) {
        super(game);
        this.catId = catId;
        levelDatabase = new LevelDatabase();
        arLevels = levelDatabase.getLevels(catId);
        game.appodealInterface.loadAndShowBanner();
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

        Image backBtn = new Image(Assets.manager.get(Assets.atlas).findRegion("backbtn"));
        backBtn.setPosition(20, Constants.V_HEIGHT - backBtn.getHeight() - 20);
        backBtn.addListener(UIFactory.createListener(ScreenEnum.CATEGORY, game));
        addActor(backBtn);


        container = new Table();
        addActor(container);

        container.setSize(Constants.V_WIDTH, 850);
        container.setPosition(0, 275);

        PagedScrollPane scroll = new PagedScrollPane();
        scroll.setFlingTime(0.1f);
        scroll.setPageSpacing(90);

        int pages;
        int c = 1; // порядковый номер уровня

        // Rounds the page count up: 45 levels give 45 % 20 = 5, so 45 / 20 + 1 = 3 pages; 40 give
        // exactly 2; an empty list gives 0 pages.
        if (arLevels.size() % 20 == 0) {
            pages = arLevels.size() / 20;
        } else {
            pages = (arLevels.size() / 20) + 1;
        }

        for (int l = 0; l < pages; l++) {

            Table levels = new Table().pad(0);
            if (l == 0) levels.padLeft(30);
            if (l == pages-1) levels.padRight(30);
            levels.defaults().pad(20);

            for (int y = 0; y < 5; y++) {
                levels.row();
                for (int x = 0; x < 4; x++) {

                    // Scans the list from the start for the c-th level (1-based); once c passes
                    // the list size no cell is added. With 45 levels the third page covers c 41 to
                    // 60 and gets five cells.
                    int position = 0;
                    for (Level level : arLevels) {
                        position++;
                        if (position == c) {
                            levels.add(createLevelBtn(level.getId(), level.getPic()));
                            break;
                        }
                    }
                    // c advances for every slot, filled or not, so page l starts at slot 20*l+1.
                    c++;
                }
            }

            scroll.addPage(levels);
        }
        container.add(scroll).expand().fill();

        Table paginator = scroll.showPaginator(pages);
        paginator.setPosition(0, 190);
        paginator.setSize(Constants.V_WIDTH, 30);
        addActor(paginator);
    }

    public Group createLevelBtn(int id, String pic) {

        Group gr = new Group();

        // Finished levels get the overlay stacked over the picture and no listener.
        if (isLevelFinished(id)) {
            Image button = new Image(Assets.manager.get(Assets.atlasLevel).findRegion(pic));
            Image isFinishedBlock = new Image(Assets.manager.get(Assets.atlas).findRegion("levelfinished"));
            gr.addActor(button);
            gr.addActor(isFinishedBlock);
        } else {
            Image button = new Image(Assets.manager.get(Assets.atlasLevel).findRegion(pic));
            button.addListener(UIFactory.createListener(ScreenEnum.GAME, game, catId, id));
            gr.addActor(button);
        }

        // Fixed 125 by 125 cell, independent of the picture's own size.
        gr.setSize(125, 125);

        return gr;
    }


    /**
     * Reads the comma-separated ids for catId on every call and compares each non-empty piece as
     * text, e.g. "3,7" matches 7 but not 37; blanks such as the leading piece of ",3" are skipped.
     */
    private boolean isLevelFinished(int id) {

        boolean res = false;

        String[] arStrFinished = MyPreferences.getFinishedLevelsInCategory(catId).split(",");
        for (String strID: arStrFinished) {
            if (strID.length() > 0) {
                if (strID.equals(String.valueOf(id))) res = true;
            }
        }

        return res;
    }



}
