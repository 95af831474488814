package ControlsEx;

import canvas.AnimationControl;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

/**
 * The input field: after each keystroke the current controller's checkInput rewrites it to what
 * that algorithm accepts.
 */
public class TFRestrict extends JTextField
{
	private static final long serialVersionUID = 1L;
	public AnimationControl ac;

	public TFRestrict()
	{
		super(12);
		addKeyListener(new KeyAdapter()
		{
			public void keyReleased(KeyEvent e)
			{
				ac.checkInput(TFRestrict.this);
			}
		});
	}
}
