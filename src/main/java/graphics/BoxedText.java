package graphics;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * A box with a text centred in it. Box and text are placed at the BoxedText's x,y when drawn,
 * so they follow its tweens.
 */
public class BoxedText extends GraphicsObject
{
	private Rectangle rect;
	private CenteredLabel label;

	public BoxedText(int _x, int _y, int w, int h, String text)
	{
		x = _x;
		y = _y;
		rect = new Rectangle(_x, _y, w, h);
		rect.backgroundIdle = Color.white;
		label = new CenteredLabel(_x + w / 2, _y + h / 2, text, 16);
	}

	public Rectangle getRect()
	{
		return rect;
	}

	public Label getLabel()
	{
		return label;
	}

	public void setAlpha(int _alpha)
	{
		super.setAlpha(_alpha);
		rect.alpha = _alpha;
		label.alpha = _alpha;
	}

	public void draw(Graphics2D g)
	{
		rect.x = x;
		rect.y = y;
		rect.draw(g);
		label.x = x + rect.width / 2;
		label.y = y + rect.height / 2;
		label.draw(g);
	}
}
