package app.ocr;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuf;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvn;

public final class NamedFlagMessage extends zbuf implements zbvn {
    private static final NamedFlagMessage DEFAULT_INSTANCE;

    private int bitField0;
    private String name_ = "";
    private boolean value_;

    public NamedFlagMessage() {
    }

    @Override
    public final Object zbb(int i, Object obj, Object obj2) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return zbuf.zbA(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new NamedFlagMessage();
            case 4:
                return new BlockBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        NamedFlagMessage instance = new NamedFlagMessage();
        DEFAULT_INSTANCE = instance;
        zbuf.zbD(NamedFlagMessage.class, instance);
    }
}
