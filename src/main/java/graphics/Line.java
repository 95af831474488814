package graphics;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Point;

/**
 * A straight line from x,y to x2,y2. It is drawn at outlineAlpha, so fading a line's alpha
 * leaves it visible.
 */
public class Line extends GraphicsObject
{
	public int x2, y2, lineThickness;
	protected BasicStroke s;

	public Line(int _x1, int _y1, int _x2, int _y2, float _thickness)
	{
		x = _x1;
		y = _y1;
		x2 = _x2;
		y2 = _y2;
		lineThickness = (int) _thickness;
		s = new BasicStroke(_thickness, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
	}

	public void draw(Graphics2D g)
	{
		g.setColor(setColourTransparency(foregroundIdle, outlineAlpha));
		g.setStroke(s);
		g.drawLine(x, y, x2, y2);
		g.setStroke(new BasicStroke(1));
	}

	public Point startPoint()
	{
		return new Point(x, y);
	}

	public Point endPoint()
	{
		return new Point(x2, y2);
	}
}
