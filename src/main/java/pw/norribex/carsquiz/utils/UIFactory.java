package pw.norribex.carsquiz.utils;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

public class UIFactory {

    /**
     * A listener that shows the given screen with these params when the actor is tapped. A touch
     * that a scroll pane takes over for a drag is cancelled, not a tap.
     */
    public static InputListener createListener(final ScreenEnum dstScreen, final Object... params) {
        return new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (event.isTouchFocusCancel()) return;
                ScreenManager.getInstance().showScreen(dstScreen, params);
            }
        };
    }
}
