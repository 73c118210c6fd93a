/*
 * Holds one contract discount's duration, contract name and discount text as plain strings.
 */
package app.home

data class ContractDiscountModel(
    val duration: String,
    val contractName: String,
    val discount: String
)
