/*
 * Answer-slot button that keeps its slot id, a letter and the id of the letter saved into it. It
 * can clear its text and switch its font colour between red, green and white.
 */
package pw.norribex.carsquiz.database;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

public class InputBtn extends TextButton {

    public int id;// ID поля
    public String letter; //Буква поля
    public int savedLetterId;//ID сохраненной буквы

    public InputBtn(String text, TextButtonStyle style) {
        super(text, style);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void clearInput() {
        setText("");
    }

    public int getSavedLetterId() {
        return savedLetterId;
    }

    public void setSavedLetterId(int id) {
        this.savedLetterId = id;
    }

    /**
     * The colour is written into the style object the button already holds, and setStyle reapplies
     * it, so any other button built with that same style object changes colour too.
     */
    public void setLoseColor(){
        TextButtonStyle currStyle = getStyle();
        currStyle.fontColor = new Color(172/255f, 9/255f, 9/255f, 1);
        setStyle(currStyle);
    }

    public void setRightColor(){
        TextButtonStyle currStyle = getStyle();
        currStyle.fontColor = new Color(11/255f, 139/255f, 24/255f, 1);
        setStyle(currStyle);
    }

    public void setDefaultColor(){
        TextButtonStyle currStyle = getStyle();
        currStyle.fontColor = Color.WHITE;
        setStyle(currStyle);
    }
}
