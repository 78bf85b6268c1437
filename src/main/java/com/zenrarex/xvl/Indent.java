/*
 * Immutable left, top, right and bottom insets stored as floats; the constructor is private, so
 * they are built only through the static factories.
 */
package com.zenrarex.xvl;

public class Indent {

    private final float left, top, right, bottom;

    private Indent(float l, float t, float r, float b) {
        left = l;
        top = t;
        right = r;
        bottom = b;
    }

    public static Indent zero() { return new Indent(0, 0,0,0); }
    /**
     * Takes an int, widened to float for all four edges.
     */
    public static Indent all(int indent) { return new Indent(indent,indent,indent,indent); }
    /**
     * Arguments come vertical first: v goes to top and bottom, h to left and right.
     */
    public static Indent symmetric(float v, float h) { return new Indent(h, v, h, v); }
    public static Indent horizontal(float i) { return new Indent(i,0,i,0); }
    public static Indent horizontal(float l, float r) { return new Indent(l,0,r,0); }
    public static Indent vertical(float i) { return new Indent(0,i,0,i); }
    public static Indent vertical(float t, float b) { return new Indent(0,t,0,b); }
    public static Indent fromLTRB(float l, float t, float r, float b) { return new Indent(l,t,r,b); }
    /**
     * Top is t, left and right are h, and bottom stays zero.
     */
    public static Indent fromTH(float t, float h) { return new Indent(h,t,h,0); }
    public static Indent top(float t) { return new Indent(0,t,0,0); }
    public static Indent left(float l) { return new Indent(l,0,0,0); }
    public static Indent right(float r) { return new Indent(0,0,r,0); }
    public static Indent bottom(float b) { return new Indent(0,0,0,b); }

    public float left() {
        return left;
    }
    public float top() {
        return top;
    }
    public float right() {
        return right;
    }
    public float bottom() { return bottom; }
}
