package app.task

/** The barcode states that carry no data. */
object BarcodeStates {
    @JvmField val LOADING: BarcodeState = object : BarcodeState() { override fun toString() = "Loading" }
    @JvmField val ERROR: BarcodeState = object : BarcodeState() { override fun toString() = "Error" }
    /** Nothing is left to pay, so no barcode is requested. */
    @JvmField val EMPTY: BarcodeState = object : BarcodeState() { override fun toString() = "Empty" }
}
