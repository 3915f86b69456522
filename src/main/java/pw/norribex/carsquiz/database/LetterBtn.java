/*
 * Letter-choice button that carries an id and two flags, deleted and used. Setting either flag to
 * true hides the button, and setting it to false shows it again.
 */
package pw.norribex.carsquiz.database;

import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

public class LetterBtn extends TextButton {

	public int id;
	public boolean isDelete;// Является ли полем удаления
	public boolean isUsed;//Используется ли в данный момент в качестве ввода
	
	public LetterBtn(String text, TextButtonStyle style) {
		super(text, style);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	public void setDelete(boolean val){
		if(val) {
			setVisible(false);
		} else {
			setVisible(true);
		}
		isDelete = val;
	}
	
	public boolean getIsDelete(){
		return isDelete;
	}
	
	/**
	 * Both setters drive the same visibility, so whichever was called last decides whether the
	 * button shows.
	 */
	public void setUsed(boolean val){
		if(val) {
			setVisible(false);
		} else {
			setVisible(true);
		}
		isUsed = val;
	}
	
	public boolean getIsUsed(){
		return isUsed;
	}
}
