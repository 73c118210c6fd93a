/*
 * Checks through zza whether an int falls in an accepted set chosen by rangeKind; the five shared
 * instances cover kinds 0 to 4, and ScanConfigProto passes RANGE_MEDIUM in its schema data.
 */
package app.barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzel;

import ranges.RangeUtil;
import lists.ListUtil;

public final class RangeVerifier implements zzel {
    public static final RangeVerifier RANGE_SMALL;
    public static final RangeVerifier RANGE_MEDIUM;
    public static final RangeVerifier RANGE_LARGE;
    public static final RangeVerifier RANGE_XLARGE;
    public static final RangeVerifier RANGE_XXLARGE;

    public final int rangeKind;

    static {
        RANGE_SMALL = new RangeVerifier(0);
        RANGE_MEDIUM = new RangeVerifier(1);
        RANGE_LARGE = new RangeVerifier(2);
        RANGE_XLARGE = new RangeVerifier(3);
        RANGE_XXLARGE = new RangeVerifier(4);
    }

    public RangeVerifier(int rangeKind) {
        this.rangeKind = rangeKind;
    }

    @Override
    public final boolean zza(int value) {
        // Kind 0 accepts 0–2 and kind 1 accepts 0–4, so 3 fails RANGE_SMALL but passes
        // RANGE_MEDIUM; kinds 2 and 3 defer to helpers and treat nonzero as accepted, and kind 4
        // (RANGE_XXLARGE) falls to default with kind 0's set.
        switch (rangeKind) {
            case 0:
                return value == 0 || value == 1 || value == 2;
            case 1:
                return value == 0 || value == 1 || value == 2 || value == 3 || value == 4;
            case 2:
                return ListUtil.isValid(value) != 0;
            case 3:
                return RangeUtil.isInRange(value) != 0;
            default:
                return value == 0 || value == 1 || value == 2;
        }
    }
}
