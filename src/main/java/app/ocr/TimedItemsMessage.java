/*
 * A message type holding two zbun lists, a label and a long timestamp. zbb dispatches on i minus
 * one to a marker byte, a zbA result, a new instance, a BlockBuilder or the shared default. The
 * static block builds that default and registers it with zbuf.zbD.
 */
package app.ocr;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuf;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbun;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvn;

public final class TimedItemsMessage extends zbuf implements zbvn {
    private static final TimedItemsMessage DEFAULT_INSTANCE;

    private int bitField0;
    /**
     * Both lists start from zbuf.zby() rather than null.
     */
    private zbun extras_ = zbuf.zby();
    private zbun items_ = zbuf.zby();
    private String label_ = "";
    private long timestamp_;

    public TimedItemsMessage() {
    }

    @Override
    public final Object zbb(int i, Object obj, Object obj2) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // TimingMessage.class is the fifth of six array entries, so this type refers to
                // TimingMessage from the same package.
                return zbuf.zbA(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", TimingMessage.class, ""});
            case 3:
                return new TimedItemsMessage();
            case 4:
                return new BlockBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        TimedItemsMessage instance = new TimedItemsMessage();
        DEFAULT_INSTANCE = instance;
        zbuf.zbD(TimedItemsMessage.class, instance);
    }
}
