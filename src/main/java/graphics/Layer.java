package graphics;

import java.awt.Graphics2D;
import java.util.ArrayList;

/**
 * A group of objects drawn together, in order, at the layer's place in the drawing order.
 */
public class Layer extends GraphicsObject
{
	public ArrayList<GraphicsObject> children = new ArrayList<GraphicsObject>();

	/** Moves go into this layer, off the list that held it, so it is drawn once. */
	public void addChild(GraphicsObject go)
	{
		if (go.owner != null) go.owner.remove(go);
		children.add(go);
		go.owner = children;
	}

	public void removeAll()
	{
		children.clear();
	}

	public void draw(Graphics2D g)
	{
		for (GraphicsObject go : children)
			go.draw(g);
	}
}
