package app.ocr;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuf;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvn;

public final class Label2 extends zbuf implements zbvn {
    private static final Label2 DEFAULT_INSTANCE = new Label2();
    private int bits;
    private String value = "";

    static {
        zbuf.zbD(Label2.class, DEFAULT_INSTANCE);
    }

    // Dispatch by operation: 0 initialization state, 2 field schema, 3 new instance, 4 builder, 5 default instance.
    @Override
    public final Object zbb(int method, Object argument, Object extra) {
        switch(method - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return zbuf.zbA(DEFAULT_INSTANCE, "", new Object[] {"", ""});
            case 3:
                return new app.ocr.Label2();
            case 4:
                return new ElementBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
