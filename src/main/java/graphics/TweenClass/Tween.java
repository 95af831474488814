package graphics.TweenClass;

import canvas.AnimationControl;

import graphics.GraphicsObject;

import java.util.ArrayList;

import javax.swing.Timer;

/**
 * Moves an object from where it is to a point and fades it from one alpha to another, in equal
 * steps of 15 ms on the Swing event thread, then tells its listeners.
 */
public class Tween
{
	/** The controller whose canvas is repainted after each step. */
	public static AnimationControl ac;
	public GraphicsObject go;
	private ArrayList<TweenListener> listeners = new ArrayList<TweenListener>();
	private int fromX, fromY, toX, toY, fromAlpha, toAlpha, steps, delay, step;
	private Timer timer;

	public Tween(GraphicsObject _go, int x, int y, int _fromAlpha, int _toAlpha, int _steps, int _delay)
	{
		go = _go;
		fromX = go.x;
		fromY = go.y;
		toX = x;
		toY = y;
		fromAlpha = _fromAlpha;
		toAlpha = _toAlpha;
		steps = _steps;
		delay = _delay;
		go.setAlpha(fromAlpha);
		timer = new Timer(15, e -> step());
		timer.start();
	}

	public void addTweenListener(TweenListener l)
	{
		listeners.add(l);
	}

	private void step()
	{
		if (delay-- > 0)
			return;
		step++;
		go.x = fromX + (toX - fromX) * step / steps;
		go.y = fromY + (toY - fromY) * step / steps;
		go.setAlpha(fromAlpha + (toAlpha - fromAlpha) * step / steps);
		go.refresh();
		ac.c.updateCanvas();
		if (step >= steps)
		{
			timer.stop();
			for (TweenListener l : listeners)
				l.tweenCompleted(new TweenEvent(this));
		}
	}
}
