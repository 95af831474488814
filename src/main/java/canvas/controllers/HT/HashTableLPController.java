/*
 * Animates a linear-probing hash table of ten buckets, stepping one key box through insert, remove
 * or find a stage at a time. A button press passes the guard in processB1-3, and processButton
 * creates the key box with a String tag in its data. When a tween ends, tweenCompleted maps that
 * tag to a DelayThread carrying a state number. tick then runs the branch for stateFlag, which
 * starts another tagged tween or another DelayThread, and resets stateFlag to -1 so nothing more
 * happens until the next state arrives. startAnimation rebuilds the shared buckets, and
 * processButton resets bucketStep before each operation.
 */
package canvas.controllers.HT;

import canvas.DelayThread;
import canvas.canvas_2;

import graphics.BoxedText;
import graphics.Rectangle;
import graphics.TweenClass.Tween;
import graphics.TweenClass.TweenEvent;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.JTextArea;

public class HashTableLPController extends HTController {

	/**
	 * Bucket boxes in table order; a bucket's data is null when empty, the String "[DELETED]"
	 * after a removal, or else the stored key, and its label shows the same text once set.
	 */
	public static ArrayList<BoxedText> hashBuckets = new ArrayList<BoxedText>();
	/**
	 * Bucket count; every hash is reduced modulo it, probing wraps with it, and startAnimation
	 * draws one row 50 high per bucket.
	 */
	private int capacity = 10;
	/**
	 * Probe marker used only during an insert that lands on a tombstone; its name holds that
	 * tombstone's index so the key can return to it.
	 */
	private BoxedText checker;
	
	private Rectangle hashFunctionRect;
	private Rectangle tableFullRect;	
	protected final static String insertAlg = 
			"INSERT " + "\n" +
			"  calculate hash value " + "\n" +
			"  iterate over buckets " + "\n" +
			"          if bucket is empty or checker looped - success " + "\n" +
			"          if bucket has duplicate - fail " + "\n" +
			"          if bucket is deleted - check for duplicates " + "\n" +
			"          collision " + "\n";
	
	private final static String removeAlg =
			"REMOVE " + "\n" +
			"  calculate hash value " + "\n" +
			"  iterate over buckets " + "\n" +
			"          if bucket contains the word - success " + "\n" +
			"          if bucket is empty - fail " + "\n" +
			"          if bucket is deleted or contains something else - go on " + "\n" +
			"  if iteration did not find the word - fail " + "\n";
	
	private final static String findAlg =
			"FIND " + "\n" +
			"  calculate hash value " + "\n" +
			"  iterate over buckets " + "\n" +
			"          if bucket contains the word - success " + "\n" +
			"          if bucket is empty - fail " + "\n" +
			"          if bucket is deleted or contains something else - go on " + "\n" +
			"  if iteration did not find the word - fail " + "\n";
	
	/**
	 * Bucket currently probed, computed as (home hash + bucketStep) % capacity.
	 */
	private int targetBucket;
	/**
	 * Probes taken past the home bucket for the current key; it is compared with capacity to stop
	 * after a full lap.
	 */
	private int bucketStep;
	
	public HashTableLPController(canvas_2 _c, JTextArea _pseudo) {
		super(_c, _pseudo);
	}
	
	/**
	 * Sums character codes and reduces modulo capacity; the sum is never negative, so plain % is
	 * enough. Example: "ab" gives 97 + 98 = 195, bucket 5.
	 */
	private int addHash(String s)
	{
		int h = 0;
		for (int i = 0; i < s.length(); i++)
			h += s.charAt(i);
		
		return h % capacity;
	}
	
	/**
	 * Shifts the running value 7 bits left and XORs in each character; high bits fall off and the
	 * int may turn negative, which is why floorMod is used. Example: "ab" gives 97, then (97 << 7)
	 * ^ 98 = 12514, bucket 4.
	 */
	private int BPHash(String s)
	{
		int h = 0;
		for (int i = 0; i < s.length(); i++)
			h = (h << 7) ^ s.charAt(i);
				
		return Math.floorMod(h, capacity);
	}
	
