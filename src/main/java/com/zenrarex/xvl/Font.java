/*
 * Gives any implementing view a font setting without fields of its own: each Font instance is a
 * key in a shared static map holding its typeface, size, weight, colour and italic flag. setFont
 * creates or updates the entry and the getters read it, so setFont has to run before typeface,
 * size, weight or color are used, or the map lookup returns null.
 */
package com.zenrarex.xvl;

import java.util.HashMap;

public interface Font {

    /**
     * Font family names per platform; systemTypeface picks the one for the running device.
     */
    public static class Typeface {
        String typefaceiOS;
        String typefaceAndroid;
        String typefaceWeb;

        public Typeface(String iOS, String Android, String Web) {
            typefaceiOS = iOS;
            typefaceAndroid = Android;
            typefaceWeb = Web;
        }
    }

    /**
     * CSS-style numeric weights; toString gives the number, so BOLD prints 700.
     */
    static enum Weight {
        THIN(100), LIGHTER(200), LIGHT(300), REGULAR(400), MEDIUM(500), HEAVY(600), BOLD(700), BOLDER(800), BLACK(900);

        int weight;

        Weight(int weight) {
            this.weight = weight;
        }

        public String toString() {
            return "" + weight;
        }

        /**
         * Moves one step toward REGULAR: THIN becomes LIGHTER, BLACK becomes BOLDER, and LIGHT,
         * REGULAR and MEDIUM all become REGULAR.
         */
        private Weight nextWeight() {
            switch (this) {
            case THIN:
                return LIGHTER;
            case LIGHTER:
                return LIGHT;
            case HEAVY:
                return MEDIUM;
            case BOLD:
                return HEAVY;
            case BOLDER:
                return BOLD;
            case BLACK:
                return BOLDER;
            default:
                return REGULAR;
            }
        }

    }

    public static class Stored {
        /**
         * Entries are keyed by the implementing object, and the code here never removes them.
         */
        private static HashMap<Font, Stored> fonts = new HashMap<Font, Stored>();
        private Typeface typeface;
        private float size;
        private Weight weight;
        private Color color;
        private boolean italic;
    }

    /**
     * Overwrites everything except italic, which stays as set.
     */
    public default void setFont(Typeface typeface, float size, Weight weight, Color color) {
        Stored stored = Stored.fonts.get(this);
        if (stored == null) {
            stored = new Stored();
            Stored.fonts.put(this, stored);
        }
        stored.typeface = typeface;
        stored.size = size;
        stored.weight = weight;
        stored.color = color;
    }

    /**
     * Uses the framework's default typeface.
     */
    public default void setFont(float size, Weight weight, Color color) { setFont(XVL.defaultTypeface, size, weight, color); }

    /**
     * Can run before setFont, in which case the entry it creates has no typeface, size or colour
     * until setFont fills them.
     */
    public default void setItalic() {
        Stored stored = Stored.fonts.get(this);
        if (stored == null) {
            stored = new Stored();
            Stored.fonts.put(this, stored);
        }
        stored.italic = true;
    }

    /**
     * Web is the fallback for any platform other than Android and iOS.
     */
    public default String systemTypeface() {
        switch (XVL.device.platform()) {
        case ANDROID:
            return typeface().typefaceAndroid;
        case IOS:
            return typeface().typefaceiOS;
        default:
            return typeface().typefaceWeb;
        }
    }

    public default Typeface typeface() { return Stored.fonts.get(this).typeface; }
    public default float size() { return Stored.fonts.get(this).size; }
    /**
     * In high-contrast mode the stored weight is shifted one step by nextWeight.
     */
    public default Weight weight() { Weight weight = Stored.fonts.get(this).weight; return XVL.screen.isHighContrast() ? weight.nextWeight() : weight; }
    public default boolean isItalic() { return Stored.fonts.get(this).italic; }
    /**
     * Delegates to the stored Color for the given state and contrast.
     */
    public default int color(BaseView.State state, boolean contrast) { return color().getColor(state, contrast); }
    public default Color color() { return Stored.fonts.get(this).color; }
}
