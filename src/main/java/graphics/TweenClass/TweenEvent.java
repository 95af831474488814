package graphics.TweenClass;

import java.util.EventObject;

/** A simple tween event, which carries no information. A getSource() method allows the listener to get the originating Tween instance. */
public class TweenEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	/**
	 * Passing null throws IllegalArgumentException from EventObject, so every event needs a
	 * source.
	 */
	public TweenEvent(Tween source) {
		super(source);
	}
}
