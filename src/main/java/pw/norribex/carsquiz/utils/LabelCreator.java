/*
 * Builds scene2d Labels in one chosen font and colour, using the fonts and skin held by Assets.
 * Each method follows the same three steps: wrap the loaded font and the colour in a new
 * LabelStyle, construct a Label from the text and the skin, then swap in the new style. The
 * methods differ only in which font descriptor they read. Assets must have finished loading both
 * the skin and that font before any of them is called, or manager.get throws.
 */
package pw.norribex.carsquiz.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class LabelCreator {

    /**
     * Shared scratch fields that each call overwrites; every call still returns a newly built
     * Label, so labels handed out earlier keep their own style.
     */
    private static Label label;
    private static Label.LabelStyle labelStyle;

    /**
     * Returns a new label drawn in the 40-pixel have font, tinted with the given colour.
     */
    public static Label getLabelHave40(Color color, String text) {

        labelStyle = new Label.LabelStyle(Assets.manager.get(Assets.have40), color);
        // The skin constructor needs a default LabelStyle in the skin; that style is discarded on
        // the next line when the font-specific one is set.
        label = new Label(text, Assets.manager.get(Assets.skin));
        // setStyle also recomputes the label's preferred size from the new font, so sizing
        // reflects this font and not the skin default.
        label.setStyle(labelStyle);

        return label;
    }

    public static Label getLabelHave50(Color color, String text) {

        labelStyle = new Label.LabelStyle(Assets.manager.get(Assets.have50), color);
        label = new Label(text, Assets.manager.get(Assets.skin));
        label.setStyle(labelStyle);

        return label;
    }

    public static Label getLabelHave80(Color color, String text) {

        labelStyle = new Label.LabelStyle(Assets.manager.get(Assets.have80), color);
        label = new Label(text, Assets.manager.get(Assets.skin));
        label.setStyle(labelStyle);

        return label;
    }

    public static Label getLabelVogue40(Color color, String text) {

        labelStyle = new Label.LabelStyle(Assets.manager.get(Assets.vogue40), color);
        label = new Label(text, Assets.manager.get(Assets.skin));
        label.setStyle(labelStyle);

        return label;
    }

    public static Label getLabelVogue50(Color color, String text) {

        labelStyle = new Label.LabelStyle(Assets.manager.get(Assets.vogue50), color);
        label = new Label(text, Assets.manager.get(Assets.skin));
        label.setStyle(labelStyle);

        return label;
    }

    public static Label getLabelSochi80(Color color, String text) {

        labelStyle = new Label.LabelStyle(Assets.manager.get(Assets.sochi80), color);
        label = new Label(text, Assets.manager.get(Assets.skin));
        label.setStyle(labelStyle);

        return label;
    }

    public static Label getLabelSochi50(Color color, String text) {

        labelStyle = new Label.LabelStyle(Assets.manager.get(Assets.sochi50), color);
        label = new Label(text, Assets.manager.get(Assets.skin));
        label.setStyle(labelStyle);

        return label;
    }

    public static Label getLabelSochi40(Color color, String text) {

        labelStyle = new Label.LabelStyle(Assets.manager.get(Assets.sochi40), color);
        label = new Label(text, Assets.manager.get(Assets.skin));
        label.setStyle(labelStyle);

        return label;
    }
}
