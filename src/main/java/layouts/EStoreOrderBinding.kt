package layouts

import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelvotec.ui.scan.camera.CameraSourcePreview

/**
 * The views of a camera scan page, one constructor per page: the ticket code scan (its hint and the
 * "can't scan" link), the city payment QR scan (its instructions and prompt) and the parking ticket
 * scan (the barcode/QR mode titles and the parking lot spinner). Only the views of the page it was
 * built from are set.
 */
class EStoreOrderBinding private constructor(
    val root: ConstraintLayout,
    val preview: CameraSourcePreview,
    val progressDialog: IncludedLayoutBinding,
) {
    lateinit var scanHint: TextView
    lateinit var ticketNotScan: TextView
    lateinit var instructionLayout: ConstraintLayout
    lateinit var promptText: TextView
    lateinit var spinner: Spinner
    lateinit var titleBarcode: TextView
    lateinit var titleQrcode: TextView

    constructor(
        root: ConstraintLayout,
        preview: CameraSourcePreview,
        progressDialog: IncludedLayoutBinding,
        scanHint: TextView,
        ticketNotScan: TextView,
    ) : this(root, preview, progressDialog) {
        this.scanHint = scanHint
        this.ticketNotScan = ticketNotScan
    }

    constructor(
        root: ConstraintLayout,
        preview: CameraSourcePreview,
        instructionLayout: ConstraintLayout,
        progressDialog: IncludedLayoutBinding,
        promptText: TextView,
    ) : this(root, preview, progressDialog) {
        this.instructionLayout = instructionLayout
        this.promptText = promptText
    }

    constructor(
        root: ConstraintLayout,
        preview: CameraSourcePreview,
        progressDialog: IncludedLayoutBinding,
        spinner: Spinner,
        titleBarcode: TextView,
        titleQrcode: TextView,
    ) : this(root, preview, progressDialog) {
        this.spinner = spinner
        this.titleBarcode = titleBarcode
        this.titleQrcode = titleQrcode
    }
}
