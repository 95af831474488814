package graphics;

/**
 * A vertical line standing on x,y whose top follows the mouse while it is active.
 */
public class VerticalActiveLine extends Line
{
	public boolean active = true;

	public VerticalActiveLine(int _x, int _y, float _thickness)
	{
		super(_x, _y, _x, _y - 20, _thickness);
	}

	/** Puts the top at the mouse's height, keeping the line 20 to 500 pixels tall. */
	public void follow(int mouseY)
	{
		y2 = Math.max(y - 500, Math.min(y - 20, mouseY));
	}
}
