/*
 * Builds a table from ReadableType ordinals to the case numbers String 1, Number 2 and Boolean 3,
 * with any other type left at 0. Each store is guarded, so a constant missing at runtime leaves
 * its slot at 0 instead of failing class setup.
 */
package elrolin;

import com.facebook.react.bridge.ReadableType;

public abstract class ReadableTypeIndex {
    public static final int[] $SwitchMap$com$facebook$react$bridge$ReadableType;

    // Maps ReadableType ordinals to switch case numbers.
    static {
        int[] ordinals = new int[ReadableType.values().length];
        try {
            ordinals[ReadableType.String.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ReadableType.Number.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ReadableType.Boolean.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$facebook$react$bridge$ReadableType = ordinals;
    }
}
