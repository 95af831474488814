/*
 * Draws a straight line from x,y by a fixed offset, plus a text label placed beside the midpoint
 * and rotated to run along the line. The constructor stores the offset and angle once. refresh
 * recomputes the end point and label position from the current start point, and draw uses those
 * values, so refresh must run after x or y changes.
 */
package graphics;

import static java.lang.Math.PI;
import static java.lang.Math.cos;
import static java.lang.Math.sin;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

/**
 * A line with a label on it. The label needs to be transformed as well by
 * the affine transformation of the line.
 * @see Line
 */
public class LabeledLine extends Line
{
    /**
     * The CenteredLabel on the line, positioned beside the line's midpoint.
     * Just treat it as a well-positioned label.
     */
    public CenteredLabel label;

    //filled in by the constructor
    private double angle;

    //filled in by parameters
    private int xOffset ;
    private int yOffset;

    /**
     * Constructor for the LabeledLine class.
     * @param _x1 x-position of start point
     * @param _y1 y-position of start point
     * @param _x2 x-position of end point
     * @param _y2 y-position of end point
     * @param _thickness thickness of line
     * @param l label text
     * @param _fontSize font size of label text
     */
    public LabeledLine(int _x1, int _y1, int _x2, int _y2, float _thickness, String l, int _fontSize)
    {
        super(_x1, _y1, _x2, _y2, _thickness);
        xOffset = _x2-_x1;
        yOffset = _y2-_y1;
        lineThickness = (int) _thickness;
        label = new CenteredLabel((_x1+_x2)/2, (_y1+_y2)/2, l, _fontSize);
        angle = Math.atan2(_y2-_y1, _x2-_x1);

        // Angles beyond a quarter turn are flipped by half a turn so the label never reads upside
        // down; a line drawn right to left gives atan2 = PI, which becomes 2*PI, the same rotation
        // as 0.
        if (angle < -PI/2 || angle > PI/2)
        {
            angle += PI;
        }
        refresh();
    }

    /**
     * This override draws the line itself,
     * then rotates the label by the line's angle,
     * then draws it.
     */
    public void draw(Graphics2D g)
    {
        Color c = setColourTransparency(foregroundIdle, outlineAlpha);
        if (hover) c = lighten(c, 40);

        g.setColor(c);
        s = new BasicStroke(lineThickness, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
        g.setStroke(s);
        g.drawLine(x, y, x + xOffset, y + yOffset);
        //reset the line thickness
        g.setStroke(new BasicStroke(1));

        // Rotates about the label's position and back again, so only the label is turned and later
        // drawing is unaffected.
        g.rotate(angle, label.x, label.y);
        label.draw(g);
        g.rotate(-angle, label.x, label.y);

    }

    /**
     * Updates the end point from the offsets and places the label beside
     * the line's midpoint. Note that the label rotates along the line.
     */
    public void refresh()
    {
        x2 = x+xOffset;
        y2 = y+yOffset;
        // Shifts the label 10+thickness px perpendicular to the line; for a horizontal line of
        // thickness 2 that is 12 px, and sin(-PI/2) = -1 places it above the line.
        label.x = (int) ((x+x2)/2 + cos(angle-PI/2)*(10+lineThickness));
        label.y = (int) ((y+y2)/2 + sin(angle-PI/2)*(10+lineThickness));
    }

}
