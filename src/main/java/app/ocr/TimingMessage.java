/*
 * A message type holding three longs and a float duration. zbb dispatches on i minus one to a
 * marker byte, a zbA result, a new instance, a BlockBuilder or the shared default. The static
 * block builds that default and registers it with zbuf.zbD.
 */
package app.ocr;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuf;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvn;

public final class TimingMessage extends zbuf implements zbvn {
    private static final TimingMessage DEFAULT_INSTANCE;

    private int bitField0;
    private long screen;
    private long endTime;
    private long startTime;
    private float duration;

    public TimingMessage() {
    }

    @Override
    public final Object zbb(int i, Object obj, Object obj2) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // Five string entries, and no class object, are handed to zbA together with
                // DEFAULT_INSTANCE.
                return zbuf.zbA(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            case 3:
                return new TimingMessage();
            case 4:
                return new BlockBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        TimingMessage instance = new TimingMessage();
        DEFAULT_INSTANCE = instance;
        zbuf.zbD(TimingMessage.class, instance);
    }
}
