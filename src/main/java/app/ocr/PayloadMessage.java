/*
 * A message type holding a payload object and a zbun list. Unlike its siblings, it keeps a cached
 * byte that case 0 of zbb returns. The default case overwrites that byte, setting 0 when obj is
 * null and 1 otherwise. The static block registers the shared default with zbuf.zbD.
 */
package app.ocr;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbadm;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuf;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbun;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvn;

public final class PayloadMessage extends zbuf implements zbvn {
    private static final PayloadMessage DEFAULT_INSTANCE;

    private int bitField0 = 0;
    private Object payload;
    private zbun extras_ = zbuf.zby();
    /**
     * Starts at 2, a value the default case never stores, so case 0 reports 2 until that case has
     * run once.
     */
    private byte memoizedIsInitialized = 2;

    public PayloadMessage() {
    }

    @Override
    public final Object zbb(int i, Object obj, Object obj2) {
        int i3;
        // For example, i = 2 with obj null reaches the default case and stores 0. A later call
        // with i = 1 then returns 0 instead of 2.
        switch (i - 1) {
            case 0:
                return Byte.valueOf(this.memoizedIsInitialized);
            case 2:
                return zbuf.zbA(DEFAULT_INSTANCE, "", new Object[]{"", "", "", zbadm.class});
            case 3:
                return new PayloadMessage();
            case 4:
                return new BlockBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // Caches the initialization state reported by the runtime.
                if (obj == null) {
                    // A null obj records 0.
                    i3 = 0;
                } else {
                    // Any non-null obj records 1, whatever its value.
                    i3 = 1;
                }
                byte b = (byte) i3;
                this.memoizedIsInitialized = b;
                return null;
        }
    }

    static {
        PayloadMessage instance = new PayloadMessage();
        DEFAULT_INSTANCE = instance;
        zbuf.zbD(PayloadMessage.class, instance);
    }
}
