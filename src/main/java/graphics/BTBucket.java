package graphics;

/**
 * One bucket of a separate-chaining table; the controller keeps the chain in data.
 */
public class BTBucket extends BoxedText
{
	public BTBucket(int _x, int _y, int w, int h, String text)
	{
		super(_x, _y, w, h, text);
	}
}
