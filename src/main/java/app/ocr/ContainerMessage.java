/*
 * Holds one message type whose zbb method answers a numbered request (i minus one). It can return
 * a marker byte, a zbA result built from the shared default instance, a fresh instance, an
 * ElementBuilder wrapping the default, or the default itself. The static block builds that default
 * once and registers it with zbuf.zbD.
 */
package app.ocr;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbaiv;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuf;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvn;

public final class ContainerMessage extends zbuf implements zbvn {
    private static final ContainerMessage DEFAULT_INSTANCE;

    private int bitField0;
    private zbaiv header;
    private int count;
    private int mode;
    private String name_ = "";

    public ContainerMessage() {
        // Every instance starts with mode 93, and that includes the shared default, because the
        // static block builds it through this constructor.
        this.mode = 93;
    }

    @Override
    public final Object zbb(int i, Object obj, Object obj2) {
        // For example, i = 4 gives case 3 and a new ContainerMessage. i = 2 gives case 1, which is
        // not listed, so it falls to null like any other value outside 0, 2, 3, 4 and 5.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return zbuf.zbA(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            case 3:
                return new ContainerMessage();
            case 4:
                return new ElementBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        ContainerMessage instance = new ContainerMessage();
        DEFAULT_INSTANCE = instance;
        zbuf.zbD(ContainerMessage.class, instance);
    }
}
