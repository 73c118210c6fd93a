/*
 * Fixed set of ten zbuj instances, each holding an integer level; zba says whether a given int is
 * accepted at that level. Result and Session put FULL and KOREAN into their zbA arrays.
 */
package app.ocr;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuj;

public final class Feature implements zbuj {
    public static final Feature BASIC = new Feature(0);
    public static final Feature STANDARD = new Feature(1);
    public static final Feature EXTENDED = new Feature(2);
    public static final Feature FULL = new Feature(3);
    public static final Feature LEGACY = new Feature(4);
    public static final Feature LATIN = new Feature(5);
    public static final Feature CHINESE = new Feature(6);
    public static final Feature JAPANESE = new Feature(7);
    public static final Feature KOREAN = new Feature(8);
    public static final Feature DEVANAGARI = new Feature(9);
    /**
     * Set at construction, and the only state zba reads to choose its accepted set.
     */
    public final int level;

    // Tells whether the given value is allowed for this verifier.
    @Override
    public final boolean zba(int algorithm) {
        boolean result;
        // Accepted sets by level: 0, 2 and 7 accept 0 to 2; 3 and 4 accept 0 to 4; 6 accepts 0 and
        // 2 but not 1; 1, 5, 8 and any other level accept 0 and 1.
        switch (this.level) {
            case 0:
                result = algorithm != 0 ? algorithm != 1 ? algorithm == 2 : true : true;
                break;
            case 1:
                result = algorithm != 0 ? algorithm == 1 : true;
                break;
            case 2:
                result = algorithm != 0 ? algorithm != 1 ? algorithm == 2 : true : true;
                break;
            case 3:
            case 4:
                result =  algorithm != 0 ? algorithm != 1 ? algorithm != 2 ? algorithm != 3 ? algorithm == 4 : true : true : true : true;
                break;
            case 5:
                result = algorithm != 0 ? algorithm == 1 : true;
                break;
            case 6:
                // For CHINESE, at level 6, zba(1) is false and zba(2) is true.
                result = algorithm != 0 ? algorithm == 2 : true;
                break;
            case 7:
                result = algorithm != 0 ? algorithm != 1 ? algorithm == 2 : true : true;
                break;
            case 8:
                result = algorithm != 0 ? algorithm == 1 : true;
                break;
            default:
                result = algorithm != 0 ? algorithm == 1 : true;
                break;
        }
        // Negative inputs fail at every level, because each branch tests only against values from
        // 0 upward.
        return result;
    }

    public Feature(int i) {
        this.level = i;
    }
}
