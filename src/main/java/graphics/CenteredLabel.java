package graphics;

import java.awt.FontMetrics;
import java.awt.Graphics2D;

/**
 * A label whose text is centred on x,y, whatever its length.
 */
public class CenteredLabel extends Label
{
	public CenteredLabel(int _x, int _y, String _text, int fontSize)
	{
		super(_x, _y, _text);
		setFontSize(fontSize);
	}

	public void draw(Graphics2D g)
	{
		g.setFont(font);
		g.setColor(setColourTransparency(foregroundIdle, alpha));
		FontMetrics fm = g.getFontMetrics();
		g.drawString(text, x - fm.stringWidth(text) / 2, y + (fm.getAscent() - fm.getDescent()) / 2);
	}
}
