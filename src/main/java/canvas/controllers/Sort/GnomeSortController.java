/*
 * Animates gnome sort over vertical bars whose labels hold their values. Bars come from clicks on
 * the canvas, which add VerticalActiveLine objects to ActiveLayer, or from insertMultiple, which
 * draws LabeledLines directly. Sort converts the active lines into LabeledLines and starts the
 * state machine. tick and tweenCompleted then pass control back and forth through DelayThread
 * state numbers. The field i is the gnome's position, iLabel is the arrow under it, and number
 * counts operations.
 */
package canvas.controllers.Sort;

import canvas.DelayThread;
import canvas.canvas_2;

import graphics.GraphicsObject;
import graphics.Label;
import graphics.LabeledLine;
import graphics.Layer;
import graphics.TweenClass.Tween;
import graphics.TweenClass.TweenEvent;
import graphics.VerticalActiveLine;

import java.awt.Point;
import java.util.ArrayList;

import javax.swing.JTextArea;

public class GnomeSortController extends SortController {
	/**
	 * True from Sort until the final arrow fade ends; while set, every button is ignored.
	 */
	boolean isAnimating;
	/**
	 * True only between a Clear and the next Sort, and gates the Insert button.
	 */
	private boolean clear;
	/**
	 * Gnome position: bar i is compared with bar i-1, starting at 1.
	 */
	private int i;
	private Label number;
	/**
	 * Bars in left-to-right order; entries are swapped only after the swap animation ends.
	 */
	private ArrayList<LabeledLine> lines;
	public String pivotMode;
	private boolean insertMode;
	/**
	 * Number of bars placed, which sets the next bar's x as 50 + count*50.
	 */
	private int count;
	private Layer ActiveLayer;
	private Layer LabelLayer;
	private Layer FlashLayer;
	private Label iLabel;
	private ArrayList<Integer> processList;

	public GnomeSortController(canvas_2 c, JTextArea pseudo) {
		super(c, pseudo);
	}

	public void processB1(String key) {
		if (!isAnimating && clear) processButton("Insert", key);
	}

	public void processB2(String key) {
		if (!isAnimating) processButton("Clear", key);
	}

	public void processButton(String action, String key) {
		if (action.equals("Insert")) insertMode = true;
		else if (action.equals("Clear")) startAnimation();
		else if (action.equals("Sort")) {
			clear = false;
			// Each active line's height above the baseline at y = 500 becomes its value, so an end
			// point at y = 380 is labelled 120.
			for (GraphicsObject go : ActiveLayer.children) {
				VerticalActiveLine val = (VerticalActiveLine) go;
				LabeledLine ll = c.createLabeledLine(
						val.startPoint().x, val.startPoint().y,
						val.endPoint().x, val.endPoint().y,
						4, Integer.toString(500 - val.endPoint().y), 14) ;
				lines.add(ll);
				LabelLayer.addChild(ll);
			}
			ActiveLayer.removeAll();
			// With fewer than two bars nothing is sorted; clear is already false, so only Clear
			// re-enables inserting.
			if (lines.size() < 2) return;
			stateFlag = 1; //first check
			isAnimating = true;
			// A press on the canvas adds no bar once the sort has begun.
			insertMode = false;
			// The arrow starts near x = 100, under the second bar, matching i = 1.
			iLabel = c.createLabel(93, 487, "\u2191");
			iLabel.setFontSize(26);
		} else return; 

	}

	public void processB3(String key) {
		if (!isAnimating) processButton("Sort", key);
	}

	public void setList(ArrayList<String> wordList) {
		processList= new ArrayList<Integer>();
		for (String s: wordList) {
			// Integer.valueOf throws NumberFormatException for any word that is not an integer.
			processList.add(Integer.valueOf(s));
		}
	}

	public void insertMultiple() {
		processButton("Clear", "");
		// This loop variable hides the field i. Values are clamped to 20..500, so 5 draws as 20
		// and 600 as 500, and entries past the sixteenth bar are skipped.
		for (int i: processList) {
			if (i<20) i = 20;
			if (i>500) i = 500;
			if (count < 16) {
				LabeledLine ll = c.createLabeledLine(50+count*50, 500, 50+count*50, 500-i, 4, Integer.toString(i), 14);
				lines.add(ll);
				LabelLayer.addChild(ll);
				count++;
			}
		}
	}

	public String getTitle() {
		return "Gnome Sort";
	}

	public boolean isIdle() {
		return !isAnimating;
	}

	public void handleMouse(int x, int y) {
		if (insertMode) {
			// Each click in insert mode adds one bar at the next slot; insert mode ends once the
			// created line reports active.
			VerticalActiveLine val= c.createVerticalActiveLine(50+count*50, 500, 4);
			ActiveLayer.addChild(val);
			count++;
			if (val.active) insertMode = false;
		}
	}

