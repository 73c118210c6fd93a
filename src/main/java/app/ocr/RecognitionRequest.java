/*
 * Holds a zbja, a zbdy, an int, a zbafq and a StatusFlagMessage with a bits word, registered with
 * zbuf.zbD at load; unlike most classes here, zbb both reports and rewrites a cached
 * initialization byte, and its builder operation returns an ElementBuilder.
 */
package app.ocr;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbafq;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbdy;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbja;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuf;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvn;

public final class RecognitionRequest extends zbuf implements zbvn {
    private static final RecognitionRequest DEFAULT_INSTANCE = new RecognitionRequest();
    private int bits;
    private zbja rotation;
    private zbdy options;
    private int width;
    private zbafq imageInfo;
    private StatusFlagMessage model;
    /**
     * Three states: 2 from the constructor until zbb case 1 runs, then 0 or 1 depending on that
     * call's argument.
     */
    private byte initialized;

    static {
        zbuf.zbD(RecognitionRequest.class, DEFAULT_INSTANCE);
    }

    public RecognitionRequest() {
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
                // A null argument stores 0, any other object stores 1; for example passing the
                // request itself turns 2 into 1. Unlisted codes also land here and overwrite the
                // byte.
                byte state = argument == null ? (byte) 0 : (byte) 1;
                this.initialized = state;
                return null;
            case 2:
                return zbuf.zbA(DEFAULT_INSTANCE, "", new Object[] {"", "", "", "", Feature.JAPANESE, "", ""});
            case 3:
                return new app.ocr.RecognitionRequest();
            case 4:
                return new ElementBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
