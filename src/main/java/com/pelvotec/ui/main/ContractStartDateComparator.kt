/*
 * Orders ContractModel items by their contract start date.
 */
package com.pelvotec.ui.main

internal class ContractStartDateComparator<T> : Comparator<T> {
    /**
     * Both arguments are cast, so any other type throws ClassCastException; compareValues puts
     * null dates first.
     */
    override fun compare(a: T, b: T): Int =
        compareValues((a as ContractModel).contractStartDate, (b as ContractModel).contractStartDate)
}
