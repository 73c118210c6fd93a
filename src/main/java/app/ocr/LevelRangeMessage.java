/*
 * A message type holding a minimum and a maximum level. zbb dispatches on i minus one to a marker
 * byte, a zbA result, a new instance, a BlockBuilder or the shared default. The static block
 * registers that default with zbuf.zbD.
 */
package app.ocr;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuf;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvn;

public final class LevelRangeMessage extends zbuf implements zbvn {
    private static final LevelRangeMessage DEFAULT_INSTANCE;

    private int bitField0;
    private int maxLevel;
    private int minLevel;

    public LevelRangeMessage() {
        // A fresh instance, including the default, holds the range 1 to 5 rather than zeros.
        this.minLevel = 1;
        this.maxLevel = 5;
    }

    @Override
    public final Object zbb(int i, Object obj, Object obj2) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // Feature.LEVEL_RANGE is the third of the four array entries handed to zbA.
                return zbuf.zbA(DEFAULT_INSTANCE, "", new Object[]{"", "", Feature.LEVEL_RANGE, ""});
            case 3:
                return new LevelRangeMessage();
            case 4:
                return new BlockBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        LevelRangeMessage instance = new LevelRangeMessage();
        DEFAULT_INSTANCE = instance;
        zbuf.zbD(LevelRangeMessage.class, instance);
    }
}
