package canvas;

import ControlsEx.TFRestrict;

import graphics.TweenClass.TweenListener;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JTextArea;
import javax.swing.Timer;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;

/**
 * Base of every algorithm's controller. The timer t calls tick() on the Swing event thread every
 * 20 ms; tick() acts on stateFlag, which a DelayThread or a tween callback sets to the next state.
 */
public abstract class AnimationControl implements TweenListener
{
	/** Public, since every Tween repaints the current controller's canvas. */
	public canvas_2 c;
	protected JTextArea pseudo;
	protected Timer t;
	protected volatile int stateFlag = -1;
	protected DelayThread dT;
	private DefaultHighlighter.DefaultHighlightPainter painter = new DefaultHighlighter.DefaultHighlightPainter(new Color(255, 220, 120));

	public AnimationControl(canvas_2 _c, JTextArea _pseudo)
	{
		c = _c;
		pseudo = _pseudo;
		t = new Timer(20, e -> tick());
	}

	public abstract void setupUI(ArrayList<JButton> buttons);
	public abstract void checkInput(TFRestrict t);
	public abstract void processB1(String key);
	public abstract void processB2(String key);
	public abstract void processB3(String key);
	public abstract void processButton(String action, String key);
	public abstract void processMenu(String menuItem);
	public abstract void setList(ArrayList<String> wordList);
	public abstract void insertMultiple();
	public abstract boolean isIdle();
	public abstract void startAnimation();
	public abstract void tick();
	public abstract String getTitle();

	// a press on the canvas; only the sorts that insert by mouse use it
	public void handleMouse(int x, int y)
	{
	}

	// highlights these 1-based lines of the pseudocode, line 1 being its title
	public void highlightLine(int... lines)
	{
		clearHighlight();
		for (int line : lines)
		{
			try
			{
				pseudo.getHighlighter().addHighlight(pseudo.getLineStartOffset(line - 1), pseudo.getLineEndOffset(line - 1), painter);
			}
			catch (BadLocationException e)
			{
				// a line past the end of the text is ignored
			}
		}
	}

	public void clearHighlight()
	{
		pseudo.getHighlighter().removeAllHighlights();
	}
}
