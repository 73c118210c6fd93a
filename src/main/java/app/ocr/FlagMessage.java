/*
 * A message type holding a flag, a count, a header, a level and a string. Its zbb method
 * dispatches on i minus one to a marker byte, a zbA result, a new instance, an ElementBuilder or
 * the shared default. The static block registers that default with zbuf.zbD.
 */
package app.ocr;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbaiv;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuf;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvn;

public final class FlagMessage extends zbuf implements zbvn {
    private static final FlagMessage DEFAULT_INSTANCE;

    private int bitField0;
    private boolean enabled;
    private int count;
    private zbaiv header;
    private int level;
    private String text_ = "";

    public FlagMessage() {
    }

    @Override
    public final Object zbb(int i, Object obj, Object obj2) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // The array given to zbA ends with Feature.DEVANAGARI after six string entries. It
                // is handed to zbA together with DEFAULT_INSTANCE.
                return zbuf.zbA(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", Feature.DEVANAGARI});
            case 3:
                return new FlagMessage();
            case 4:
                return new ElementBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        FlagMessage instance = new FlagMessage();
        DEFAULT_INSTANCE = instance;
        zbuf.zbD(FlagMessage.class, instance);
    }
}
