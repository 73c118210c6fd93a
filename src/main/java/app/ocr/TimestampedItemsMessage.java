/*
 * A message type holding a long timestamp and a zbun list. zbb dispatches on i minus one to a
 * marker byte, a zbA result, a new instance, a BlockBuilder or the shared default. The static
 * block registers that default with zbuf.zbD.
 */
package app.ocr;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuf;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbun;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvn;

public final class TimestampedItemsMessage extends zbuf implements zbvn {
    private static final TimestampedItemsMessage DEFAULT_INSTANCE;

    private int bitField0;
    private long timestamp;
    /**
     * The list starts from zbuf.zby() rather than null.
     */
    private zbun items_ = zbuf.zby();

    public TimestampedItemsMessage() {
    }

    @Override
    public final Object zbb(int i, Object obj, Object obj2) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // No class object appears in this array, only three string entries, unlike the
                // list-holding types that name a class for zbA.
                return zbuf.zbA(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new TimestampedItemsMessage();
            case 4:
                return new BlockBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        TimestampedItemsMessage instance = new TimestampedItemsMessage();
        DEFAULT_INSTANCE = instance;
        zbuf.zbD(TimestampedItemsMessage.class, instance);
    }
}
