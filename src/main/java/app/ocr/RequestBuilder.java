/*
 * Builder whose two add methods each call zbn() and then hand the object from the given builder's
 * zbk() to a static ResultCollection method.
 */
package app.ocr;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbtz;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuf;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvn;

public final class RequestBuilder extends zbtz implements zbvn {
    public RequestBuilder(zbuf message) {
        super(message);
    }

    public final void addEntry(ResultBuilder2 builder) {
        this.zbn();
        // Throws ClassCastException unless zba is a ResultCollection and zbk returns a
        // ResultEntry.
        ResultCollection.addWriter(((ResultCollection) this.zba), ((ResultEntry) builder.zbk()));
    }

    public final void addCandidate(LogFileExporter builder) {
        this.zbn();
        ResultCollection.addContinuation(((ResultCollection) this.zba), ((UploadContinuation) builder.zbk()));
    }
}
