package graphics;

import graphics.TweenClass.Tween;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Base of everything drawn on the canvas. The canvas, or the Layer that holds the object,
 * draws it in list order, so a later object is painted on top.
 */
public abstract class GraphicsObject
{
	public int x, y;
	public int alpha = 255, outlineAlpha = 255;
	public Color backgroundIdle = Color.black, foregroundIdle = Color.black;
	public boolean hover;
	/** Free slot for the controllers: tween tags, bucket contents... */
	public Object data;
	public String name;
	/** The last tween started by tweenTo. */
	public Tween tween;
	/** The drawing list that holds this object: the canvas's or a Layer's children. */
	public ArrayList<GraphicsObject> owner;

	public abstract void draw(Graphics2D g);

	/** Runs after x or y changes; objects with parts placed from x,y override it. */
	public void refresh() {}

	public void setAlpha(int _alpha)
	{
		alpha = _alpha;
	}

	/**
	 * Moves this object to x,y and fades it from fromAlpha to toAlpha over steps steps, after
	 * waiting delay steps.
	 */
	public void tweenTo(int _x, int _y, int fromAlpha, int toAlpha, int steps, int delay)
	{
		tween = new Tween(this, _x, _y, fromAlpha, toAlpha, steps, delay);
	}

	/** The two objects, held in the same list, trade places in the drawing order. */
	public void swapDepth(GraphicsObject other)
	{
		Collections.swap(owner, owner.indexOf(this), owner.indexOf(other));
	}

	/** Draws this object last, over everything else in its list. */
	public void bringToFront()
	{
		owner.remove(this);
		owner.add(this);
	}

	protected Color setColourTransparency(Color c, int _alpha)
	{
		return new Color(c.getRed(), c.getGreen(), c.getBlue(), _alpha);
	}

	protected Color lighten(Color c, int amount)
	{
		return new Color(Math.min(255, c.getRed() + amount), Math.min(255, c.getGreen() + amount),
				Math.min(255, c.getBlue() + amount), c.getAlpha());
	}
}
