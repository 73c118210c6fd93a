/*
 * Holds a zbbk, a BarcodeClickListener, a boolean, a zbbe and a bits word, and like
 * RecognitionRequest keeps a cached initialization byte in zbb; its builder operation differs,
 * returning a BlockBuilder.
 */
package app.ocr;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbbe;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbbk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuf;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvn;

public final class TextLine extends zbuf implements zbvn {
    private static final TextLine DEFAULT_INSTANCE = new TextLine();
    private int bits;
    private zbbk confidence;
    private BarcodeClickListener language;
    private boolean isVertical;
    private byte initialized;
    private zbbe text;

    static {
        zbuf.zbD(TextLine.class, DEFAULT_INSTANCE);
    }

    public TextLine() {
        // The value 2 is what case 0 reports until case 1 or an unlisted code stores 0 or 1.
        this.initialized = (byte) 2;
    }

    // Dispatch by operation: 0 initialization state, 2 field schema, 3 new instance, 4 builder, 5 default instance.
    @Override
    public final Object zbb(int method, Object argument, Object extra) {
        switch(method - 1) {
            case 0:
                return this.initialized;
            case 1:
            default:
                // Example: case 1 with a null argument stores 0, so later case 0 calls report 0
                // rather than 2.
                byte state = argument == null ? (byte) 0 : (byte) 1;
                this.initialized = state;
                return null;
            case 2:
                return zbuf.zbA(DEFAULT_INSTANCE, "", new Object[] {"", "", "", "", ""});
            case 3:
                return new app.ocr.TextLine();
            case 4:
                return new BlockBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
