package app.receipt

import app.service.ServiceSubModel

/**
 * What the e-invoice home shows (ClickHandler2 case 3): loading, the logged-in carrier, an error,
 * or the logged-out menu.
 */
sealed class ReceiptHomeUiState {
    object Loading : ReceiptHomeUiState()

    /**
     * The carrier barcode [data] with the service menu; [showPayTaipeiDialog] asks for a new login
     * when the carrier password has expired.
     */
    data class Model(
        val data: String,
        val items: List<ServiceSubModel>,
        val isTermsChecked: Boolean,
        val showPayTaipeiDialog: Boolean,
    ) : ReceiptHomeUiState()

    data class Error(val items: List<ServiceSubModel>) : ReceiptHomeUiState()

    /** Logged out: the menu without a carrier. */
    data class Clear(val items: List<ServiceSubModel>) : ReceiptHomeUiState()
}
