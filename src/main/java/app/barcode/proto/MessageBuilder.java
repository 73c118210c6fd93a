/*
 * Gives a builder over any zzeh message; BarcodeMessage, ItemListMessage, ScanConfigProto,
 * StringPairProto and TextPairProto return one from zzg request 5, wrapping their default
 * instance.
 */
package app.barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class MessageBuilder extends zzeb implements zzfn {
    public MessageBuilder(zzeh messageLite) {
        super(messageLite);
    }
}
