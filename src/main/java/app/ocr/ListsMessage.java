/*
 * A message type holding a zbgo header and two zbun lists. zbb dispatches on i minus one to a
 * marker byte, a zbA result, a new instance, a BlockBuilder or the shared default. The static
 * block builds that default and registers it with zbuf.zbD. Unlike several sibling types, its
 * header is typed zbgo rather than zbaiv.
 */
package app.ocr;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbcw;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbgo;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbjg;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuf;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbun;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvn;

public final class ListsMessage extends zbuf implements zbvn {
    private static final ListsMessage DEFAULT_INSTANCE;

    private int bitField0;
    private zbgo header;
    /**
     * Both lists start from zbuf.zby() instead of null, so a new instance begins with a list
     * object in each field.
     */
    private zbun items_ = zbuf.zby();
    private zbun extras_ = zbuf.zby();

    public ListsMessage() {
    }

    @Override
    public final Object zbb(int i, Object obj, Object obj2) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // Besides the string entries, the array carries zbjg.class and zbcw.class. It is
                // handed to zbA together with DEFAULT_INSTANCE.
                return zbuf.zbA(DEFAULT_INSTANCE, "", new Object[]{"", "", "", zbjg.class, "", zbcw.class});
            case 3:
                return new ListsMessage();
            case 4:
                return new BlockBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        ListsMessage instance = new ListsMessage();
        DEFAULT_INSTANCE = instance;
        zbuf.zbD(ListsMessage.class, instance);
    }
}
