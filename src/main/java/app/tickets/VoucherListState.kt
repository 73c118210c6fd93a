package app.tickets

/** The coffee voucher list: VoucherListSuccess once loaded. */
abstract class VoucherListState
