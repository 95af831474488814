/*
 * Drives the three sorts through the window. Bars are added with the mouse or from a list, the
 * third button sorts them, and the result is read back as LabeledLines ordered by x. Radix Sort's
 * values are read as the digits of its visible BTHighlight boxes.
 */
package canvas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import graphics.BTHighlight;
import graphics.Label;
import graphics.LabeledLine;

import java.awt.event.MouseEvent;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.text.Highlighter;

import org.junit.jupiter.api.Test;

class SortTest extends WindowTest {
	/** The bars' values from left to right. */
	List<Integer> bars() throws Exception {
		// Ordering by x reads the bars left to right, whatever their drawing order.
		return shown(LabeledLine.class).stream().sorted(Comparator.comparingInt(l -> l.x))
				.map(l -> Integer.valueOf(l.label.text)).collect(Collectors.toList());
	}

	String operations() throws Exception {
		// The operations count is found by its place: the first label at x 170 or more and y 0 or
		// less.
		return shown(Label.class).stream().filter(l -> l.x >= 170 && l.y <= 0).findFirst().get().text;
	}

	/** Raises the active bar to the given height. */
	void drag(int height) throws Exception {
		// With the bar standing at y 500, a mouse at 500 minus the height puts the bar's top
		// there; follow keeps the bar between 20 and 500 pixels tall.
		mouse(MouseEvent.MOUSE_MOVED, 10, 500 - height);
	}

	@Test
	void gnomeSortInsertsByMouseSortsAndClears() throws Exception {
		choose("Gnome Sort");
		for (int height : new int[] {300, 120, 200}) {
			press(1, "");
			// The first press starts a bar, the drag sets its height, and the second press ends
			// it, because the canvas ends the active line before handing the press to the
			// controller.
			mouse(MouseEvent.MOUSE_PRESSED, 10, 10);
			drag(height);
			mouse(MouseEvent.MOUSE_PRESSED, 10, 10);
		}
		press(3, "");
		waitIdle();
		assertEquals(List.of(120, 200, 300), bars());
		assertNotEquals("0", operations());
		// The second button clears every bar.
		press(2, "");
		assertEquals(List.of(), bars());
	}

	@Test
	void quickSortInsertsByMouseAndSorts() throws Exception {
		choose("Quick Sort");
		press(1, "");
		mouse(MouseEvent.MOUSE_PRESSED, 10, 10);
		// each press ends the bar that follows the mouse and starts the next one
		for (int height : new int[] {90, 30, 60}) {
			drag(height);
			press(1, "");
			mouse(MouseEvent.MOUSE_PRESSED, 10, 10);
		}
		// The last bar is ended by a press with no new bar started after it.
		drag(45);
		mouse(MouseEvent.MOUSE_PRESSED, 10, 10);
		press(3, "");
		waitIdle();
		assertEquals(List.of(30, 45, 60, 90), bars());
		// Once sorted, the highlighted pseudocode line is the branch that reports the list as
		// sorted.
		assertEquals("else - list is sorted", onEdt(() -> {
			Highlighter.Highlight h = w.pseudo.getHighlighter().getHighlights()[0];
			return w.pseudo.getText(h.getStartOffset(), h.getEndOffset() - h.getStartOffset()).trim();
		}));
	}

	@Test
	void quickSortTakesThePivotFromTheMenu() throws Exception {
		choose("Quick Sort");
		for (String mode : new String[] {"Left", "Right"}) {
			insertList("60 20 60 40");
			choose(mode);
			press(3, "");
			// A one-element array lets the lambda record a value.
			int[] firstPivotX = {-1};
			// The check records the x of the first P it sees while the sort runs, and returns
			// false so it never ends the wait itself.
			waitIdle(() -> {
				for (Label l : shownNow(Label.class))
					if (firstPivotX[0] < 0 && l.text.equals("P")) firstPivotX[0] = l.x;
				return false;
			});
			assertEquals(List.of(20, 40, 60, 60), bars());
			// P stands 3 pixels left of its bar; the bars stand at x = 50, 100, 150, 200
			assertEquals(mode.equals("Left") ? 47 : 197, firstPivotX[0]);
		}
	}

	/** The numbers shown in the input column, top to bottom, as their digits read. */
	List<String> column() throws Exception {
		// Only fully visible boxes count, so faded copies are left out.
		return onEdt(() -> shownNow(BTHighlight.class).stream().filter(b -> b.alpha == 255).sorted(Comparator.comparingInt(b -> b.y))
				.map(b -> b.getChars().stream().map(c -> c.text).collect(Collectors.joining())).collect(Collectors.toList()));
	}

	@Test
	void radixSortOrdersNumbersOfDifferentLengths() throws Exception {
		choose("Radix Sort");
		// Values of different lengths are padded to four characters; 7 shows as " 007".
		for (String n : new String[] {"305", "7", "42"})
			press(1, n);
		press(3, "");
		waitIdle();
		assertEquals(List.of(" 007", " 042", " 305"), column());
	}

	@Test
	void radixListDropsValuesPastTenAndButtonsStillAnswer() throws Exception {
		choose("Radix Sort");
		// Twelve values are given but the column holds ten, and the tenth reads "  10".
		insertList("1 2 3 4 5 6 7 8 9 10 11 12");
		waitIdle();
		assertEquals(10, column().size());
		assertEquals("  10", column().get(9));
		// After the batch the second button still works and empties the column.
		press(2, "");
		assertTrue(column().isEmpty());
	}
}
