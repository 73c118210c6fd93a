package app.tickets

/** The coffee voucher list's states besides VoucherListSuccess, as VoucherOverviewLoader posts them. */
object ContractResult {
    /** The overview request is on its way. */
    object Loading : VoucherListState()

    /** The overview request failed or came back without status 200. */
    object Failure : VoucherListState()
}
