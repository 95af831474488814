/*
 * Gives UI tests a real MainWindow, built and shown on the Swing event thread before each test and
 * disposed after it. Helpers work the window as a user would: menu items by text, the text field
 * with numbered buttons, mouse events on the canvas, and the Insert list dialog. Most Swing access
 * goes through onEdt, which blocks the test thread until the event thread has run the code.
 * waitIdle polls until the animation reports idle, and shown walks the canvas layer tree to
 * collect drawn objects by type.
 */
package canvas;

import static org.junit.jupiter.api.Assertions.assertTrue;

import graphics.BoxedText;
import graphics.GraphicsObject;
import graphics.Layer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** Opens the real main window for each test and works it as a user would. */
abstract class WindowTest {
	MainWindow w;

	@BeforeEach
	void open() throws Exception {
		w = onEdt(() -> new MainWindow());
		onEdt(() -> w.setVisible(true));
	}

	@AfterEach
	void close() throws Exception {
		// Stops the timer before disposing, so it fires no more once the test is over.
		onEdt(() -> w.ac.t.stop());
		onEdt(() -> w.dispose());
	}

	/**
	 * Any Exception from c is caught on the event thread and rethrown here, so callers see the
	 * original exception rather than a wrapper.
	 */
	static <T> T onEdt(Callable<T> c) throws Exception {
		AtomicReference<T> r = new AtomicReference<>();
		Exception[] e = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				r.set(c.call());
			} catch (Exception ex) {
				e[0] = ex;
			}
		});
		if (e[0] != null) throw e[0];
		return r.get();
	}

	static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/**
	 * Scans every menu's items for an exact text match, skipping null entries, and fails with
	 * AssertionError if none matches.
	 */
	JMenuItem item(String text) {
		for (int m = 0; m < w.getJMenuBar().getMenuCount(); m++) {
			JMenu menu = w.getJMenuBar().getMenu(m);
			for (int i = 0; i < menu.getItemCount(); i++)
				if (menu.getItem(i) != null && menu.getItem(i).getText().equals(text)) return menu.getItem(i);
		}
		throw new AssertionError("no menu item " + text);
	}

	void choose(String text) throws Exception {
		onEdt(() -> item(text).doClick());
	}

	/** Types text into the field and presses button 1, 2 or 3. */
	void press(int button, String text) throws Exception {
		onEdt(() -> {
			w.field.setText(text);
			// Buttons are numbered from 1, so button 1 is list index 0.
			w.buttons.get(button - 1).doClick();
		});
	}

	void mouse(int id, int x, int y) throws Exception {
		onEdt(() -> w.canvas.dispatchEvent(new MouseEvent(w.canvas, id, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1)));
	}

	/** Answers the Insert list dialog with values. */
	void insertList(String values) throws Exception {
		// The click is queued rather than waited for, since the menu action opens the dialog and
		// may not return until the dialog closes.
		SwingUtilities.invokeLater(() -> item("Insert list...").doClick());
		JDialog d = null;
		// Polls up to 250 times at 20 ms, about five seconds; if no dialog shows, dialog stays
		// null and the find below fails.
		for (int i = 0; i < 250 && d == null; i++) {
			Thread.sleep(20);
			for (Window win : Window.getWindows())
				if (win instanceof JDialog && win.isShowing()) d = (JDialog) win;
		}
		JDialog dialog = d;
		onEdt(() -> {
			find(dialog, JTextField.class, null).setText(values);
			find(dialog, AbstractButton.class, "OK").doClick();
		});
	}

	static <T extends Component> T find(Container c, Class<T> type, String text) {
		for (Component child : c.getComponents()) {
			// A non-null text casts the child to AbstractButton, so text is only meaningful when
			// type is a button class.
			if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText())))
				return type.cast(child);
			if (child instanceof Container) {
				T t = find((Container) child, type, text);
				if (t != null) return t;
			}
		}
		return null;
	}

	/** Waits until the animation is over; tells whether watch held at any time meanwhile. */
	boolean waitIdle(BooleanSupplier watch) throws Exception {
		long end = System.currentTimeMillis() + 150_000;
		boolean seen = false;
		while (true) {
			boolean[] now = onEdt(() -> new boolean[] {watch.getAsBoolean(),
					w.ac.isIdle() && w.ac.stateFlag == -1 && (w.ac.dT == null || !w.ac.dT.isAlive())});
			// watch is only sampled once per 20 ms poll, so a state that comes and goes between
			// polls is missed.
			seen |= now[0];
			if (now[1]) return seen;
			assertTrue(System.currentTimeMillis() < end, "the animation did not end");
			Thread.sleep(20);
		}
	}

	void waitIdle() throws Exception {
		waitIdle(() -> false);
	}

	/**
	 * True when at least one bucket's idle background is yellow.
	 */
	static boolean yellow(List<? extends BoxedText> buckets) {
		for (BoxedText b : buckets)
			if (b.getRect().backgroundIdle.equals(Color.yellow)) return true;
		return false;
	}

	/** Everything on the canvas, layers opened, of the given type. */
	<T extends GraphicsObject> List<T> shown(Class<T> type) throws Exception {
		return onEdt(() -> shownNow(type));
	}

	/** The same, on the thread that calls it: the event thread. */
	<T extends GraphicsObject> List<T> shownNow(Class<T> type) {
		List<T> out = new ArrayList<>();
		collect(w.canvas.root, type, out);
		return out;
	}

	private static <T> void collect(Layer layer, Class<T> type, List<T> out) {
		// Depth-first: a matching Layer is added before its own children are searched.
		for (GraphicsObject go : layer.children) {
			if (type.isInstance(go)) out.add(type.cast(go));
			if (go instanceof Layer) collect((Layer) go, type, out);
		}
	}
}