	/**
	 * Multiplies by 31 and adds 17 times each character; overflow can wrap negative, so floorMod
	 * keeps the result in 0..capacity-1. Example: "ab" gives 1649, then 1649 * 31 + 1666 = 52785,
	 * bucket 5.
	 */
	private int polynomialHash(String s)
	{
		int h = 0;
		for (int i = 0; i < s.length(); i++)
			h = h*31 + 17 * s.charAt(i);
				
		return Math.floorMod(h, capacity);
	}
			
	/**
	 * Picks the hash by hashOption: 0 sums characters, 1 is polynomial, and any other value falls
	 * through to the shift-XOR hash.
	 */
	private int hash(String s, int option)
	{
		if (option == 0)
			return addHash(s);
		else if (option == 1)
			return polynomialHash(s);
		return BPHash(s);
	}
	
	/**
	 * Buttons act only when no key box is on the canvas and list is empty, so one operation
	 * animates at a time.
	 */
	@Override
	public void processB2(String key) {
		if (currentKey == null && list.size() == 0)
			processButton("Remove", key);
	}


	@Override
	public void processB3(String key) {
		if (currentKey == null && list.size() == 0)
			processButton("Find", key);
	}


	/**
	 * Starts any of the three operations by creating the key box at (100, 20) and tagging its data
	 * so tweenCompleted knows which state chain to enter.
	 */
	@Override
	public void processButton(String action, String key) {
		// Probing for every operation counts from the home bucket.
		bucketStep = 0;
		// Keys are cut to at most 10 characters, so "abcdefghijkl" becomes "abcdefghij".
		key = key.substring(0, Math.min(10, key.length()));
		currentKey = c.createBoxedText(100, 20, 200, 50, key);
		// name keeps the bare key for hashing and comparison, since the label later gets " = n"
		// appended.
		currentKey.name = key;
		currentKey.swapDepth(tableFullRect);	
		if (action.equals("Insert"))
		{
			pseudo.setText(insertAlg);
			currentKey.data = "justAdded";
		}
		else if (action.equals("Remove"))
		{
			currentKey.data = "justAddedR";
			pseudo.setText(removeAlg);
		}
		else if (action.equals("Find"))
		{
			currentKey.data = "justAddedF";
			pseudo.setText(findAlg);
		}
		currentKey.tweenTo(currentKey.x, currentKey.y, 0, 255, 40, 0);
		currentKey.tween.addTweenListener(this);
	}
	
	@Override
	public void startAnimation()
	{
		Tween.ac = this;
		DelayThread.ac = this;
		// Rebuilds the whole scene by clearing the canvas, the bucket list and any key, so a
		// restart begins from empty buckets.
		c.removeAll();
		stateFlag = -1;
		pseudo.setText("");
		hashBuckets = new ArrayList<BoxedText>();
		currentKey = null;
		// The hash column spans all bucket rows, 50 * 10 = 500 high at x 350, left of the buckets
		// at x 600.
		hashFunctionRect = c.createRect(350, 20, 200, 50 * capacity);
		hashFunctionRect.backgroundIdle = new Color(170, 200, 240);
		for (int i = 0; i < capacity; i++)
		{
			hashBuckets.add(c.createBoxedText(600, 50 * i + 20, 200, 50, "[EMPTY]"));
		}
		// Red overlay over the bucket column, created fully transparent.
		tableFullRect = c.createRect(600, 20, 200, 500);
		tableFullRect.backgroundIdle = Color.red;
		tableFullRect.alpha = 0;
		tableFullRect.outlineAlpha = 0;
		refreshBucketColours();
		t.start();
	}
		
	@Override
	public void processB1(String key) {
		if (currentKey == null && list.size() == 0)
			processButton("Insert", key);
	}

