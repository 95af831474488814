package graphics;

import java.awt.Font;
import java.awt.Graphics2D;

/**
 * A line of text starting at x. Its baseline lies one line height below y, so the whole text
 * shows under y.
 */
public class Label extends GraphicsObject
{
	public String text;
	protected Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 16);

	public Label(int _x, int _y, String _text)
	{
		x = _x;
		y = _y;
		text = _text;
	}

	public void setFontSize(int size)
	{
		font = font.deriveFont((float) size);
	}

	public void draw(Graphics2D g)
	{
		g.setFont(font);
		g.setColor(setColourTransparency(foregroundIdle, alpha));
		g.drawString(text, x, y + g.getFontMetrics().getHeight());
	}
}
