/*
 * Declares text styling: font, writing direction, and horizontal alignment (including leading and
 * trailing), optionally combined with vertical alignment.
 */
package com.zenrarex.xvl;

public abstract class BaseStyle extends View {
    public enum Direction {DEFAULT, LTR, RTL}
    public enum Horizontally { LEFT, LEADING, RIGHT, TRAILING, CENTER }
    public enum Vertically { TOP, BOTTOM, MIDDLE }

    public abstract Style setFont(Font font);
    public abstract Style setDirection(Direction direction);
    public abstract Style setAlignment(Horizontally x);
    public abstract Style setAlignment(Horizontally x, Vertically y);
    
}
