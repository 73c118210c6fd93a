/*
 * A message type holding a zbun list and a title string with a bitField0. zbb dispatches on i
 * minus one to a marker byte, a zbA result, a new instance, a BlockBuilder or the shared default.
 * The static block registers that default with zbuf.zbD.
 */
package app.ocr;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuf;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbun;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvn;

public final class RepeatedTitleMessage extends zbuf implements zbvn {
    private static final RepeatedTitleMessage DEFAULT_INSTANCE;

    private int bitField0;
    /**
     * The list starts from zbuf.zby() rather than null.
     */
    private zbun items_ = zbuf.zby();
    private String title_ = "";

    public RepeatedTitleMessage() {
    }

    @Override
    public final Object zbb(int i, Object obj, Object obj2) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // IndexedNameMessage.class sits third in the array given to zbA, so this type
                // refers to IndexedNameMessage from the same package.
                return zbuf.zbA(DEFAULT_INSTANCE, "", new Object[]{"", "", IndexedNameMessage.class, ""});
            case 3:
                return new RepeatedTitleMessage();
            case 4:
                return new BlockBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        RepeatedTitleMessage instance = new RepeatedTitleMessage();
        DEFAULT_INSTANCE = instance;
        zbuf.zbD(RepeatedTitleMessage.class, instance);
    }
}
