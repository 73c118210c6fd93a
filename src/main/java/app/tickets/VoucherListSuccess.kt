package app.tickets

/**
 * toString prints as Success(...), omitting the class name.
 */
data class VoucherListSuccess(val coffeeVoucherList: List<Any>) : VoucherListState() {
    override fun toString(): String = "Success(coffeeVoucherList=$coffeeVoucherList)"
}
