package sorting

import com.pelvotec.retrofit.model.bill.QueryChargeDetailResponse.ResultObj.AcctSummChrg

/**
 * Orders a bill's charge summaries latest bill date first, so the first one is the current bill's.
 * [kind] names the list it sorts (3 the usage charges, 4 the EMP totals); both sort alike.
 */
class ChargeSortComparator(val kind: Int) : Comparator<AcctSummChrg?> {
    override fun compare(a: AcctSummChrg?, b: AcctSummChrg?): Int =
        b?.billDate.orEmpty().compareTo(a?.billDate.orEmpty())
}
