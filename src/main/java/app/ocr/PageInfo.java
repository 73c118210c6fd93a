/*
 * Combines a zbdg, a ContainerMessage and an int with a bits word, registered with zbuf.zbD when
 * loaded; zbb answers with the shared default, a new instance, a BlockBuilder or a schema array.
 */
package app.ocr;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbdg;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuf;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvn;

public final class PageInfo extends zbuf implements zbvn {
    private static final PageInfo DEFAULT_INSTANCE = new PageInfo();
    private int bits;
    /**
     * No constructor is declared, so size and layout start null and pageIndex at 0.
     */
    private zbdg size;
    private ContainerMessage layout;
    private int pageIndex;

    static {
        zbuf.zbD(PageInfo.class, DEFAULT_INSTANCE);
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
                // Feature.STANDARD sits third in the array and is its one entry that is not a
                // string.
                return zbuf.zbA(DEFAULT_INSTANCE, "", new Object[] {"", "", Feature.STANDARD, "", ""});
            case 3:
                return new app.ocr.PageInfo();
            case 4:
                return new BlockBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
