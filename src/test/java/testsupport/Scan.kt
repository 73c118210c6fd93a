package testsupport

import com.google.mlkit.common.internal.MlKitInitProvider
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource
import java.lang.reflect.Proxy
import org.robolectric.Robolectric

/**
 * ML Kit started as a device starts it with the app's process, from the manifest's own MlKitInitProvider (its
 * ProviderInfo, authority included): Robolectric creates a manifest's providers only when first asked for, and a
 * process starts ML Kit once.
 */
fun startMlKit() {
    mlKit
}

private val mlKit by lazy { Robolectric.setupContentProvider(MlKitInitProvider::class.java) }

/** What a scanner's frame processor reports for a QR code of [value], read as [type]. */
fun scannedCode(value: String, type: Int = Barcode.TYPE_TEXT): Barcode = Barcode(
    Proxy.newProxyInstance(BarcodeSource::class.java.classLoader, arrayOf(BarcodeSource::class.java)) { _, method, _ ->
        when (method.name) {
            "getRawValue", "getDisplayValue" -> value
            "getFormat" -> Barcode.FORMAT_QR_CODE
            "getValueType" -> type
            else -> null
        }
    } as BarcodeSource
)
