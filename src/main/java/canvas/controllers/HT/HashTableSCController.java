/*
 * Animates insert, remove and find on a separately chained hash table of ten buckets, each bucket
 * keeping its strings in an ArrayList held in its data field. A button press creates a boxed key
 * and tags its data with a step name. tweenCompleted maps each tag to a DelayThread carrying the
 * next state number. tick runs the step for that number and parks stateFlag at -1 until the next
 * one. Insert uses states 1–3, 10, 15 and 16, remove 20–23 and find 30–33; every failure, removal
 * or find ends in state 9, which discards the key.
 */
package canvas.controllers.HT;

import canvas.DelayThread;
import canvas.canvas_2;

import graphics.BTBucket;
import graphics.BoxedText;
import graphics.Rectangle;
import graphics.TweenClass.Tween;
import graphics.TweenClass.TweenEvent;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.JTextArea;

public class HashTableSCController extends HTController {
	/**
	 * One BTBucket per bucket index, with index i drawn at y = 50*i + 20. Its data is that
	 * bucket's ArrayList<String>. The field is static, so all instances share it, and
	 * startAnimation rebuilds it.
	 */
	public static ArrayList<BTBucket> hashBuckets = new ArrayList<BTBucket>();
	private int capacity = 10;
	private Rectangle hashFunctionRect;
	protected static final String insertAlg = 
			"INSERT \n" +
					"  calculate hash value \n" +
					"  if bucket is full - fail \n"+
					"  if bucket contains value - fail \n"+
					"  if bucked doesn't contain value - success \n";
	private static final String removeAlg =
			"REMOVE \n" +
					"  calculate hash value \n" +
					"  if bucket is empty - fail \n"+
					"  if bucket doesn't contain value - fail \n"+
					"  if bucket contains value - success \n";
	private static final String findAlg =
			"FIND \n" +
					"  calculate hash value \n" +
					"  if bucket is empty - fail \n"+
					"  if bucket doesn't contain value - fail \n"+
					"  if bucket contains value - success \n";
	/**
	 * Bucket index picked in state 2, 21 or 31 and read by the later validate state of the same
	 * operation.
	 */
	private int targetBucket;

	public HashTableSCController(canvas_2 _c, JTextArea _pseudo) {
		super(_c, _pseudo);
	}

	//===========HASHES================

	private int addHash(String s) {
		// Sums the character codes, so anagrams share a bucket; "ab" gives 97 + 98 = 195 and
		// bucket 195 % 10 = 5.
		int h = 0;
		for (int i = 0; i < s.length(); i++) {
			h += s.charAt(i);
		}
		return h % capacity;
	} 

	/**
	 * Shifts the running value left 7 bits and XORs in each character; "ab" gives (97 << 7) ^ 98 =
	 * 12514, bucket 4. Bits pushed past 32 are lost, so for ASCII keys only the last five
	 * characters affect the result.
	 */
	private int BPHash(String s) {  
		int h = 0;
		for (int i = 0; i < s.length(); i++) {
			h = h<<7 ^ s.charAt(i);
		}
		// h may overflow to a negative value; keep the bucket index non-negative
		return Math.floorMod(h, capacity);
	} 

	/**
	 * Multiplies by 31 and adds 17 times each character; "ab" gives 17*97 = 1649, then 1649*31 +
	 * 17*98 = 52785, bucket 5.
	 */
	private int polynomialHash(String s) {
		int h = 0;
		for (int i = 0; i < s.length(); i++) {
			h = h * 31 + 17*s.charAt(i);
		}
		// h may overflow to a negative value; keep the bucket index non-negative
		return Math.floorMod(h, capacity);
	}

	/**
	 * hashOption 0 selects the additive hash, 1 the polynomial one, and any other value the
	 * shift-XOR hash.
	 */
	private int hash(String s, int option) {
		if (option == 0) return addHash(s);
		else if (option == 1) return polynomialHash(s);
		else return BPHash(s);
	}

	//=========BUTTONS===============

	@Override
	public void processB2(String key) {
		// Ignored while a key is on screen or the inherited list is non-empty, so one operation
		// never starts on top of another.
		if (currentKey == null && list.size()==0) processButton("Remove", key);
	}
	@Override
	public void processB3(String key) {
		if (currentKey == null && list.size()==0) processButton("Find", key);
	}
	@Override
	public void startAnimation() { // clear ALL LAYERS !!!
		Tween.ac = this;
		DelayThread.ac = this;
		c.removeAll();
		pseudo.setText("");
		// -1 is the idle state that no branch of tick handles.
		stateFlag = -1;
		hashBuckets = new ArrayList<BTBucket>(); //clear
		currentKey = null;
		// The hash-function box spans the full height of the bucket column, 50 pixels per bucket.
		hashFunctionRect = c.createRect(350, 20, 200, 50 * capacity);
		hashFunctionRect.backgroundIdle = new Color(170, 200, 240);
		for (int i = 0; i < capacity; i++) {
			BTBucket bT = c.createBTBucket(600, 50 * i + 20, 200, 50, "[EMPTY]");
			hashBuckets.add(bT);
			// Each bucket needs its empty list before refreshBucketColours and the validate states
			// cast and read data.
			bT.data = new ArrayList<String>();
			if (i > 0) bT.name = "bucket";
		}
		refreshBucketColours();
		t.start();
	}

