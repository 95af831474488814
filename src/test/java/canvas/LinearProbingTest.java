/*
 * Tests the linear probing table, which the window opens on, so only the hash choices need a
 * choose call. table() gives each bucket's data in index order: null for a bucket never used,
 * "[DELETED]" for one emptied by a remove. The expected indexes come from the hashes listed in the
 * class comment.
 */
package canvas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import canvas.controllers.HT.HashTableLPController;
import canvas.controllers.HT.HashTableSCController;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/** Keys and their additive hashes: a, k, u 7; b 8; c, m 9; d, x 0; e 1 ... j 6; zz 4. */
class LinearProbingTest extends WindowTest {
	List<Object> table() throws Exception {
		return onEdt(() -> HashTableLPController.hashBuckets.stream().map(b -> b.data).collect(Collectors.toList()));
	}

	/** Presses a button; tells whether a bucket turned yellow (a duplicate or a found key) meanwhile. */
	boolean act(int button, String key) throws Exception {
		press(button, key);
		return waitIdle(() -> yellow(HashTableLPController.hashBuckets));
	}

	@Test
	void insertProbesPastCollisionsAndWraps() throws Exception {
		act(1, "c");
		act(1, "m");
		// c and m both hash to 9; m finds 9 taken and wraps around to bucket 0.
		assertEquals("c", table().get(9));
		assertEquals("m", table().get(0));
	}

	@Test
	void removeLeavesADeletedBucket() throws Exception {
		act(1, "c");
		act(2, "c");
		assertEquals("[DELETED]", table().get(9));
		// zz hashes to 4, where nothing is found, so no bucket turns yellow and the table is
		// unchanged.
		assertFalse(act(2, "zz"));
		assertEquals(Arrays.asList(null, null, null, null, null, null, null, null, null, "[DELETED]"), table());
	}

	@Test
	void findShowsAPresentKeyOnly() throws Exception {
		act(1, "c");
		assertTrue(act(3, "c"));
		assertFalse(act(3, "m"));
	}

	@Test
	void deletedBucketIsReusedOnlyWhenTheKeyIsNotFurtherOn() throws Exception {
		insertList("a k");
		waitIdle();
		act(2, "a");
		// a leaves [DELETED] at 7, while k, which also hashes to 7, sits at 8, so this find has to
		// probe on past the deleted bucket.
		assertTrue(act(3, "k"), "find probes past [DELETED]");
		// Inserting k again finds the copy at 8 instead of reusing bucket 7.
		assertTrue(act(1, "k"), "the checker finds the duplicate");
		assertEquals(Arrays.asList("[DELETED]", "k", null), table().subList(7, 10));
		act(2, "k");
		assertEquals("[DELETED]", table().get(8), "remove probes past [DELETED]");
		// With k gone as well, no copy of u lies further on, so u, which hashes to 7, takes the
		// deleted bucket at 7.
		act(1, "u");
		assertEquals(Arrays.asList("u", "[DELETED]", null), table().subList(7, 10));
	}

	@Test
	void batchGoesPastADuplicateAndStopsWhenTheTableIsFull() throws Exception {
		// The second d is a duplicate. The ten distinct keys fill every bucket: d at 0, e to j at
		// 1 to 6, a at 7, b at 8, c at 9. That leaves k and x no room, and the batch ends.
		insertList("d d e f g h i j a b c k x");
		assertTrue(waitIdle(() -> yellow(HashTableLPController.hashBuckets)));
		assertEquals(List.of("d", "e", "f", "g", "h", "i", "j", "a", "b", "c"), table());
	}

	@Test
	void hashFunctionChoiceStartsAnEmptyTable() throws Exception {
		choose("Polynomial");
		act(1, "ac");
		// The polynomial hash puts ac at 2, and BP puts it at 5.
		assertEquals("ac", table().get(2));
		choose("BP");
		// Choosing BP empties the table, since keys placed by another hash could not be found.
		assertEquals(Arrays.asList(new Object[10]), table());
		act(1, "ac");
		assertEquals("ac", table().get(5));
		// The chaining controller is built new, so BP has to be chosen again; it sends ac to
		// bucket 5 there too.
		choose("Hash Table Separate Chaining");
		choose("BP");
		press(1, "ac");
		waitIdle();
		assertEquals(List.of("ac"), onEdt(() -> HashTableSCController.hashBuckets.get(5).data));
	}
}
