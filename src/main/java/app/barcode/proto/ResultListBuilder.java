/*
 * Builds a DimenUtil message: setEntry calls zzm(), then hands zza, the index and the entry to
 * DimenUtil.insertEntry, so zza must hold a DimenUtil or the cast throws.
 */
package app.barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class ResultListBuilder extends zzeb implements zzfn {
    public ResultListBuilder(zzeh messageLite) {
        super(messageLite);
    }

    public final void setEntry(int index, ResultCodeProto entry) {
        zzm();
        DimenUtil.insertEntry((DimenUtil) this.zza, index, entry);
    }
}
