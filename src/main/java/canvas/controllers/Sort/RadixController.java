/*
 * Animates a least-significant-digit radix sort of up to ten non-negative integers on the canvas.
 * The buttons fill the input column of boxes. Sort measures the digit count and sets stateFlag to
 * 4. From then on each tick runs one branch, which sets stateFlag to -1 and hands the next state
 * number to a DelayThread, or to tweenCompleted once a box's move ends. Each digit cycles through
 * states 4 (mark digit), 1 (deal into buckets) and 2 (return to list), and states 9 and 5 finish
 * after the last digit. Every step adds one to the operation count shown in the number label.
 */
package canvas.controllers.Sort;

import canvas.DelayThread;
import canvas.canvas_2;

import graphics.BTHighlight;
import graphics.BoxedText;
import graphics.Label;
import graphics.Rectangle;
import graphics.TweenClass.Tween;
import graphics.TweenClass.TweenEvent;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.JTextArea;

public class RadixController extends SortController
{
    private Label number;
    /**
     * Input column boxes, one per slot. After each pass their order is replaced by the collected
     * order, so a box's index here is its current place in the sequence being sorted.
     */
    ArrayList<BTHighlight> inBuckets;
    ArrayList<BoxedText> numberBuckets;
    /**
     * Bucket rectangles for digits 0 to 9; each one's data holds the ArrayList of boxes dealt into
     * it, in arrival order.
     */
    ArrayList<Rectangle> sortBuckets;
    /**
     * Index into each box's characters of the digit sorted on this pass; it counts down from 3.
     */
    int currentChar;
    int currentBTH;
    /**
     * Digit count of the longest value, set by Sort; it is -1 before any sort.
     */
    int maxlen;
    /**
     * Per-bucket number of boxes already placed this pass, used to line boxes up across a bucket;
     * it is zeroed after each return.
     */
    ArrayList<Integer> count;
    boolean isAnimating;
    /**
     * Number of filled input slots; Insert uses it as the next slot index.
     */
    private int size = 0;
    private final int capacity = 10;


    /**
     * Pending values from setList; this field, not the inherited one, is what setList and
     * startAnimation assign, and the buttons act only while it is empty.
     */
    private ArrayList<String> list;


    /**
     * Boxes gathered from buckets 0 to 9 in turn. Each bucket keeps arrival order, so ties keep
     * the order of the previous pass, which lets later passes build on earlier ones.
     */
    ArrayList<BTHighlight> ordered;

    public RadixController(canvas_2 _c, JTextArea _pseudo)
    {
        super(_c, _pseudo);
    }

    @Override
    public void processB1(String key)
    {
        if (!isAnimating && list.size() == 0)
        {
            if (key.length() < 1)
                return;
            processButton("Insert", key);
        }
    }

    @Override
    public void processB2(String key)
    {
        if (!isAnimating && list.size() == 0)
        {
            processButton("Clear", key);
        }
    }

    private void resetPos()
    {
        // Moves all ten slot boxes back to the input column and hides them; rows are 51 px apart,
        // so 48 px boxes leave 3 px gaps.
        for (int i = 0; i<capacity; i++)
        {
            BTHighlight bTH = inBuckets.get(i);
            bTH.x = 50;
            bTH.y = 51*i + 15;
            bTH.setAlpha(0);
            maxlen = 0;
        }
    }

    @Override
    public void processButton(String action, String key)
    {
        if (action.equals("Insert"))
        {
            // All ten slots are used, so further values are dropped.
            if (size == capacity)
            {
                list.clear();
                return;
            }

            // Slot boxes are reused: the next hidden one is shown and given the value with width 4
            // and a space pad.
            BTHighlight bT = inBuckets.get(size++);
            bT.setAlpha(255);
            bT.setLabel(Integer.parseInt(key), 4, " ");
            // Chains to the next pending value, so one call inserts the whole list until it runs
            // out or the slots fill.
            insertMultiple();
        }
        else if (action.equals("Clear"))
        {

            resetPos();
            for (BTHighlight b: inBuckets)
            {
                // -1 marks an empty slot; Sort skips such slots when measuring and relabeling.
                b.setActualValue(-1);
                b.setAlpha(0);
                size = 0;
            }
            clearBuckets();
            //clear all buckets
            for (Rectangle r : sortBuckets)
            {
                ((ArrayList<BTHighlight>) r.data).clear();
            }
            // Removes every canvas object and recreates the empty layout and state.
            startAnimation();
        }
        else if (action.equals("Sort"))
        {
            for (BTHighlight btH: inBuckets)
            {
                // For example 7, 42 and 305 give maxlen 3.
                if (btH.getActualValue() != -1 && String.valueOf(btH.getActualValue()).length() > maxlen)
                    maxlen = String.valueOf(btH.getActualValue()).length();
            }
            for (BTHighlight btH: inBuckets)
            {
                if (btH.getActualValue() != -1)
                    btH.setLabel(btH.getActualValue(), maxlen, "0");
            }

            currentBTH = 0;
            // Passes cover character positions 3 down to 4-maxlen; with maxlen 3 that is positions
            // 3, 2 and 1, three passes.
            currentChar = 4-1;
            stateFlag = 4;
            isAnimating = true;
            // Resets the shown operation count to 0 for this sort.
            c.removeObject(number);
            number = c.createLabel(170, -6, "0");
        }
    }

