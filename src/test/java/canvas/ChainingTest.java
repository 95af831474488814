/*
 * Tests the separate chaining table through the window. Each test selects the table, presses
 * buttons or inserts a list, waits for idle, and then reads each bucket's chain and count label on
 * the event thread. The keys ab and ba share hash 5, so they land in one chain. The ten
 * one-character keys that hash to 5 fill a chain.
 */
package canvas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import canvas.controllers.HT.HashTableSCController;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Keys and their additive hashes: ab, ba and the ten one-character keys # - 7 A K U _ i s } 5; b 8. */
class ChainingTest extends WindowTest {
	@BeforeEach
	void separateChaining() throws Exception {
		choose("Hash Table Separate Chaining");
	}

	@SuppressWarnings("unchecked")
	List<String> chain(int bucket) throws Exception {
		// Copying the list keeps the comparison fixed even if the controller changes the chain
		// later.
		return onEdt(() -> new ArrayList<>((ArrayList<String>) HashTableSCController.hashBuckets.get(bucket).data));
	}

	String count(int bucket) throws Exception {
		// The bucket's label shows how many keys its chain holds.
		return onEdt(() -> HashTableSCController.hashBuckets.get(bucket).getLabel().text);
	}

	/** Presses a button; tells whether a bucket turned yellow (a duplicate or a found key) meanwhile. */
	boolean act(int button, String key) throws Exception {
		press(button, key);
		return waitIdle(() -> yellow(HashTableSCController.hashBuckets));
	}

	@Test
	void insertGrowsTheChain() throws Exception {
		act(1, "ab");
		act(1, "ba");
		assertEquals(List.of("ab", "ba"), chain(5));
		assertEquals("2", count(5));
	}

	@Test
	void removeTakesOnlyAPresentKey() throws Exception {
		insertList("ab ba");
		waitIdle();
		act(2, "ab");
		assertEquals(List.of("ba"), chain(5));
		assertEquals("1", count(5));
		// A second remove of a key that is gone leaves the chain unchanged.
		act(2, "ab");
		assertEquals(List.of("ba"), chain(5));
	}

	@Test
	void findShowsAPresentKeyOnly() throws Exception {
		act(1, "ab");
		assertTrue(act(3, "ab"));
		assertFalse(act(3, "ba"));
	}

	@Test
	void batchGoesPastADuplicateAndAFullChain() throws Exception {
		// The second A is a duplicate. The ten distinct hash-5 keys fill bucket 5, so ab, which
		// also hashes to 5, is left out, and b at bucket 8 shows that the batch carried on.
		insertList("# - 7 A A K U _ i s } ab b");
		assertTrue(waitIdle(() -> yellow(HashTableSCController.hashBuckets)));
		assertEquals(List.of("#", "-", "7", "A", "K", "U", "_", "i", "s", "}"), chain(5));
		assertEquals("10", count(5));
		assertEquals(List.of("b"), chain(8));
	}
}
