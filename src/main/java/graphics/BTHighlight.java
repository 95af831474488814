package graphics;

import java.awt.Graphics2D;
import java.util.ArrayList;

/**
 * A box showing a number of up to four digits, one Label a character, so that one digit can be
 * coloured. Index 3 is the units digit.
 */
public class BTHighlight extends BoxedText
{
	private ArrayList<Label> chars = new ArrayList<Label>();
	/** The number shown; -1 marks an empty box. */
	private int actualValue = -1;

	public BTHighlight(int _x, int _y, int w, int h, String text)
	{
		super(_x, _y, w, h, text);
		for (int i = 0; i < 4; i++)
			chars.add(new CenteredLabel(0, 0, " ", 16));
	}

	public ArrayList<Label> getChars()
	{
		return chars;
	}

	/**
	 * Shows value padded on the left with pad to digits characters, then with spaces to four:
	 * setLabel(7, 3, "0") shows " 007".
	 */
	public void setLabel(int value, int digits, String pad)
	{
		actualValue = value;
		String s = Integer.toString(value);
		while (s.length() < digits)
			s = pad + s;
		while (s.length() < 4)
			s = " " + s;
		for (int i = 0; i < 4; i++)
			chars.get(i).text = s.substring(i, i + 1);
	}

	public int getActualValue()
	{
		return actualValue;
	}

	public void setActualValue(int value)
	{
		actualValue = value;
	}

	public void setAlpha(int _alpha)
	{
		super.setAlpha(_alpha);
		for (Label l : chars)
			l.alpha = _alpha;
	}

	public void draw(Graphics2D g)
	{
		super.draw(g);
		int w = getRect().width;
		for (int i = 0; i < 4; i++)
		{
			chars.get(i).x = x + w * (2 * i + 1) / 8;
			chars.get(i).y = y + getRect().height / 2;
			chars.get(i).draw(g);
		}
	}
}
