/*
 * A message type pairing a string with an int, with a bitField0 beside them. zbb dispatches on i
 * minus one to a marker byte, a zbA result, a new instance, a BlockBuilder or the shared default.
 * The static block builds that default and registers it with zbuf.zbD.
 */
package app.ocr;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuf;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvn;

public final class IndexedNameMessage extends zbuf implements zbvn {
    private static final IndexedNameMessage DEFAULT_INSTANCE;

    private int bitField0;
    private String name_ = "";
    private int value_;

    public IndexedNameMessage() {
    }

    @Override
    public final Object zbb(int i, Object obj, Object obj2) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return zbuf.zbA(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new IndexedNameMessage();
            case 4:
                return new BlockBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        // The instance exists before DEFAULT_INSTANCE is assigned and registered. Because the
        // field is static final, cases 4 and 5 of zbb use this same object for as long as the
        // class is loaded.
        IndexedNameMessage instance = new IndexedNameMessage();
        DEFAULT_INSTANCE = instance;
        zbuf.zbD(IndexedNameMessage.class, instance);
    }
}