	/**
	 * Runs the stage named by stateFlag; the states form three chains, 1-16 for insert, 20-29 for
	 * remove and 30-39 for find, and -1 means idle.
	 */
	@Override
	public void tick()
	{
		if (stateFlag == 1) 			// If the active key has finished animating
		{
			currentKey.data = "moveToHashRect";
			currentKey.tweenTo(hashFunctionRect.x, currentKey.y, 255, 255, 40, 0);
			currentKey.tween.addTweenListener(this);
			stateFlag = -1;
		} 
		else if (stateFlag == 2) 		// After a delay we change the label of the activeKey to add its hash value
		{
			// hash already returns 0..capacity-1, so the extra % changes nothing; with option 0,
			// "ab" is labelled "ab = 5".
			targetBucket = hash(currentKey.name, hashOption) % capacity;
			currentKey.getLabel().text += " = " + targetBucket;
			dT = new DelayThread(300, 3);
			highlightLine(new int[] {2});
			stateFlag = -1;
		}
		else if (stateFlag == 3)			// Finally, we now move the activeKey to its respective hash bucket!
		{
			currentKey.data = "moveToBucketY";
			currentKey.tweenTo(currentKey.x, hashBuckets.get(targetBucket).y, 255, 255, 40, 0);
			currentKey.tween.addTweenListener(this);
			highlightLine(new int[] {3});
			stateFlag = -1;
		}
		else if (stateFlag == 9)	// Get rid of the active key 
		{
			// Shared failure end of an insert, reached after a duplicate or a full table; the key
			// box is dropped without writing a bucket.
			highlightLine(new int[] {8});
			refreshBucketColours();
			c.removeObject(currentKey);
			currentKey = null;
			stateFlag = -1;
			// A failed insert from a batch goes on with the next queued key.
			insertMultiple();
		}
		else if (stateFlag == 10)	// We arrived with the correct y - what did we land on?
		{
			// Branches on the bucket under the key: null is free, "[DELETED]" starts a checker
			// scan, an equal key is a duplicate, and anything else is a collision.
			BoxedText bT = hashBuckets.get(targetBucket);
			if (bT.data == null)			// Empty
			{
				highlightLine(new int[] {4});
				currentKey.data = "moveToBucket";
				currentKey.tweenTo(bT.x, bT.y, 255, 255, 40, 0);
				currentKey.tween.addTweenListener(this);
			}
			else if (bT.data.toString().equals("[DELETED]"))	// Deleted
			{
				highlightLine(new int[] {6});
				// The key may still sit further along the probe chain, so a checker scans onward
				// before the tombstone is reused; the tombstone's index is saved in checker.name.
				checker = c.createBoxedText(currentKey.x, currentKey.y, 200, 50, "[CHECKER]");
				checker.name = Integer.toString(targetBucket);
				dT = new DelayThread(400, 11);
			}
			else if (bT.data.toString().equals(currentKey.name))		// Duplicate
			{
				highlightLine(new int[] {5});
				bT.getRect().backgroundIdle = Color.yellow;
				dT = new DelayThread(1000, 9);
			}
			else
			{
				highlightLine(new int[] {7});
				bT.getRect().backgroundIdle = Color.red;
				bucketStep++;						// taking x steps from our initial target bucket
				// After capacity collisions every bucket has been tried; with 10 buckets and home
				// 5, steps 1..9 reach 6..9 and 0..4, and the tenth collision fails.
				if (bucketStep == capacity)
				{
					// Table is full!
					list = new ArrayList<>();
					// list was emptied just above, so the button guard sees no pending keys once
					// this failure ends the insert.
					dT = new DelayThread(300, 9);
				}
				else
				{
					// Wraps past the last bucket; home 8 with step 3 gives (8 + 3) % 10 = 1.
					targetBucket = (hash(currentKey.name, hashOption) + bucketStep) % capacity;  // check the next bucket along
					dT = new DelayThread(300, 3);
				}
			}
			stateFlag = -1;
		}
		else if (stateFlag == 11)	// Landed on a deleted bucket - check the next bucket with the checker
		{
			// Each checker step advances the same probe sequence the key would follow.
			bucketStep++;		// Increase this because we're checking the next bucket
			targetBucket = (hash(currentKey.name, hashOption) + bucketStep) % capacity; 
			checker.data = "checkerStep";
			checker.tweenTo(currentKey.x, hashBuckets.get(targetBucket).y, 255, 255, 40, 0);
			checker.tween.addTweenListener(this);
			stateFlag = -1;
		}
		else if (stateFlag == 12)	// We arrived with the correct y - what did we land on?
		{
			// An empty bucket ends the chain with no duplicate found, so the key goes into the
			// saved tombstone through state 15, without the key box moving to it.
			if (hashBuckets.get(targetBucket).data == null) 
			{
				highlightLine(new int[] {4});
				refreshBucketColours();
				targetBucket = Integer.parseInt(checker.name); 	// Set our target bucket to be the old bucket
				c.removeObject(checker);
				checker = null;
				dT = new DelayThread(400, 15);
			}
			else if (hashBuckets.get(targetBucket).data.toString().equals(currentKey.name))
			{
				// The key already exists past the tombstone, so the insert fails through state 9.
				highlightLine(new int[] {5});
				hashBuckets.get(targetBucket).getRect().backgroundIdle = Color.yellow;
				targetBucket = Integer.parseInt(checker.name); 	// Set our target bucket to be the old bucket
				c.removeObject(checker);
				checker = null;
				dT = new DelayThread(400, 9);
			}
			else
			{
				// Another key or a tombstone, so scanning goes on while fewer than capacity steps
				// have been taken.
				highlightLine(new int[] {6});
				hashBuckets.get(targetBucket).getRect().backgroundIdle = Color.red;
				if (bucketStep < capacity)
					dT = new DelayThread(400, 11);
				else
				{
					// The scan lapped the table without finding an empty bucket or a duplicate, so
					// the saved tombstone is used.
					highlightLine(new int[] {4});
					refreshBucketColours();
					targetBucket = Integer.parseInt(checker.name); 	// Set our target bucket to be the old bucket
					c.removeObject(checker);
					checker = null;
					dT = new DelayThread(400, 15);
				}
			}
			stateFlag = -1;
		}
		else if (stateFlag == 15)	// Ready to set data
		{
			// Commits the insert: the bucket's data and label both take the key, so later probes
			// compare against it.
			highlightLine(new int[] {8});
			BoxedText bT = hashBuckets.get(targetBucket);
			bT.data = currentKey.name;
			bT.getLabel().text = currentKey.name;
			c.removeObject(currentKey);
			currentKey = null;
			refreshBucketColours();
			dT = new DelayThread(400, 16);
			stateFlag = -1;
		}
		else if (stateFlag == 16)
		{
			// Like state 9, this ends by calling insertMultiple.
			clearHighlight();
			stateFlag = -1;
			insertMultiple();
		}
		else if (stateFlag == 20)
		{
			// Remove chain repeats the moves of insert states 1-3 under R tags, so tweenCompleted
			// routes to 21-23.
			currentKey.data = "moveToHashRectR";
			currentKey.tweenTo(hashFunctionRect.x, currentKey.y, 255, 255, 40, 0);
			currentKey.tween.addTweenListener(this);
			stateFlag = -1;
		}
		else if (stateFlag == 21)
		{
			highlightLine(new int[] {2});
			targetBucket = hash(currentKey.name, hashOption) % capacity;
			currentKey.getLabel().text += " = " + targetBucket;
			dT = new DelayThread(300, 22);
			stateFlag = -1;
		}
		else if (stateFlag == 22)
		{
			highlightLine(new int[] {3});
			currentKey.data = "moveToBucketYR";
			currentKey.tweenTo(currentKey.x, hashBuckets.get(targetBucket).y, 255, 255, 40, 0);
			currentKey.tween.addTweenListener(this);
			stateFlag = -1;
		}
		else if (stateFlag == 23)			// Check for collisions
		{
			// Remove probe: an empty bucket ends the search in failure, while tombstones and other
			// keys are stepped over until bucketStep reaches capacity.
			BoxedText bT = hashBuckets.get(targetBucket);
			if (bT.data == null)
			{
				highlightLine(new int[] {5});
				bT.getRect().backgroundIdle = Color.white;
				dT = new DelayThread(1200, 29);
			}
			else
			{
				if (bucketStep < capacity)
				{
					if (bT.data.toString().equals("[DELETED]"))
					{
						highlightLine(new int[] {6});
						bT.getRect().backgroundIdle = Color.red;
						bucketStep++;
						targetBucket = (hash(currentKey.name, hashOption) + bucketStep) % capacity;
						dT = new DelayThread(300, 22);
					}
					else if (bT.data.toString().equals(currentKey.name))
					{
						highlightLine(new int[] {4});
						bT.getRect().backgroundIdle = Color.yellow;
						dT = new DelayThread(1200, 24);
					}
					else
					{
						highlightLine(new int[] {6});
						bT.getRect().backgroundIdle = Color.red;
						bucketStep++;
						targetBucket = (hash(currentKey.name, hashOption) + bucketStep) % capacity;
						dT = new DelayThread(300, 22);
					}
				}
				else
				{
					// After capacity steps the probe is back at the home bucket; 10 steps from
					// bucket 5 give (5 + 10) % 10 = 5, so the key is not present.
					currentKey.getRect().backgroundIdle = Color.red;
					highlightLine(new int[] {7});
					dT = new DelayThread(1200, 29);
				}
			}
			stateFlag = -1;
		}
		else if (stateFlag == 24)
		{
			BoxedText bT = hashBuckets.get(targetBucket);
			// Marks a tombstone rather than null so finds and inserts for keys placed later in the
			// chain keep probing past this bucket.
			bT.data = "[DELETED]";
			bT.getLabel().text = "[DELETED]";
			highlightLine(new int[] {4});
			dT = new DelayThread(1200, 29);
			stateFlag = -1;
		}
		else if (stateFlag == 29)
		{
			// Ends remove, as state 39 ends find; unlike the insert ends, no insertMultiple call
			// follows.
			highlightLine(new int[] {8});
			refreshBucketColours();
			c.removeObject(currentKey);
			currentKey = null;
			stateFlag = -1;
		}
		else if (stateFlag == 30)
		{
			// Find chain mirrors remove under F tags and leaves every bucket unchanged.
			currentKey.data = "moveToHashRectF";
			currentKey.tweenTo(hashFunctionRect.x, currentKey.y, 255, 255, 40, 0);
			currentKey.tween.addTweenListener(this);
			stateFlag = -1;
		}
		else if (stateFlag == 31)
		{
			highlightLine(new int[] {2});
			targetBucket = hash(currentKey.name, hashOption) % capacity;
			currentKey.getLabel().text += " = " + targetBucket;
			dT = new DelayThread(300, 32);
			stateFlag = -1;
		}
		else if (stateFlag == 32)
		{
			highlightLine(new int[] {3});
			currentKey.data = "moveToBucketYF";
			currentKey.tweenTo(currentKey.x, hashBuckets.get(targetBucket).y, 255, 255, 40, 0);
			currentKey.tween.addTweenListener(this);
			stateFlag = -1;
		}
		else if (stateFlag == 33)			// Check for collisions
		{
			// Highlighted before the branch, so the empty-bucket case keeps it while the other
			// cases replace it.
			highlightLine(new int[] {5});
			BoxedText bT = hashBuckets.get(targetBucket);
			if (bT.data == null)
			{
				bT.getRect().backgroundIdle = Color.white;
				dT = new DelayThread(1200, 39);
			}
			else
			{
				if (bucketStep < capacity)
				{
					if (bT.data.toString().equals("[DELETED]"))
					{
						highlightLine(new int[] {6});
						bT.getRect().backgroundIdle = Color.red;
						highlightLine(new int[] {6});
						bucketStep++;
						targetBucket = (hash(currentKey.name, hashOption) + bucketStep) % capacity;
						dT = new DelayThread(300, 32);
					}
					else if (bT.data.toString().equals(currentKey.name))
					{
						highlightLine(new int[] {4});
						bT.getRect().backgroundIdle = Color.yellow;
						dT = new DelayThread(1200, 34);
					}
					else
					{
						highlightLine(new int[] {6});
						bT.getRect().backgroundIdle = Color.red;
						bucketStep++;
						targetBucket = (hash(currentKey.name, hashOption) + bucketStep) % capacity;
						dT = new DelayThread(300, 32);
					}
				}
				else
				{
					currentKey.getRect().backgroundIdle = Color.red;
					highlightLine(new int[] {7});
					dT = new DelayThread(1200, 39);
				}
			}
			stateFlag = -1;
		}
		else if (stateFlag == 34)
		{
			// Found: only the highlight and delay follow, and no bucket is changed.
			highlightLine(new int[] {4});
			dT = new DelayThread(1200, 39);
			stateFlag = -1;
		}
		else if (stateFlag == 39)
		{
			highlightLine(new int[] {8});
			refreshBucketColours();
			c.removeObject(currentKey);
			currentKey = null;
			stateFlag = -1;
		}
		// Redraws after every tick, even when idle.
		c.updateCanvas();
	}
	