    @Override
    public void processB3(String key) {
        if (!isAnimating && size > 0 && list.size() == 0)
        {
            // A single value needs no sorting, so Sort requires at least two.
            if (size > 1)
                processButton("Sort", key);
        }
    }

    @Override
    public void processMenu(String menuItem) {
    }

    @Override
    public void setList(ArrayList<String> wordList)
    {
        list = wordList;
    }

    @Override
    public boolean isIdle() {
        return !isAnimating;
    }

    private void clearBuckets()
    {
        // Resets only the per-bucket placement counts to ten zeros, not the bucket contents.
        count = new ArrayList<>();
        for (int i = 0; i < 10; i++)
        {
            count.add(0);
        }
    }

    @Override
    public void startAnimation() {
        isAnimating = false;
        list = new ArrayList<>();
        pseudo.setText("RADIX SORT \n " +
                " if digits are left to be processed, select digit \n" +
                "        while list has items, move to bucket\n       " +
                " move back from buckets to list\n " +
                " else, list is sorted\n");
        c.removeAll();
        inBuckets = new ArrayList<>();
        numberBuckets = new ArrayList<>();
        sortBuckets = new ArrayList<>();
        clearBuckets();

        currentBTH = -1;
        currentChar = -1;
        maxlen = -1;

        c.createLabel(10,-6, "No. of operations:");
        number = c.createLabel(170,-6, "0");

        for (int i = 0; i < 10; i++)
        {
            //small boxes to handle select digit view
            BoxedText bT = c.createBoxedText(150, 51*i+15, 60, 48, Integer.toString(i));
            // Only the digit text shows; the box outline is transparent.
            bT.getRect().alpha = 0;
            numberBuckets.add(bT);
        }

        for (int i = 0; i<10; i++)
        {
            //large boxes to handle bucket view
            Rectangle r = c.createRect(220, 51*i+15, 618, 48);
            r.backgroundIdle = Color.gray;
            sortBuckets.add(r);

            // The list in data is filled while dealing in tick, then read back and emptied.
            sortBuckets.get(i).data = new ArrayList<BTHighlight>();
        }

        for (int i = 0; i<capacity; i++) //create the in buckets
        {
            // All slots exist from the start but stay invisible until Insert fills them.
            BTHighlight btH = c.createBTHighlight(50, 51*i+15, 60, 48, "");
            inBuckets.add(btH);
            btH.setAlpha(0);
        }
        t.start();
    }

