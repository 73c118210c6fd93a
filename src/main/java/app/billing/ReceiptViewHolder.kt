package app.billing

/** The contract screen's tab whose notice [BillDetailViewModel.buildNoticeText] builds. */
enum class ReceiptViewHolder {
    PremiumTabViewHolder,
    BillDetailTabViewHolder,
    PersonalContractTabViewHolder,
    BillTabViewHolder,
    RatePlanTabViewHolder,
}
