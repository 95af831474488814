package graphics.TweenClass;

/** Interface for listener to Tween events */
public interface TweenListener {
    /** Handle a completed tween event.<br>Implementation is required of all listeners. */
	public void tweenCompleted(TweenEvent te);
}