    @Override
    public void tick()
    {
        // Colors the digit of this pass red on every box, then waits 750 ms before dealing (state
        // 1).
        if (stateFlag == 4) //radix line 2
        {
            highlightLine(2);

            c.removeObject(number);
            int value = Integer.valueOf(number.text);
            value++;
            number = c.createLabel(170, -6, Integer.toString(value));

            for(BTHighlight bTH: inBuckets)
            {
                for (int i = 0; i < bTH.getChars().size(); i++) {
                    bTH.getChars().get(i).foregroundIdle = i == currentChar?Color.red:Color.black;
                }
            }

            dT = new DelayThread(750, 1);
            // -1 matches no branch, so ticks do nothing until a DelayThread or a tween callback
            // sets a new state.
            stateFlag = -1;
        }
        else if (stateFlag == 1) //radix line 3
        {
            // All boxes are dealt, so the code gathers buckets 0 through 9 into ordered and
            // empties them.
            if (currentBTH >= size)
            {
                //all items are in buckets; collect them in bucket order
                ordered = new ArrayList<BTHighlight>();
                for (Rectangle r : sortBuckets)
                {
                    for (BTHighlight elem : (ArrayList<BTHighlight>) r.data)
                        ordered.add(elem);
                }

                //clear all buckets
                for (Rectangle r : sortBuckets)
                {
                    ((ArrayList<BTHighlight>) r.data).clear();
                }
                currentBTH = 0;
                // With maxlen 2 the passes use positions 3 and 2; after 2 the decrement gives 1,
                // which is below 4-2, so the final return (state 9) follows instead of state 2.
                // stateFlag is set directly, so the next tick starts the return.
                if (--currentChar < 4-maxlen)
                    stateFlag = 9;
                else
                    stateFlag = 2;
            }
            else {
                highlightLine(3);

                c.removeObject(number);
                int value = Integer.valueOf(number.text);
                value++;
                number = c.createLabel(170, -6, Integer.toString(value));

                BTHighlight b = inBuckets.get(currentBTH);
                // The character at currentChar picks the bucket, so a box with digit 5 there goes
                // to row 5.
                int index = Integer.parseInt((b.getChars()).get(currentChar).text);
                Rectangle target = sortBuckets.get(index);
                ((ArrayList<BTHighlight>) target.data).add(b);
                b.data = "bucketMoved";
                b.bringToFront();
                // Boxes in one bucket sit 62 px apart (a 60 px box plus gap), so ten boxes
                // starting at x 220 end at 220+9*62+60 = 838, the bucket's right edge.
                b.tweenTo(target.x + count.get(index) * 62, target.y, 255, 255, 40, 0);

                // Tints the receiving bucket during the move; tweenCompleted turns all buckets
                // gray again.
                target.backgroundIdle = new Color(128, 160, 128);

                b.tween.addTweenListener(this);
                currentBTH++;
                count.set(index, count.get(index) + 1);
                // Waits for tweenCompleted, which queues state 1 for the next box.
                stateFlag = -1;
            }
        }
        else if (stateFlag == 2) //radix line 4
        {
            if (currentBTH >= size) {
                //copy the ordered list back to the initial list
                for (int i = 0; i < ordered.size(); i++)
                {
                    // inBuckets now holds this pass's order, so the next pass deals from it.
                    inBuckets.set(i, ordered.get(i));
                }
                ordered.clear();

                for (int i = 0; i < count.size(); i++)
                {
                    count.set(i, 0);
                }
                // Returns to digit selection after 250 ms; currentChar was already moved left in
                // state 1.
                dT = new DelayThread(250, 4);
                currentBTH = 0;
            }
            else {
                highlightLine(4);

                c.removeObject(number);
                int value = Integer.valueOf(number.text);
                value++;
                number = c.createLabel(170, -6, Integer.toString(value));

                BTHighlight bTH = ordered.get(currentBTH);
                bTH.bringToFront();
                // Slot i of the input column lies at y 15+51*i, matching the layout built in
                // startAnimation.
                bTH.tweenTo(50, 15 + 51 * currentBTH, 255, 255, 40, 0);
                bTH.data = "returnComplete";
                bTH.tween.addTweenListener(this);
                currentBTH++;
            }
            stateFlag = -1;
        }
        else if (stateFlag == 9) //radix line last
        {
            // Performs the same return as state 2, but after the last box it also restores black
            // digits, shows the final pseudocode line and queues state 5.
            highlightLine(4);

            c.removeObject(number);
            // One operation is counted on every tick in this state, including the tick that
            // finishes.
            int value = Integer.valueOf(number.text);
            value++;
            number = c.createLabel(170, -6, Integer.toString(value));
            if (currentBTH >= size)
            {
                for (int i = 0; i < ordered.size(); i++)
                {
                    inBuckets.set(i, ordered.get(i));
                }
                ordered.clear();

                for (BTHighlight bTH : inBuckets)
                {
                    for (Label l: bTH.getChars())
                    {
                        l.foregroundIdle = Color.black;
                    }
                }

                highlightLine(5);

                c.removeObject(number);
                value = Integer.valueOf(number.text);
                value++;
                number = c.createLabel(170, -6, Integer.toString(value));

                // State 5 runs after 750 ms and ends the animation.
                dT = new DelayThread(750, 5);
                for (int i = 0; i < count.size(); i++)
                {
                    count.set(i, 0);
                }
            }
            else
            {
                BTHighlight bTH = ordered.get(currentBTH);
                bTH.bringToFront();
                bTH.tweenTo(50, 15+51*currentBTH, 255, 255, 40, 0);
                bTH.data = "returnCompleteFinal";
                bTH.tween.addTweenListener(this);
                currentBTH++;
            }

            stateFlag = -1;
        }
        else if (stateFlag == 5)
        {
            // Buttons and isIdle report ready again.
            isAnimating = false;
            clearHighlight();
            stateFlag = -1;
        }
        c.updateCanvas();
    }

    @Override
    public void tweenCompleted(TweenEvent event)
    {
        // The tag set on the moved box's data tells which phase the finished move belongs to.
        Tween t = (Tween) event.getSource();

        String d = (String) t.go.data;
        if (d.equals("bucketMoved")) //radix line 3 finish
        {
            for (Rectangle r1 : sortBuckets)
            {
                r1.backgroundIdle = Color.gray;
            }
            dT = new DelayThread(250, 1);
        }
        else if (d.equals("returnComplete")) //radix line 4 finish
        {
            dT = new DelayThread(250, 2);
        }
        else if (d.equals("returnCompleteFinal")) //radix last line finish
        {
            dT = new DelayThread(250, 9);
        }
    }

    @Override
    public void insertMultiple()
    {
        // Reads this class's own list field, which setList fills.
        if (list.size() > 0)
            processButton("Insert", list.remove(0));
    }

    @Override
    public String getTitle()
    {
        return "Radix Sort";
    }
}
