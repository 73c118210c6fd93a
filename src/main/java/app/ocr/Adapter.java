/*
 * Subclass of zbua that passes its zbub argument to the superclass and adds nothing.
 */
package app.ocr;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbua;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbub;

public final class Adapter extends zbua {
    public Adapter(zbub zbub) {
        super(zbub);
    }
}
