/*
 * Builds the window and connects the field, the three buttons and the menus to whichever
 * controller is current. Presses pass the field's text to processB1, processB2 or processB3, and
 * each Options item passes its own name to processMenu. select swaps controllers only while the
 * current one is idle, then shares the new one with the canvas, the field, DelayThread and Tween.
 * insertList cuts each typed value with checkInput before queueing the values through setList and
 * insertMultiple.
 */
package canvas;

import ControlsEx.TFRestrict;

import canvas.controllers.HT.HashTableLPController;
import canvas.controllers.HT.HashTableSCController;
import canvas.controllers.Sort.GnomeSortController;
import canvas.controllers.Sort.QuickSortController;
import canvas.controllers.Sort.RadixController;

import graphics.TweenClass.Tween;

import java.awt.BorderLayout;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * The program's window: the canvas, the pseudocode below it, and the field and three buttons
 * that drive the current algorithm's controller.
 */
public class MainWindow extends JFrame
{
	private static final long serialVersionUID = 1L;
	canvas_2 canvas = new canvas_2();
	JTextArea pseudo = new JTextArea(8, 70);
	TFRestrict field = new TFRestrict();
	ArrayList<JButton> buttons = new ArrayList<JButton>();
	/**
	 * The current controller; it is null only until the constructor's last select call.
	 */
	AnimationControl ac;

	public MainWindow()
	{
		pseudo.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 14));
		pseudo.setEditable(false);
		JPanel controls = new JPanel();
		controls.add(field);
		// The buttons get no text here; each controller's setupUI labels them when it is selected.
		for (int i = 0; i < 3; i++)
		{
			JButton b = new JButton();
			buttons.add(b);
			controls.add(b);
		}
		// The listeners read ac at the moment of the press, so they always reach the controller
		// that select installed last.
		buttons.get(0).addActionListener(e -> ac.processB1(field.getText()));
		buttons.get(1).addActionListener(e -> ac.processB2(field.getText()));
		buttons.get(2).addActionListener(e -> ac.processB3(field.getText()));
		JPanel bottom = new JPanel(new BorderLayout());
		bottom.add(pseudo, BorderLayout.CENTER);
		bottom.add(controls, BorderLayout.SOUTH);
		add(canvas, BorderLayout.CENTER);
		add(bottom, BorderLayout.SOUTH);

		JMenuBar bar = new JMenuBar();
		JMenu algorithm = bar.add(new JMenu("Algorithm"));
		List<Supplier<AnimationControl>> makers = List.of(
				() -> new HashTableLPController(canvas, pseudo),
				() -> new HashTableSCController(canvas, pseudo),
				() -> new GnomeSortController(canvas, pseudo),
				() -> new QuickSortController(canvas, pseudo),
				() -> new RadixController(canvas, pseudo));
		// Each maker is called once here just to read its title; choosing the item calls it again,
		// so the controller that gets selected is a new object.
		for (Supplier<AnimationControl> maker : makers)
			algorithm.add(maker.get().getTitle()).addActionListener(e -> select(maker.get()));
		JMenu options = bar.add(new JMenu("Options"));
		// A null entry adds a separator. Every other item goes to the current controller's
		// processMenu, which ignores names it has no use for, as HTController does with Left,
		// Center and Right.
		for (String item : new String[] {"Left", "Center", "Right", null, "Additive", "Polynomial", "BP", null})
		{
			if (item == null)
				options.addSeparator();
			else
				options.add(item).addActionListener(e -> ac.processMenu(item));
		}
		options.add("Insert list...").addActionListener(e -> insertList());
		setJMenuBar(bar);

		// This must come after the buttons exist, because setupUI writes their labels.
		select(makers.get(0).get());
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		pack();
	}

	// makes next the current controller, unless the current one is busy
	private void select(AnimationControl next)
	{
		if (ac != null)
		{
			// A busy controller keeps running, and the menu choice is dropped rather than queued.
			if (!ac.isIdle()) return;
			// Stopping the old timer keeps its tick from running alongside the new controller's
			// tick.
			ac.t.stop();
		}
		// A DelayThread takes its target from the static field when it is built, and every Tween
		// repaints through the static field's canvas, so both must change here along with the
		// canvas's and the field's copies.
		ac = DelayThread.ac = Tween.ac = canvas.ac = field.ac = next;
		ac.setupUI(buttons);
		ac.startAnimation();
		setTitle(ac.getTitle());
	}

	// asks for values and inserts them one after another, each cut as the field would cut it
	private void insertList()
	{
		if (!ac.isIdle()) return;
		String text = JOptionPane.showInputDialog(this, "Values, separated by spaces or commas:");
		// Cancelling the dialog returns null.
		if (text == null) return;
		ArrayList<String> values = new ArrayList<String>();
		// A spare field is used so the visible field keeps its text, while checkInput cuts each
		// value exactly as it would cut typing.
		TFRestrict check = new TFRestrict();
		// Runs of spaces and commas split the text, so "300, 5" gives 300 and 5. A leading
		// separator gives an empty first value.
		for (String value : text.split("[\\s,]+"))
		{
			check.setText(value);
			ac.checkInput(check);
			if (!check.getText().isEmpty())
				values.add(check.getText());
		}
		ac.setList(values);
		// HTController's insertMultiple takes only the first queued key and starts inserting it.
		ac.insertMultiple();
	}

	public static void main(String[] args)
	{
		SwingUtilities.invokeLater(() -> new MainWindow().setVisible(true));
	}
}
