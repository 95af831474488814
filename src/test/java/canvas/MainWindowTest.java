/*
 * Tests the window's wiring: the starting controller, the button labels each controller sets,
 * switching only while idle, the way each algorithm cuts the field's text, and list insertion.
 */
package canvas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import graphics.BoxedText;
import graphics.LabeledLine;

import java.awt.event.KeyEvent;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class MainWindowTest extends WindowTest {
	List<String> buttonTexts() throws Exception {
		return onEdt(() -> w.buttons.stream().map(b -> b.getText()).collect(Collectors.toList()));
	}

	/** Types text as one keystroke into the field and returns what the field keeps. */
	String typed(String text) throws Exception {
		return onEdt(() -> {
			w.field.setText(text);
			// The key release is what runs checkInput. The text is already set, so the key code
			// does not matter.
			w.field.dispatchEvent(new KeyEvent(w.field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_A, 'a'));
			return w.field.getText();
		});
	}

	@Test
	void opensOnTheLinearProbingTable() throws Exception {
		assertEquals("Hash Table Linear Probing", onEdt(() -> w.getTitle()));
		assertEquals(List.of("Insert", "Remove", "Find"), buttonTexts());
		// The starting table shows ten empty buckets.
		assertEquals(10, shown(BoxedText.class).stream().filter(b -> b.getLabel().text.equals("[EMPTY]")).count());
	}

	@Test
	void switchesAlgorithmOnlyWhileIdle() throws Exception {
		choose("Gnome Sort");
		assertEquals("Gnome Sort", onEdt(() -> w.getTitle()));
		assertEquals(List.of("Insert", "Clear", "Sort"), buttonTexts());
		assertTrue(onEdt(() -> w.pseudo.getText()).startsWith("GNOME SORT"));

		choose("Hash Table Separate Chaining");
		// The press starts an insert, so the controller is busy and the Radix Sort choice after it
		// is dropped.
		press(1, "ab");
		choose("Radix Sort");
		assertEquals("Hash Table Separate Chaining", onEdt(() -> w.getTitle()));
		waitIdle();
		choose("Radix Sort");
		assertEquals("Radix Sort", onEdt(() -> w.getTitle()));
	}

	@Test
	void fieldKeepsWhatTheAlgorithmTakes() throws Exception {
		// Hash keys are cut to ten characters, and Quick Sort's check keeps 1234 from 12a345.
		assertEquals("abcdefghij", typed("abcdefghijkl"));
		choose("Quick Sort");
		assertEquals("1234", typed("12a345"));
	}

	@Test
	void insertListChecksEachValueAndDropsEmptyOnes() throws Exception {
		choose("Gnome Sort");
		insertList("300, 5 abc 999");
		waitIdle();
		List<String> bars = shown(LabeledLine.class).stream().map(l -> l.label.text).collect(Collectors.toList());
		// The check turns 5 into 20 and 999 into 500 and empties abc, which is then dropped; the
		// other values keep their order.
		assertEquals(List.of("300", "20", "500"), bars);
	}
}
