/*
 * A message type holding a single zbun list and no bitField0. zbb dispatches on i minus one to a
 * marker byte, a zbA result, a new instance, a BlockBuilder or the shared default. The static
 * block builds that default and registers it with zbuf.zbD.
 */
package app.ocr;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuf;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbun;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvn;

public final class RepeatedReferenceMessage extends zbuf implements zbvn {
    private static final RepeatedReferenceMessage DEFAULT_INSTANCE;

    /**
     * The list starts from zbuf.zby() rather than null.
     */
    private zbun items_ = zbuf.zby();

    public RepeatedReferenceMessage() {
    }

    @Override
    public final Object zbb(int i, Object obj, Object obj2) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // RepeatedItem.class is the class entry passed to zbA, after one string entry.
                return zbuf.zbA(DEFAULT_INSTANCE, "", new Object[]{"", RepeatedItem.class});
            case 3:
                return new RepeatedReferenceMessage();
            case 4:
                return new BlockBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        RepeatedReferenceMessage instance = new RepeatedReferenceMessage();
        DEFAULT_INSTANCE = instance;
        zbuf.zbD(RepeatedReferenceMessage.class, instance);
    }
}