	@Override
	public void processB1(String key){
		if (currentKey == null && list.size()==0) processButton("Insert", key);
	}

	@Override
	public void processButton(String action, String key) {
		if (currentKey != null) return;
		// Keys are cut to their first 10 characters; an empty key hashes to 0 under all three
		// hashes and lands in bucket 0.
		key = key.substring(0, Math.min(10, key.length()));
		currentKey = c.createBoxedText(100,20,200,50, key);
		currentKey.name = key;
		// The data tag set here decides whether tweenCompleted starts the insert, remove or find
		// chain.
		if (action.equals("Insert")) {
			pseudo.setText(insertAlg);
			currentKey.data = "justAdded";
		} else if (action.equals("Remove")) {
			currentKey.data = "justAddedR";
			pseudo.setText(removeAlg);
		} else if (action.equals("Find")) {
			currentKey.data = "justAddedF";
			pseudo.setText(findAlg);
		}
		currentKey.tweenTo(currentKey.x, currentKey.y, 0,255, 40,0); 
		currentKey.tween.addTweenListener(this);
	}

	@Override
	public void tick() {
		if (stateFlag == 1) {
			currentKey.data = "moveToHashRect";
			currentKey.tweenTo(hashFunctionRect.x, currentKey.y,255,255, 40, 0);
			currentKey.tween.addTweenListener(this);
			stateFlag = -1;
		} else if (stateFlag == 2) {
			// The hash is already below capacity, so the extra % leaves the index unchanged; the
			// label then reads, for example, "ab = 5" under the additive hash.
			targetBucket = hash(currentKey.name, hashOption) % capacity;
			currentKey.getLabel().text += " = " + targetBucket;
			dT = new DelayThread(300, 3);
			highlightLine(2);
			stateFlag = -1;
		} else if (stateFlag == 3) {
			currentKey.data = "moveToBucketY";
			currentKey.tweenTo(
					currentKey.x, hashBuckets.get(targetBucket).y,
					255,255, 40, 0);
			currentKey.tween.addTweenListener(this);
			stateFlag = -1;
		} else if (stateFlag == 9) {
			clearHighlight();
			refreshBucketColours();
			c.removeObject(currentKey);
			// Clearing currentKey is what lets the buttons accept the next operation.
			currentKey = null;
			stateFlag = -1;
			// A failed insert from a batch goes on with the next queued key.
			insertMultiple();
		} else if (stateFlag == 10) { //INSERTVALIDATE
			BoxedText bT = hashBuckets.get(targetBucket);
			ArrayList<String> contents = (ArrayList<String>) bT.data;
			// A bucket already holding 10 keys fails in red. Below that, a duplicate fails in
			// yellow; otherwise the key is sent into the bucket.
			if (contents.size() < 10) {
				if (contents.contains(currentKey.name)) {
					highlightLine(4);
					bT.getRect().backgroundIdle = Color.yellow;
					currentKey.getRect().backgroundIdle = Color.yellow;
					dT = new DelayThread(400, 9);
				} else {
					highlightLine(5);
					bT.getRect().backgroundIdle = Color.green;
					// Tagged so that its arrival leads to state 15, which is where the key is
					// actually stored.
					currentKey.data = "moveToBucket";
					currentKey.tweenTo(
							bT.x, bT.y,
							255, 0, 40, 0);
					currentKey.tween.addTweenListener(this);
				}
			} else {
				highlightLine(3);
				bT.getRect().backgroundIdle = Color.red;
				dT = new DelayThread(400, 9);
			}
			stateFlag = -1;
		} else if (stateFlag == 15) { //INSERTDONE
			clearHighlight();
			BoxedText bT = hashBuckets.get(targetBucket);
			ArrayList<String> contents = (ArrayList<String>) bT.data;
			// The key joins the bucket only after the move animation, so the shown count changes
			// when the key lands.
			contents.add(currentKey.name);
			c.removeObject(currentKey);
			currentKey = null;
			refreshBucketColours();
			// Unlike the failure path, success pauses through state 16 before going on to the next
			// queued key.
			dT = new DelayThread(400, 16);
			stateFlag = -1;
		} else if (stateFlag == 16) {
			clearHighlight();
			stateFlag = -1;
			insertMultiple();
		} else  if (stateFlag == 20) {
			currentKey.data = "moveToHashRectR";
			currentKey.tweenTo(hashFunctionRect.x, currentKey.y,255,255, 40, 0);
			currentKey.tween.addTweenListener(this);
			stateFlag = -1;
		} else if (stateFlag == 21) {
			highlightLine(2);
			targetBucket = hash(currentKey.name, hashOption) % capacity;
			currentKey.getLabel().text += " = " + targetBucket;
			dT = new DelayThread(300, 22);
			stateFlag = -1;
		} else if (stateFlag == 22){
			currentKey.data = "moveToBucketYR";
			currentKey.tweenTo(
					currentKey.x, hashBuckets.get(targetBucket).y,
					255,255, 40, 0);
			currentKey.tween.addTweenListener(this);
			stateFlag = -1;
		} else if (stateFlag == 23) { //REMOVEVALIDATE
			BoxedText bT = hashBuckets.get(targetBucket);
			ArrayList<String> contents = (ArrayList<String>) bT.data;
			// Removal happens here at validation; the bucket's count and colour are redrawn later
			// in state 9.
			if (contents.size() == 0) {
				highlightLine(3);
				bT.getRect().backgroundIdle = Color.red;
				dT = new DelayThread(400, 9);
			} else if (contents.contains(currentKey.name)) {
				highlightLine(5);
				// remove(Object) drops the first equal string; insert rejects duplicates, so that
				// is the only copy.
				contents.remove(currentKey.name); //DONE!
				bT.getRect().backgroundIdle = Color.green;
				dT = new DelayThread(400, 9);
			} else {
				highlightLine(4);
				bT.getRect().backgroundIdle = Color.red;
				dT = new DelayThread(400, 9);
			}
			stateFlag = -1;
		} else if (stateFlag == 30) {
			currentKey.data = "moveToHashRectF";
			currentKey.tweenTo(hashFunctionRect.x, currentKey.y,255,255, 40, 0);
			currentKey.tween.addTweenListener(this);
			stateFlag = -1;
		} else if (stateFlag == 31) {
			highlightLine(2);
			targetBucket = hash(currentKey.name, hashOption) % capacity;
			currentKey.getLabel().text += " = " + targetBucket;
			dT = new DelayThread(300, 32);
			stateFlag = -1;
		} else if (stateFlag == 32){
			currentKey.data = "moveToBucketYF";
			currentKey.tweenTo(
					currentKey.x, hashBuckets.get(targetBucket).y,
					255,255, 40, 0);
			currentKey.tween.addTweenListener(this);
			stateFlag = -1;
		} else if (stateFlag == 33) { //FINDVALIDATE
			BoxedText bT = hashBuckets.get(targetBucket);
			ArrayList<String> contents = (ArrayList<String>) bT.data;
			if (contents.size() == 0) {
				highlightLine(3);
				bT.getRect().backgroundIdle = Color.red;
				dT = new DelayThread(400, 9);
			} else if (contents.contains(currentKey.name)) {
				highlightLine(5);
				bT.getRect().backgroundIdle = Color.yellow;
				currentKey.getRect().backgroundIdle = Color.yellow;
				dT = new DelayThread(400, 9);
			} else {
				highlightLine(4);
				bT.getRect().backgroundIdle = Color.red;
				dT = new DelayThread(400, 9);
			}
			stateFlag = -1;
		}
		c.updateCanvas();
	}

