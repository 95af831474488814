/*
 * Animates quicksort over up to sixteen vertical bars on a canvas, stepping through the algorithm
 * as a state machine driven by stateFlag. Bars come from mouse presses in insert mode or from a
 * number list. Sort turns them into labeled lines and sets stateFlag to 1. Each tick handles one
 * state, redraws, then parks stateFlag at -1; the next state number is given to a DelayThread,
 * either from tick or from tweenCompleted once a slide animation ends. tick and tweenCompleted
 * share the i, j and pivot indexes, the current Range and a queue of ranges still to partition,
 * all of which startAnimation builds afresh.
 */
package canvas.controllers.Sort;

import canvas.DelayThread;
import canvas.canvas_2;

import graphics.GraphicsObject;
import graphics.Label;
import graphics.LabeledLine;
import graphics.Layer;
import graphics.Line;
import graphics.TweenClass.Tween;
import graphics.TweenClass.TweenEvent;
import graphics.VerticalActiveLine;

import java.awt.Point;
import java.util.ArrayList;

import javax.swing.JTextArea;

public class QuickSortController extends SortController {
    /**
     * Holds "Left", "Right" or anything else, which state 2 treats as the middle; startAnimation
     * resets it to "Center".
     */
    public String pivotMode;

    /**
     * Inclusive left (x) and right (y) indexes into lines.
     */
    private class Range {
        public int x;
        public int y;
        public Range(int _x, int _y) {
            x = _x; y = _y;
        }
    }

    /**
     * True from a successful Sort until state 9; while set, the buttons and the pivot menu are
     * ignored.
     */
    boolean isAnimating;
    private Label number;
    /**
     * Parts waiting to be partitioned; taken from the front and added at the back, so parts are
     * handled in the order they were queued.
     */
    private ArrayList<Range> workQ;
    private Range currentArray;
    private Line currentHighlighter;
    /**
     * i scans rightwards and j leftwards; pivot is an index into lines and is moved along when the
     * pivot bar is swapped.
     */
    private int pivot, i, j;
    /**
     * A data value of "zero" marks the placeholder labels from startAnimation; "one" marks labels
     * created on the canvas that must be removed before replacement.
     */
    private Label pivotLabel, iLabel, jLabel;
    private boolean sorted;
    private boolean insertMode;
    /**
     * Bars placed so far; caps the count at 16 and gives the next bar's x as 50 + count * 50, so
     * 50 to 800.
     */
    private int count;
    private ArrayList<Integer> processList;
    private ArrayList<LabeledLine> lines;
    private Layer ActiveLayer, LabelLayer, FlashLayer;

    public QuickSortController(canvas_2 _c, JTextArea _pseudo) {
        super(_c, _pseudo);
    }

    public void processB1(String key) {
        // Insert only arms insert mode; the bar itself is added by the next canvas press in
        // handleMouse.
        if(!isAnimating && (sorted == false)) processButton("Insert", key);
    }

    public void processB2(String key) {
        if(!isAnimating) processButton("Clear", key);
    }

    public void processButton(String action, String key) {
        if (action.equals("Insert")) {
            insertMode = true;
        } else if (action.equals("Clear")) {
            startAnimation();
        } else if (action.equals("Sort")) {
            // Each pending bar becomes a labeled line at the same spot, labeled with its height
            // above the baseline at y 500, e.g. a top at y 320 gives "180".
            for (GraphicsObject go : ActiveLayer.children) {
                VerticalActiveLine val = (VerticalActiveLine) go;
                LabeledLine ll = c.createLabeledLine(val.startPoint().x, val.startPoint().y,
                        val.endPoint().x, val.endPoint().y, 4.0f, Integer.toString(500 - val.endPoint().y), 14);
                lines.add(ll);
                LabelLayer.addChild(ll);
            }
            ActiveLayer.removeAll();

            // With fewer than two bars, stateFlag and isAnimating stay unchanged, so tick has
            // nothing to run.
            if (lines.size() < 2) return;
            stateFlag = 1;
            isAnimating = true;
            // A press on the canvas adds no bar once the sort has begun.
            insertMode = false;
            // The whole list is the first part, underlined by a highlighter drawn along y 500.
            currentArray = new Range(0, lines.size() - 1);
            currentHighlighter = c.createLine(lines.get(0).x, 500, lines.get(lines.size() - 1).x, 500, 4.0f);
        }
    }

