/*
 * Shared base for the hash table animations. It labels the three buttons Insert, Remove and Find,
 * keeps keys to at most ten characters, lets the menu choose the hash function, and feeds queued
 * keys one at a time into the subclass's processButton.
 */
package canvas.controllers.HT;

import ControlsEx.TFRestrict;

import canvas.AnimationControl;
import canvas.canvas_2;

import graphics.BoxedText;

import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JTextArea;

public abstract class HTController extends AnimationControl {
	// the key being animated; null while no operation runs
	protected BoxedText currentKey;
	// keys still to insert from a list; the buttons act only while it is empty
	protected ArrayList<String> list = new ArrayList<String>();
	// 0 additive, 1 polynomial, anything else BP
	protected int hashOption;

	public HTController(canvas_2 _c, JTextArea _pseudo) {
		super(_c, _pseudo);
	}

	@Override
	public void setupUI(ArrayList<JButton> buttons) {
		buttons.get(0).setText("Insert");
		buttons.get(0).setToolTipText("Insert key into the table.");
		buttons.get(1).setText("Remove");
		buttons.get(1).setToolTipText("Remove key from the table.");
		buttons.get(2).setText("Find");
		buttons.get(2).setToolTipText("Find key in the table.");
	}

	@Override
	public void checkInput(TFRestrict t) {
		int sel = t.getSelectionStart();
		// Keys longer than 10 characters would not fit in a bucket.
		if (t.getText().length() > 10) {
			t.setText(t.getText().substring(0, 10));
			t.setSelectionStart(sel);
		}
	}

	@Override
	public void processMenu(String menuItem) {
		// Keys placed by one hash can't be found with another, so a new hash starts an empty table.
		if (!isIdle()) return;
		if (menuItem.equals("Additive")) hashOption = 0;
		else if (menuItem.equals("Polynomial")) hashOption = 1;
		else if (menuItem.equals("BP")) hashOption = 2;
		else return;
		startAnimation();
	}

	@Override
	public void setList(ArrayList<String> wordList) {
		list = wordList;
	}

	@Override
	public void insertMultiple() {
		if (list.size() > 0) processButton("Insert", list.remove(0));
	}

	@Override
	public boolean isIdle() {
		return currentKey == null && list.size() == 0;
	}
}
