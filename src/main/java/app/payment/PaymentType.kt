package app.payment

/**
 * The PayTaipei fee kinds. FeeDetailLauncher maps the first five by ordinal to the fee-detail page's
 * type, so their order stays.
 */
enum class PaymentType {
    WATER_FEE,
    LOCAL_TAX_FEE,
    TUITION_FEE,
    MEDICAL_FEE,
    ZOO_TICKET_FEE,
    SCAN,
    PARKING,
    PARKING_LOT
}
