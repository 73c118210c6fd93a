/*
 * Builder that only passes its zbuf message to the zbtz constructor; Label, LabelList, ModelSpec,
 * RecognitionRequest and ResultHolder create it.
 */
package app.ocr;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbtz;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuf;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvn;

public final class ElementBuilder extends zbtz implements zbvn {
    public ElementBuilder(zbuf message) {
        super(message);
    }
}
