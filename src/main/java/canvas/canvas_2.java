package canvas;

import graphics.BTBucket;
import graphics.BTHighlight;
import graphics.BoxedText;
import graphics.GraphicsObject;
import graphics.Label;
import graphics.LabeledLine;
import graphics.Layer;
import graphics.Line;
import graphics.Rectangle;
import graphics.VerticalActiveLine;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

/**
 * The drawing panel. Each create method puts a new object on top of the others; objects paint in
 * the order they stand in root.
 */
public class canvas_2 extends JPanel
{
	private static final long serialVersionUID = 1L;
	/** Holds everything shown, in drawing order. */
	Layer root = new Layer();
	/** The controller that gets the presses on the canvas. */
	public AnimationControl ac;
	private VerticalActiveLine activeLine;

	public canvas_2()
	{
		setPreferredSize(new Dimension(900, 560));
		setBackground(Color.white);
		MouseAdapter mouse = new MouseAdapter()
		{
			public void mouseMoved(MouseEvent e)
			{
				if (activeLine != null && activeLine.active)
				{
					activeLine.follow(e.getY());
					repaint();
				}
			}

			public void mouseDragged(MouseEvent e)
			{
				mouseMoved(e);
			}

			public void mousePressed(MouseEvent e)
			{
				// the press ends the active line before the controller may start a new one
				if (activeLine != null)
					activeLine.active = false;
				ac.handleMouse(e.getX(), e.getY());
				repaint();
			}
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
	}

	private <T extends GraphicsObject> T add(T go)
	{
		root.addChild(go);
		return go;
	}

	public Label createLabel(int x, int y, String text)
	{
		return add(new Label(x, y, text));
	}

	public Rectangle createRect(int x, int y, int w, int h)
	{
		return add(new Rectangle(x, y, w, h));
	}

	public BoxedText createBoxedText(int x, int y, int w, int h, String text)
	{
		return add(new BoxedText(x, y, w, h, text));
	}

	public BTBucket createBTBucket(int x, int y, int w, int h, String text)
	{
		return add(new BTBucket(x, y, w, h, text));
	}

	public BTHighlight createBTHighlight(int x, int y, int w, int h, String text)
	{
		return add(new BTHighlight(x, y, w, h, text));
	}

	public Line createLine(int x1, int y1, int x2, int y2, float thickness)
	{
		return add(new Line(x1, y1, x2, y2, thickness));
	}

	public LabeledLine createLabeledLine(int x1, int y1, int x2, int y2, float thickness, String text, int fontSize)
	{
		return add(new LabeledLine(x1, y1, x2, y2, thickness, text, fontSize));
	}

	public VerticalActiveLine createVerticalActiveLine(int x, int y, float thickness)
	{
		activeLine = add(new VerticalActiveLine(x, y, thickness));
		return activeLine;
	}

	public Layer createLayer()
	{
		return add(new Layer());
	}

	/** Takes go off the canvas or off its layer; an object not shown is left as it is. */
	public void removeObject(GraphicsObject go)
	{
		if (go.owner != null)
			go.owner.remove(go);
	}

	public void removeAll()
	{
		root = new Layer();
		activeLine = null;
	}

	public void updateCanvas()
	{
		repaint();
	}

	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		root.draw(g2);
	}
}