	/**
	 * Colours each bucket by its size n: gray when empty, otherwise RGB (155 + 10n, 255 - 10n,
	 * 155). For example, 3 keys give (185, 225, 155), and the 10-key limit tops out at (255, 155,
	 * 155), inside the 0–255 range. The label shows n.
	 */
	private void refreshBucketColours() {
		for (BoxedText bT: hashBuckets) {
			ArrayList<String> contents = (ArrayList<String>) bT.data;
			if (contents.size() == 0) bT.getRect().backgroundIdle = Color.gray;
			else bT.getRect().backgroundIdle = new Color(155 + contents.size() * 10, 255 - contents.size() * 10, 155);
			bT.getLabel().text = Integer.toString(contents.size());
		}
	}


	@Override
	public void tweenCompleted(TweenEvent event) {
		Tween t = (Tween) event.getSource();
		// Routes on the data tag of the object whose tween finished; each tag maps to a pause in
		// milliseconds and the state number that tick handles next.
		String d =  (String)t.go.data ;
		if (d.equals("justAdded")) { //INSERT
			dT = new DelayThread(100, 1);
		} else if (d.equals("moveToHashRect")) {
			dT = new DelayThread(300, 2);
		} else if (d.equals("moveToBucketY")) {
			dT = new DelayThread(300, 10);
		} else if (d.equals("checkerStep")) {			
			dT = new DelayThread(300, 12);
		} else if (d.equals("moveToBucket")) {
			dT = new DelayThread(300, 15);
		} else if (d.equals("justAddedR")) { //REMOVE
			dT = new DelayThread(300, 20);
		} else if (d.equals("moveToHashRectR")) {
			dT = new DelayThread(300, 21);
		} else if (d.equals("moveToBucketYR")) {
			dT = new DelayThread(300, 23);
		} else if (d.equals("justAddedF")) { //FIND
			dT = new DelayThread(300, 30);
		} else if (d.equals("moveToHashRectF")) {
			dT = new DelayThread(300, 31);
		} else if (d.equals("moveToBucketYF")) {
			dT = new DelayThread(300, 33);
		}  

	}

	@Override
	public String getTitle() {
		return "Hash Table Separate Chaining";
	}
}
