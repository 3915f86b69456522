/*
 * Lays pages side by side in a Table that scrolls only horizontally, settles on the nearest page
 * once motion ends, and keeps a row of indicator images in step with the page in view. addPage and
 * setPageSpacing fill and space the content table, and showPaginator builds the indicators and the
 * two drawables that act() swaps every frame. getCurrentPage and getPageScrollX share one measure:
 * the scroll position that centres a page in the pane.
 */
package pw.norribex.carsquiz.utils;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

/**
 * Horizontal scroll pane of pages. After a drag or fling it settles on the nearest page; the
 * paginator marks the page in view.
 */
public class PagedScrollPane extends ScrollPane {

    private Table content;
    /**
     * Remembers that the pane moved in an earlier frame, so the snap runs once, on the first frame
     * with no motion.
     */
    private boolean wasMoving = false;
    private Array<Image> indicators = new Array<Image>();
    private Drawable pageDrawable, pageActiveDrawable;

    public PagedScrollPane() {
        super(new Table());
        content = (Table) getActor();
        // Scrolling stays enabled on x and is disabled on y.
        setScrollingDisabled(false, true);
    }

    public void addPage(Actor page) {
        content.add(page).expandY().fillY();
    }

    public void setPageSpacing(float pageSpacing) {
        content.defaults().space(pageSpacing);
        // Invalidating makes the new spacing apply at the next layout.
        content.invalidate();
    }

    /**
     * One indicator per page in a row; the page in view uses the active region.
     */
    public Table showPaginator(int pages) {
        pageDrawable = new TextureRegionDrawable(Assets.manager.get(Assets.atlas).findRegion("paginator"));
        pageActiveDrawable = new TextureRegionDrawable(Assets.manager.get(Assets.atlas).findRegion("paginatoract"));
        Table paginator = new Table();
        for (int i = 0; i < pages; i++) {
            // The first indicator starts active, matching a scroll of 0 before any act() runs.
            Image indicator = new Image(i == 0 ? pageActiveDrawable : pageDrawable);
            indicators.add(indicator);
            paginator.add(indicator).pad(5);
        }
        return paginator;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (isPanning() || isDragging() || isFlinging()) {
            wasMoving = true;
        } else if (wasMoving) {
            wasMoving = false;
            setScrollX(getPageScrollX(getCurrentPage()));
        }
        // The indicators are refreshed every frame, so the active one already follows the page
        // during a drag.
        int current = getCurrentPage();
        for (int i = 0; i < indicators.size; i++) {
            indicators.get(i).setDrawable(i == current ? pageActiveDrawable : pageDrawable);
        }
    }

    /**
     * The page whose centred scroll position is nearest to the current one.
     */
    private int getCurrentPage() {
        int nearest = 0;
        for (int i = 1; i < content.getChildren().size; i++) {
            // The comparison is strict, so on a tie the lower index is kept.
            if (Math.abs(getPageScrollX(i) - getScrollX()) < Math.abs(getPageScrollX(nearest) - getScrollX())) {
                nearest = i;
            }
        }
        return nearest;
    }

    private float getPageScrollX(int page) {
        Actor actor = content.getChildren().get(page);
        // Example: a page at x 800 with width 600 in a 720-wide pane gives 800 - (720 - 600) / 2 =
        // 740, clamped into 0 to getMaxX() so the first and last pages can still be reached.
        return MathUtils.clamp(actor.getX() - (getWidth() - actor.getWidth()) / 2, 0, getMaxX());
    }
}