	/**
	 * Colours each bucket from its data, grey for empty, pale blue-grey for tombstones and green
	 * for keys, which wipes the red and yellow probe marks.
	 */
	private void refreshBucketColours()
	{
		for (BoxedText bT : hashBuckets)
		{
			if (bT.data == null)
				bT.getRect().backgroundIdle = new Color(120, 120, 130);
			else if (bT.data.toString().equals("[DELETED]"))
				bT.getRect().backgroundIdle = new Color(180, 180, 200);
			else
				bT.getRect().backgroundIdle = Color.green;
		}
	}


	/**
	 * Routes a finished tween to the next state by the tag in the tweened object's data; that data
	 * must be a String, and an unknown tag starts no further state.
	 */
	@Override
	public void tweenCompleted(TweenEvent event)
	{
		Tween t = (Tween) event.getSource();
		String d = (String) t.go.data;
		// The tags set in processButton start each chain: justAdded leads to 1, justAddedR to 20
		// and justAddedF to 30.
		if (d.equals("justAdded"))
		{
			dT = new DelayThread(100, 1);
		}
		else if (d.equals("moveToHashRect"))
		{
			dT = new DelayThread(300, 2);
		}
		else if (d.equals("moveToBucketY"))
		{
			dT = new DelayThread(300, 10);
		}
		else if (d.equals("checkerStep"))
		{
			dT = new DelayThread(300, 12);
		}
		else if (d.equals("moveToBucket"))
		{
			dT = new DelayThread(300, 15);
		}
		else if (d.equals("justAddedR"))
		{
			dT = new DelayThread(300, 20);
		}
		else if (d.equals("moveToHashRectR"))
		{
			dT = new DelayThread(300, 21);
		}
		else if (d.equals("moveToBucketYR"))
		{
			dT = new DelayThread(300, 23);
		}
		else if (d.equals("justAddedF"))
		{
			dT = new DelayThread(300, 30);
		}
		else if (d.equals("moveToHashRectF"))
		{
			dT = new DelayThread(300, 31);
		}
		else if (d.equals("moveToBucketYF"))
		{
			dT = new DelayThread(300, 33);
		}
	}

	@Override
	public String getTitle() {
		return "Hash Table Linear Probing";
	}
}
