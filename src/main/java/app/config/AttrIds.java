/*
 * Holds three static arrays of attribute ids, named fontAttrs, sizeAttrs and colorAttrs, for other
 * code to read; the numbers are resource ids and are kept as given.
 */
package app.config;

// Styleable attribute id arrays.
public abstract class AttrIds {

    public static final int[] fontAttrs = {
            16843296,
            2130968755,
            2130968756,
            2130968757,
            2130968758,
    };

    public static final int[] sizeAttrs = {
            2130969018,
            2130969701,
            2130970107,
    };

    public static final int[] colorAttrs = {
            2130969068,
            2130969266,
            2130969730,
            2130969731,
            2130969732,
            2130969889,
    };
}
