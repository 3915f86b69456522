/*
 * Builds the category picker: a stretched background, the top panel, a back button wired to
 * ScreenEnum.MENU and a localized title, then a horizontal paged scroll with one page per category
 * and a paginator for that page count. Categories are read once from a CategoryDatabase when the
 * screen object is created. createCategoryBtn asks that same database, for each category, for its
 * finished count and whether it is open, and only open categories get a listener for
 * ScreenEnum.LEVEL_SELECT with their id.
 */
package pw.norribex.carsquiz.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import java.util.ArrayList;

import pw.norribex.carsquiz.MyGame;
import pw.norribex.carsquiz.database.Category;
import pw.norribex.carsquiz.database.CategoryDatabase;
import pw.norribex.carsquiz.database.MyPreferences;
import pw.norribex.carsquiz.utils.Assets;
import pw.norribex.carsquiz.utils.Constants;
import pw.norribex.carsquiz.utils.LabelCreator;
import pw.norribex.carsquiz.utils.MyMusic;
import pw.norribex.carsquiz.utils.PagedScrollPane;
import pw.norribex.carsquiz.utils.ScreenEnum;
import pw.norribex.carsquiz.utils.UIFactory;

public class CategoryScreen extends AbstractScreen {

    private Table container;
    /**
     * Shared by the category list below and by the finished-count and opened checks in
     * createCategoryBtn.
     */
    private CategoryDatabase categoryDatabase = new CategoryDatabase();
    /**
     * Filled by a field initializer, so it runs after super(game) returns and before the
     * constructor body; nothing here reloads it when buildStage runs.
     */
    private ArrayList<Category> arCategory = categoryDatabase.getCategories();

    public CategoryScreen(MyGame game) {
        super(game);
        MyMusic.backgroundPlay();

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
        backBtn.addListener(UIFactory.createListener(ScreenEnum.MENU, game));
        addActor(backBtn);

        Label labelNameScreen = LabelCreator.getLabelSochi80(Color.WHITE, MyPreferences.myBundle.get("categoryTitle"));
        // 360 is used as the horizontal centre, so subtracting half the preferred width centres
        // the title there.
        labelNameScreen.setPosition(360 - labelNameScreen.getPrefWidth()/2, 1050);
        addActor(labelNameScreen);


        container = new Table();
        addActor(container);

        // A 550-high strip starting at y 350 holds the pages, above the paginator placed at y 190.
        container.setSize(Constants.V_WIDTH, 550);
        container.setPosition(0, 350);

        PagedScrollPane scroll = new PagedScrollPane();
        scroll.setFlingTime(0.1f);
        scroll.setPageSpacing(95);


        int i = 0;
        int pages = arCategory.size();

        for (Category category : arCategory) {

            Table levels = new Table().pad(0);
            // Only the outer pages get 97 of padding, on the left of the first and the right of
            // the last; with a single category both land on the same page.
            if (i == 0) levels.padLeft(97);
            if (i == pages-1) levels.padRight(97);
            levels.add(createCategoryBtn(category.getId(), category.getPic(), category.getName(), category.getCount()));
            scroll.addPage(levels);

            i++;
        }

        container.add(scroll).expand().fill();

        // Gets one entry per category, since pages equals arCategory.size(); it is added to the
        // stage directly, outside the container.
        Table paginator = scroll.showPaginator(pages);
        paginator.setPosition(0, 190);
        paginator.setSize(Constants.V_WIDTH, 30);
        addActor(paginator);

    }

    public Group createCategoryBtn(int id, String pic, String nm, int count) {

        Group gr = new Group();
        Image button = new Image(Assets.manager.get(Assets.atlasCat).findRegion(pic));
        Label name = LabelCreator.getLabelHave40(Color.WHITE, id + ". " + nm);
        // Centres the name on the picture and puts its top 40 below the picture's top edge; e.g. a
        // 400-high picture and a 50-high label give y = 310.
        name.setPosition(button.getWidth() / 2 - name.getPrefWidth() / 2, button.getHeight() - name.getPrefHeight() - 40);
        // Shows progress as finished over total, e.g. 3 / 20, with one database query per button.
        Label count_finished_levels = LabelCreator.getLabelHave40(Color.WHITE, categoryDatabase.getFinishedCount(id) + " / " + count);
        count_finished_levels.setPosition(button.getWidth() / 2 - count_finished_levels.getPrefWidth() / 2, 70);

        gr.addActor(button);
        gr.addActor(name);
        gr.addActor(count_finished_levels);
        // The group takes the picture's size so its bounds, and the listener added below, cover
        // the whole picture.
        gr.setSize(button.getWidth(), button.getHeight());

        // A locked category gets a lock image centred on the picture instead of a listener.
        if (categoryDatabase.isCategoryOpened(id)) {
            gr.addListener(UIFactory.createListener(ScreenEnum.LEVEL_SELECT, game, id));
        } else {
            Image catBlockedPic = new Image(Assets.manager.get(Assets.atlas).findRegion("catblocked"));
            catBlockedPic.setPosition(button.getWidth() / 2 - catBlockedPic.getPrefWidth() / 2, button.getHeight() / 2 - catBlockedPic.getPrefHeight() / 2);
            gr.addActor(catBlockedPic);
        }

        return gr;
    }
}