    public void processB3(String key) {
        if(!isAnimating && (sorted == false)) processButton("Sort", key);
    }

    public void processMenu(String menuItem) {
        if(isAnimating == false) {
            if (menuItem.equals("Left")) {
                pivotMode = "Left";
            } else if (menuItem.equals("Center")) {
                pivotMode = "Center";
            } else if (menuItem.equals("Right")) {
                pivotMode = "Right";
            }
        }
    }

    /**
     * Integer.valueOf throws NumberFormatException on any entry that is not an integer.
     */
    public void setList(ArrayList<String> wordList) {
        processList = new ArrayList<>();
        for(String s : wordList) {
            processList.add(Integer.valueOf(s));
        }
    }

    public void insertMultiple() {
        // Clearing first makes the list replace any existing bars and restarts count at 0.
        processButton("Clear", "");
        for (int i : processList) {
            // Values are clamped to 20..500, e.g. 600 becomes 500 (a bar reaching y 0) and 5
            // becomes 20; values after the sixteenth are dropped.
            if (i < 20) i = 20;
            if (i > 500) i = 500;

            if (count < 16) {
                LabeledLine ll = c.createLabeledLine(50 + count * 50, 500, 50 + count * 50, 500 - i, 4.0f,
                        Integer.toString(i), 14);

                lines.add(ll);
                LabelLayer.addChild(ll);
                count++;
            }
        }
    }

    public boolean isIdle() {
        return !isAnimating;
    }

    public void handleMouse(int x, int y) {
        if ((insertMode) && (count < 16)) {
            VerticalActiveLine val = c.createVerticalActiveLine(50 + count * 50, 500, 4.0f);
            ActiveLayer.addChild(val);
            count++;

            // If the new line reports itself active, insert mode ends and the next bar needs
            // another Insert press.
            if (val.active) insertMode = false;
        }
    }

    public void startAnimation() {
        isAnimating = false;
        pivotMode = "Center"; //here to have a default value
        pseudo.setText("QUICK SORT \n   look for an element to the left of the pivot that is greater than the pivot\n   look" +
                " for an element to the right of the pivot that is smaller than the pivot\n   if those elements are on different positions - swap and go to the top\n" +
                "   else - done with this part\n" +
                "      if there are more parts to sort go to the top\n" +
                "      else - list is sorted\n");

        // Clearing the canvas and creating new layers discards every bar, label and highlighter
        // from any earlier run.
        c.removeAll();
        ActiveLayer = c.createLayer();
        LabelLayer = c.createLayer();
        FlashLayer = c.createLayer();

        sorted = false;
        insertMode = false;

        lines = new ArrayList<>();
        currentArray = new Range(0, 0);
        workQ = new ArrayList<>();

        count = 0;

        // These labels are not placed on the canvas; their "zero" data tells state 2 there is
        // nothing to remove yet.
        iLabel = new Label(0, 0, "a");
        jLabel = new Label(0, 0, "a");
        pivotLabel = new Label(0, 0, "");
        iLabel.data = "zero";
        jLabel.data = "zero";
        pivotLabel.data = "zero";

        t.start();
        //below: operation counter
        c.createLabel(20, 0, "No. of operations:");
        number = c.createLabel(180, 0, "0");
    }

