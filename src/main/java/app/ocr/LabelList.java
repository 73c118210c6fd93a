/*
 * Wraps one Label reference plus a bits word; class-load registration and the zbb operations
 * follow the same pattern as Label, including an ElementBuilder as builder.
 */
package app.ocr;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuf;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvn;

public final class LabelList extends zbuf implements zbvn {
    private static final LabelList DEFAULT_INSTANCE = new LabelList();
    private int bits;
    /**
     * Never assigned in this class, so it stays null in the default instance and in every instance
     * case 3 creates.
     */
    private Label label;

    static {
        zbuf.zbD(LabelList.class, DEFAULT_INSTANCE);
    }

    // Dispatch by operation: 0 initialization state, 2 field schema, 3 new instance, 4 builder, 5 default instance.
    @Override
    public final Object zbb(int method, Object argument, Object extra) {
        switch(method - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return zbuf.zbA(DEFAULT_INSTANCE, "", new Object[] {"", ""});
            case 3:
                return new app.ocr.LabelList();
            case 4:
                return new ElementBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
