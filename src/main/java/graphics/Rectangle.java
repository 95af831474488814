package graphics;

import java.awt.Graphics2D;

/**
 * A filled box with an outline. The outline fades with alpha as well as outlineAlpha.
 */
public class Rectangle extends GraphicsObject
{
	public int width, height;

	public Rectangle(int _x, int _y, int w, int h)
	{
		x = _x;
		y = _y;
		width = w;
		height = h;
	}

	public void draw(Graphics2D g)
	{
		g.setColor(setColourTransparency(backgroundIdle, alpha));
		g.fillRect(x, y, width, height);
		g.setColor(setColourTransparency(foregroundIdle, alpha * outlineAlpha / 255));
		g.drawRect(x, y, width, height);
	}
}
