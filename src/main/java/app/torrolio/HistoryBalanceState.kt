/*
 * Holds one balance list response, possibly null, plus a mutable tab that starts at OBTAIN.
 * Equality and hash cover both, so changing tab changes which instances compare equal.
 */
package app.torrolio

import com.pelvotec.retrofit.model.member.GetBalanceListResponse.Result.ResponseBody

class HistoryBalanceState(
  val data: ResponseBody?
) : BalanceState() {
  var tab = BalanceTab.OBTAIN

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is HistoryBalanceState) return false
    return tab == other.tab && data == other.data
  }

  override fun hashCode(): Int = tab.hashCode() * 31 + (data?.hashCode() ?: 0)

  override fun toString(): String = "HistorySuccess(tab=$tab, data=$data)"
}
