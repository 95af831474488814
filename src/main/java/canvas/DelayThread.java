package canvas;

/**
 * Waits, then hands a state to the controller that was current when it was made. It touches
 * nothing else, so all drawing stays on the Swing event thread.
 */
public class DelayThread extends Thread
{
	public static AnimationControl ac;
	private AnimationControl target = ac;
	private int ms, state;

	public DelayThread(int _ms, int _state)
	{
		ms = _ms;
		state = _state;
		setDaemon(true);
		start();
	}

	public void run()
	{
		try
		{
			sleep(ms);
		}
		catch (InterruptedException e)
		{
			return;
		}
		target.stateFlag = state;
	}
}
