package app.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import layouts.IncludedLayoutBinding

/**
 * The views of the three-stage barcode scan page (fragment_pay_taipei_three_stage_barcode) that
 * PayTaipeiThreeStageBarcodeFragment sets once it has found them all: the camera preview, the
 * status marks of the first, second and third barcode, the instructions link, the progress panel
 * and the prompt.
 */
class PayTaipeiThreeStageBarcodeBinding {
    lateinit var contentView: ConstraintLayout
    /** A CameraSourcePreview; the page casts it back when it starts or stops the camera. */
    lateinit var cameraPreview: View
    lateinit var firstView: ImageView
    lateinit var secondView: ImageView
    lateinit var thirdView: ImageView
    lateinit var instructionLayout: ConstraintLayout
    lateinit var progressDialog: IncludedLayoutBinding
    lateinit var promptText: TextView
}
