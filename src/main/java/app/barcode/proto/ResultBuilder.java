/*
 * Fills in a ResultCodeProto through a builder: each setter calls zzm() first, then writes through
 * ResultCodeProto's static setters into zza, which must hold a ResultCodeProto or the cast throws.
 */
package app.barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class ResultBuilder extends zzeb implements zzfn {
    public ResultBuilder(zzeh messageLite) {
        super(messageLite);
    }

    public final void setFormat(int format) {
        zzm();
        ResultCodeProto.setFormat(format, (ResultCodeProto) this.zza);
    }

    public final void setValueType(int valueType) {
        zzm();
        ResultCodeProto.setValueType(valueType, (ResultCodeProto) this.zza);
    }
}
