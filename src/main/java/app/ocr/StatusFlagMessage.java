/*
 * A message type holding a flag, a LabelList, a zbaiv header and a name. zbb dispatches on i minus
 * one to a marker byte, a zbA result, a new instance, an ElementBuilder or the shared default. The
 * static block builds that default and registers it with zbuf.zbD.
 */
package app.ocr;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbaiv;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuf;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvn;

public final class StatusFlagMessage extends zbuf implements zbvn {
    private static final StatusFlagMessage DEFAULT_INSTANCE;

    private int bitField0;
    private boolean enabled;
    private LabelList extra;
    private zbaiv header;
    private String name_ = "";

    public StatusFlagMessage() {
    }

    @Override
    public final Object zbb(int i, Object obj, Object obj2) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return zbuf.zbA(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            case 3:
                return new StatusFlagMessage();
            case 4:
                // Like ContainerMessage and FlagMessage, this type hands out an ElementBuilder
                // rather than the BlockBuilder used by the other types here.
                return new ElementBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        StatusFlagMessage instance = new StatusFlagMessage();
        DEFAULT_INSTANCE = instance;
        zbuf.zbD(StatusFlagMessage.class, instance);
    }
}