	public void startAnimation() {
		isAnimating = false;
		clear = true;
		pseudo.setText("GNOME SORT \n" +
			   "   while position is smaller than array\n" +
			      "      if current element is larger than the previous increase position\n" +
			      "      else swap elements\n" +
			         "         if position greater than the second element - decrease position\n"
			   );
		c.removeAll();
		ActiveLayer = c.createLayer();
		LabelLayer = c.createLayer();
		FlashLayer =c.createLayer();

		insertMode = false;
		lines = new ArrayList<LabeledLine>();
		count = 0;
		i = 1;
		c.createLabel(10, -6, "No. of operations:");
		number = c.createLabel(170, -6, "0"); 
		t.start();
	}

	public void tick() {
		if (stateFlag == 1) {
			clearHighlight();
			// Positions run up to lines.size() - 1; reaching lines.size() ends the sort through
			// state 9.
			if (i < lines.size()) { //INSIDE
				highlightLine(2);
				dT = new DelayThread(250, 7);
			} else { //OVER
				dT = new DelayThread(100, 9);
			}
			stateFlag = -1;
		} else if (stateFlag == 7) { //INSIDE FORK
			clearHighlight();
			// Compares label texts as integers, so equal neighbours count as ordered and the gnome
			// moves past them.
			if (Integer.valueOf(lines.get(i).label.text) >= Integer.valueOf(lines.get(i-1).label.text)) { // true
				highlightLine(3);
				i++; 
				// move iLabel, gradually please
				iLabel.data = "iMoved";
				iLabel.tweenTo(iLabel.x + 50, iLabel.y, 255, 255, 40, 0);
				iLabel.tween.addTweenListener(this);
			} else { //false
				highlightLine(4);
				Point xx = new Point(lines.get(i).x, lines.get(i).y);
				Point yy = new Point(lines.get(i-1).x, lines.get(i-1).y);
				// Only the left bar carries the swap tag and listener, so each swap produces one
				// completion event.
				lines.get(i-1).data = "swap";
				lines.get(i-1).tweenTo(xx.x, xx.y, 255, 0, 40, 0);
				lines.get(i).tweenTo(yy.x, yy.y, 255,0,40,0);
				lines.get(i-1).tween.addTweenListener(this);
			}
			stateFlag = -1;
		} else if (stateFlag == 9) { //OVER
			iLabel.data = "done";
			iLabel.tweenTo(iLabel.x, iLabel.y, 255, 0, 40, 0);
			iLabel.tween.addTweenListener(this);
			stateFlag = -1;
		} else if (stateFlag == 3) {
			// An advance, or a swap at position 1, adds one operation here; a swap followed by a
			// step back adds two in state 5.
			int value = Integer.valueOf(number.text);
			value ++;
			c.removeObject(number);
			number = c.createLabel(170,-6,Integer.toString(value)); 
			dT = new DelayThread(100, 1);
			stateFlag = -1;
		} else if (stateFlag == 4) {
			i--;
			iLabel.data = "iMinus";
			iLabel.tweenTo(iLabel.x - 50, iLabel.y, 255, 255, 40, 0);
			iLabel.tween.addTweenListener(this);
			stateFlag = -1;
		} else if (stateFlag == 5) {
			int value = Integer.valueOf(number.text);
			value ++;
			value ++;
			c.removeObject(number);
			number = c.createLabel(170,-6,Integer.toString(value)); 
			dT = new DelayThread(100, 1);
			stateFlag = -1;
		}
		c.updateCanvas();
	}

	public void tweenCompleted(TweenEvent event) {
		Tween t = ((Tween)event.getSource());
		String d =  (String) t.go.data ;
		if (d.equals("swap")) {
			// The list is reordered to match the bars' new places. The gnome then steps back
			// unless it is at position 1, where it stays and compares again.
			LabeledLine aux = lines.get(i); 
			lines.set(i,lines.get(i-1)); //swap
			lines.set(i-1, aux);
			// For bars 30, 20: a swap at i = 1 gives count 1. Then 30 >= 20 moves i to 2 with
			// count 2. Since 2 is not < 2, state 9 ends the sort.
			if (i>1) {
				highlightLine(5);
				dT = new DelayThread(100, 4);
			} else {
				dT = new DelayThread(100, 3);
			}
		} else if (d.equals("iMoved")) {
			clearHighlight();
			dT = new DelayThread(100, 3);  
		} else if (d.equals("iMinus")) {
			clearHighlight();
			dT = new DelayThread(100, 5);  
		} else if (d.equals("done")) {
			// Only now do the buttons respond again.
			isAnimating = false;
		}
	}

	public void processMenu(String menuItem) {
		
	}

}
