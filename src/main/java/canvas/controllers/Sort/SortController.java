/*
 * Shared base for the sort animations. It labels the three buttons Insert, Clear and Sort, keeps
 * the input field to at most four digits, and feeds queued values one at a time into the
 * subclass's processButton.
 */
package canvas.controllers.Sort;

import ControlsEx.TFRestrict;

import canvas.AnimationControl;
import canvas.canvas_2;

import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JTextArea;

public abstract class SortController extends AnimationControl
{
    protected ArrayList<String> list = new ArrayList<String>();
    public SortController(canvas_2 _c, JTextArea _pseudo) {
        super(_c, _pseudo);
    }

    @Override
    public void setupUI(ArrayList<JButton> buttons)
    {
        buttons.get(0).setText("Insert");
        buttons.get(0).setToolTipText("Insert value to sort.");
        buttons.get(1).setText("Clear");
        buttons.get(1).setToolTipText("Clear values.");
        buttons.get(2).setText("Sort");
        buttons.get(2).setToolTipText("Sort values.");
    }


    @Override
    public void checkInput(TFRestrict t)
    {
        int sel = t.getSelectionStart();

        String s = t.getText();
        String o = "";
        // Keeps digits only and then the first four, so "12a345" becomes "12345" and then "1234".
        for (int i = 0; i<s.length(); i++)
        {
            if (isNum(s.charAt(i)))
                o+=s.charAt(i);
        }
        //limit it to 4 digits
        o = o.substring(0, Math.min(4, o.length()));
        // Writes the text back only when something was removed, and restores the caret position
        // the user had.
        if (!t.getText().equals(o))
        {
            t.setText(o);
            t.setSelectionStart(sel);
        }
    }

    private boolean isNum(char c)
    {
        if (c < '0' || c > '9')
            return false;
        return true;
    }

    @Override
    public void insertMultiple()
    {
        if (list.size() > 0)
            processButton("Insert", list.remove(0));
    }
}
