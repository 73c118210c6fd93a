/*
 * Builder over zbtz whose setKind calls zbn() first and then writes kind through Result.setKind on
 * the Result held in zba.
 */
package app.ocr;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbtz;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuf;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvn;

public final class ResultBuilder extends zbtz implements zbvn {
    public final void setKind(int chip) {
        zbn();
        Result.setKind((Result) this.zba, chip);
    }

    public ResultBuilder(zbuf zbuf) {
        super(zbuf);
    }
}