    public void tick() {
        if(stateFlag == 1) { // initialization of new sort
            // A one-bar part needs no work. This branch is also reached after a two-bar swap,
            // whose tween handler sets the range to (-1, -1).
            if (currentArray.x == currentArray.y) {
                highlightLine(new int[]{5});

                c.removeObject(currentHighlighter);
                c.removeObject(iLabel);
                c.removeObject(jLabel);
                c.removeObject(pivotLabel);

                if (workQ.isEmpty()) {
                    highlightLine(new int[]{7});
                    // No parts remain, so the run goes on to state 9 to finish.
                    dT = new DelayThread(100, 9);
                } else {
                    highlightLine(new int[]{6});

                    c.removeObject(currentHighlighter);
                    currentArray = workQ.remove(0);
                    currentHighlighter = c.createLine(lines.get(currentArray.x).x, 500, lines.get(currentArray.y).x, 500, 4.0f);

                    dT = new DelayThread(500, 1);
                }
            } else if (currentArray.x + 1 == currentArray.y) {
                c.removeObject(currentHighlighter);
                currentHighlighter = c.createLine(lines.get(currentArray.x).x, 500, lines.get(currentArray.y).x, 500, 4.0f);

                c.removeObject(iLabel);
                c.removeObject(jLabel);
                c.removeObject(pivotLabel);

                dT = new DelayThread(500, 3);
            } else {
                dT = new DelayThread(500, 2);
            }
            // Parking the flag at -1 keeps later ticks idle until a new state number arrives.
            stateFlag = -1;
        } else if(stateFlag == 2) {
            // With the middle rule, range 3..8 gives pivot (3 + 8) / 2 = 5.
            if (pivotMode.equals("Right")) { //selecting pivot based on pivotMode
                pivot = currentArray.y;
            } else if (pivotMode.equals("Left")) {
                pivot = currentArray.x;
            } else {
                pivot = (currentArray.x + currentArray.y) / 2;
            }

            if (pivotLabel.data.equals("zero")) {
                pivotLabel.data = "one";
            } else {
                c.removeObject(pivotLabel);
            }
            pivotLabel = c.createLabel(lines.get(pivot).x - 3, lines.get(pivot).y + 5, "P");
            pivotLabel.data = "one";

            if (iLabel.data.equals("zero")) {
                iLabel.data = "one";
            } else {
                c.removeObject(iLabel);
            }
            iLabel = c.createLabel(lines.get(currentArray.x).x - 9, lines.get(currentArray.x).y + 5, "i");
            iLabel.data = "one";
            i = currentArray.x;

            if (jLabel.data.equals("zero")) {
                jLabel.data = "one";
            } else {
                c.removeObject(jLabel);
            }
            jLabel = c.createLabel(lines.get(currentArray.y).x + 3, lines.get(currentArray.y).y + 5, "j");
            jLabel.data = "one";
            j = currentArray.y;

            dT = new DelayThread(500, 4);
            stateFlag = -1;
        } else if(stateFlag == 3) {
            // Values are read back from the label text, not from the bar geometry.
            int value1 = Integer.valueOf(lines.get(currentArray.x).label.text);
            int value2 = Integer.valueOf(lines.get(currentArray.y).label.text);

            // On a swap the operation counter goes up by two.
            if (value1 > value2) { // X is to the left, Y to the right.
                int value = Integer.valueOf(number.text);
                value++;
                c.removeObject(number);
                number = c.createLabel(180, 0, Integer.toString(value));

                highlightLine(new int[]{4});

                Point xx = new Point(lines.get(currentArray.x).x, lines.get(currentArray.x).y);
                Point yy = new Point(lines.get(currentArray.y).x, lines.get(currentArray.y).y);

                value = Integer.valueOf(number.text);
                value++;
                c.removeObject(number);
                number = c.createLabel(180, 0, Integer.toString(value));
                //Swapping x and y
                lines.get(currentArray.x).data = "swap";
                // The bars slide 50 px into each other's slots. Only the left bar carries data and
                // a listener, so tweenCompleted runs once for the pair.
                lines.get(currentArray.x).tweenTo(xx.x + 50, xx.y, 255, 0, 40, 0);
                lines.get(currentArray.y).tweenTo(yy.x - 50, yy.y, 255, 0, 40, 0);
                lines.get(currentArray.x).tween.addTweenListener(this);
            } else {
                highlightLine(new int[]{5});

                // No swap is needed: either finish through state 8 or take the next queued part.
                if (workQ.isEmpty()) {
                    dT = new DelayThread(250, 8);
                } else {
                    c.removeObject(currentHighlighter);
                    currentArray = workQ.remove(0);
                    currentHighlighter = c.createLine(lines.get(currentArray.x).x, 500, lines.get(currentArray.y).x, 500, 4.0f);
                    dT = new DelayThread(100, 1);
                }
            }
            stateFlag = -1;
        } else if(stateFlag == 8) {
            // Shows the "list is sorted" line before the final cleanup state.
            highlightLine(new int[]{7});
            dT = new DelayThread(250,9);
            stateFlag = -1;
        } else if(stateFlag == 4) {
            // i stops at the pivot or at the first bar greater than the pivot; otherwise i's label
            // slides right and i grows, and the "iIncremented" handler returns to state 4.
            if (i == pivot) {
                clearHighlight();
                dT = new DelayThread(500, 5);
            } else {
                highlightLine(new int[]{2});
                int value1 = Integer.valueOf(lines.get(i).label.text);
                int value2 = Integer.valueOf(lines.get(pivot).label.text);

                if (value1 > value2) {
                    clearHighlight();

                    dT = new DelayThread(100, 5);
                } else {
                    int value = Integer.valueOf(number.text);
                    value++;
                    c.removeObject(number);
                    number = c.createLabel(180, 0, Integer.toString(value));
                    iLabel.tweenTo(iLabel.x + 50, iLabel.y, 255, 255, 40, 0);
                    iLabel.data = "iIncremented";
                    iLabel.tween.addTweenListener(this);
                    i++;
                }
            }
            stateFlag = -1;
        } else if(stateFlag == 5) {
            // When j sits on the pivot, go on to state 6 if i is there too or i's bar is greater;
            // otherwise go back to state 4 so i keeps scanning.
            if (j == pivot) {
                if (i == j) {
                    dT = new DelayThread(500, 6);
                } else {
                    if (Integer.valueOf(lines.get(i).label.text) > Integer.valueOf(lines.get(pivot).label.text)) {
                        dT = new DelayThread(500, 6);
                    } else {
                        dT = new DelayThread(500, 4);
                    }
                }
            } else {
                int value1 = Integer.valueOf(lines.get(j).label.text);
                int value2 = Integer.valueOf(lines.get(pivot).label.text);

                // j stops at the first bar smaller than the pivot; otherwise its label slides left
                // and the "jDecremented" handler returns to state 5.
                if (value1 < value2) {
                    dT = new DelayThread(500, 6);
                } else {
                    int value = Integer.valueOf(number.text);
                    value++;
                    highlightLine(new int[]{3});
                    c.removeObject(number);
                    number = c.createLabel(180, 0, Integer.toString(value));
                    jLabel.tweenTo(jLabel.x - 50, jLabel.y, 255, 255, 40, 0);
                    jLabel.data = "jDecremented";
                    jLabel.tween.addTweenListener(this);
                    j--;
                }
            }
            stateFlag = -1;
        } else if(stateFlag == 6) {
            // i and j can only meet on the pivot, since i stops only at the pivot or at a bar
            // greater than it, and j only at the pivot or at a bar smaller than it.
            if (i == j) {
                highlightLine(new int[]{5});
                // Only non-empty sides are queued, e.g. range 0..5 with pivot 2 queues (3,5) then
                // (0,1); one-bar parts end in state 1's first branch.
                if (pivot == currentArray.x) {
                    workQ.add(new Range(pivot + 1, currentArray.y));
                } else if (pivot == currentArray.y) {
                    workQ.add(new Range(currentArray.x, pivot - 1));
                } else {
                    workQ.add(new Range(pivot + 1, currentArray.y));
                    workQ.add(new Range(currentArray.x, pivot - 1));
                }
                // State 7 can pop without checking, because at least one range was just queued.
                dT = new DelayThread(250, 7);
            } else {
                // When the pivot bar itself moves, the pivot index follows it, and the P label
                // shifts by (j - i) * 50, e.g. i 1 and j 4 give 150 px.
                if (i == pivot) {
                    int value = Integer.valueOf(number.text);
                    value++;
                    c.removeObject(number);
                    number = c.createLabel(180, 0, Integer.toString(value));
                    highlightLine(new int[]{4});
                    Point ii = new Point(lines.get(i).x, lines.get(i).y);
                    Point jj = new Point(lines.get(j).x, lines.get(j).y);
                    lines.get(i).data = "ijSwap";
                    lines.get(j).tweenTo(ii.x, ii.y, 255, 255, 40, 0);
                    lines.get(i).tweenTo(jj.x, jj.y, 255, 255, 40, 0);
                    // Only bar i gets the listener; the "ijSwap" handler exchanges list entries i
                    // and j so that indexes match screen positions, then resumes at state 4.
                    lines.get(i).tween.addTweenListener(this);
                    pivot = j;
                    pivotLabel.tweenTo(pivotLabel.x + (j - i) * 50, pivotLabel.y, 255, 255, 40, 0);
                } else if (j == pivot) {
                    int value = Integer.valueOf(number.text);
                    value++;
                    c.removeObject(number);
                    number = c.createLabel(180, 0, Integer.toString(value));

                    highlightLine(new int[]{4});

                    Point ii = new Point(lines.get(i).x, lines.get(i).y);
                    Point jj = new Point(lines.get(j).x, lines.get(j).y);
                    lines.get(i).data = "ijSwap";
                    lines.get(j).tweenTo(ii.x, ii.y, 255, 255, 40, 0);
                    lines.get(i).tweenTo(jj.x, jj.y, 255, 255, 40, 0);
                    lines.get(i).tween.addTweenListener(this);
                    pivot = i;
                    pivotLabel.tweenTo(pivotLabel.x - (j - i) * 50, pivotLabel.y, 255, 255, 40, 0);
                } else {
                    int value = Integer.valueOf(number.text);
                    value++;
                    c.removeObject(number);
                    number = c.createLabel(180, 0, Integer.toString(value));

                    highlightLine(new int[]{4});

                    Point ii = new Point(lines.get(i).x, lines.get(i).y);
                    Point jj = new Point(lines.get(j).x, lines.get(j).y);
                    lines.get(i).data = "ijSwap";
                    lines.get(j).tweenTo(ii.x, ii.y, 255, 255, 40, 0);
                    lines.get(i).tweenTo(jj.x, jj.y, 255, 255, 40, 0);
                    lines.get(i).tween.addTweenListener(this);
                }
            }
            stateFlag = -1;
        } else if(stateFlag == 7) {
            // Takes the next queued part and restarts at state 1.
            clearHighlight();
            highlightLine(new int[]{6});
            c.removeObject(currentHighlighter);
            currentArray = workQ.remove(0);
            currentHighlighter = c.createLine(lines.get(currentArray.x).x, 500, lines.get(currentArray.y).x, 500, 4.0f);
            dT = new DelayThread(500, 1);
            stateFlag = -1;
        } else if(stateFlag == 9) {
            c.removeObject(iLabel);
            c.removeObject(jLabel);
            c.removeObject(pivotLabel);
            c.removeObject(currentHighlighter);
            // sorted and a cleared isAnimating leave Insert and Sort ignored until Clear resets
            // the controller.
            sorted = true;
            isAnimating = false;
            stateFlag = -1;
        }
        c.updateCanvas();
    }

    /**
     * Picks the next state from the data string of the object the finished tween moved.
     */
    public void tweenCompleted(TweenEvent event) {
        Tween t = (Tween)event.getSource();
        String d = (String)t.go.data;

        if (d.equals("swap")) {
            clearHighlight();

            // A range with equal ends sends state 1 into its one-bar branch, which takes the next
            // queued part or finishes.
            currentArray = new Range(-1, -1);
            dT = new DelayThread(500, 1);
        } else if (d.equals("iIncremented")) {
            clearHighlight();
            dT = new DelayThread(500, 4);
        } else if (d.equals("jDecremented")) {
            clearHighlight();
            dT = new DelayThread(500, 5);
        } else if (d.equals("ijSwap")) {
            clearHighlight();
            // The list entries are exchanged only now, after the slide ends, so states 4 to 6
            // compare values at the old indexes while the bars move.
            LabeledLine aux = lines.get(i);
            lines.set(i, lines.get(j));
            lines.set(j, aux);
            dT = new DelayThread(500,4);
        }
    }

    public String getTitle() {
        return "Quick Sort";
    }
}
