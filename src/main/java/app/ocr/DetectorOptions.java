/*
 * Ten instance fields in a zbuf subclass whose shared default is registered with zbuf.zbD at class
 * load; zbb answers numbered operation requests with that default, a fresh instance, a
 * BlockBuilder over the default, or a zbuf.zbA schema array.
 */
package app.ocr;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuf;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvn;

public final class DetectorOptions extends zbuf implements zbvn {
    private static final DetectorOptions DEFAULT_INSTANCE = new DetectorOptions();
    private int bits;
    private int mode;
    private float minScore;
    private int batchSize;
    private int maxResults;
    private float iouThreshold;
    private float nmsThreshold;
    private float scale;
    private boolean enabled;
    private boolean useGpu;

    static {
        // Static initialization follows source order, so DEFAULT_INSTANCE is already built when
        // zbD receives it.
        zbuf.zbD(DetectorOptions.class, DEFAULT_INSTANCE);
    }

    /**
     * bits and scale are not assigned here and keep the Java defaults 0 and 0.0F.
     */
    public DetectorOptions() {
        this.maxResults = -1;
        this.minScore = 0.3F;
        this.batchSize = 5;
        this.iouThreshold = 0.5F;
        this.mode = 1;
        this.enabled = true;
        this.nmsThreshold = 0.85F;
        this.useGpu = true;
    }

    // Dispatch by operation: 0 initialization state, 2 field schema, 3 new instance, 4 builder, 5 default instance.
    @Override
    public final Object zbb(int method, Object argument, Object extra) {
        // Subtracting one maps an argument of 1 to case 0 and 6 to case 5; 0 or 7 falls to default
        // and returns null.
        switch(method - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return zbuf.zbA(DEFAULT_INSTANCE, "", new Object[] {"", "", "", "", "", "", Feature.EXTENDED, "", "", "", ""});
            case 3:
                return new app.ocr.DetectorOptions();
            case 4:
                return new BlockBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
