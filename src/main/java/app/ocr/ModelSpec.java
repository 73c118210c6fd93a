/*
 * Groups a name string, three zbun fields filled from zbuf.zby, a zbmk, a zbbe and a bits word
 * into one zbuf subclass registered with zbD at load; zbb returns the shared default, new
 * instances, an ElementBuilder on that default, or a seven-entry zbA schema array.
 */
package app.ocr;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbbe;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbmk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuf;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbun;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvn;

public final class ModelSpec extends zbuf implements zbvn {
    private static final ModelSpec DEFAULT_INSTANCE = new ModelSpec();
    private String modelName;
    private zbun inputs;
    private zbun outputs;
    private int bits;
    private zbmk source;
    private zbun tensors;
    private zbbe options;

    static {
        zbuf.zbD(ModelSpec.class, DEFAULT_INSTANCE);
    }

    /**
     * This constructor also runs for DEFAULT_INSTANCE, so the default gets the same zby results;
     * source and options are not assigned and stay null.
     */
    public ModelSpec() {
        this.modelName = "";
        this.inputs = zbuf.zby();
        this.outputs = zbuf.zby();
        this.tensors = zbuf.zby();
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
                return zbuf.zbA(DEFAULT_INSTANCE, "", new Object[] {"", "", "", "", "", "", ""});
            case 3:
                return new app.ocr.ModelSpec();
            case 4:
                return new ElementBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
