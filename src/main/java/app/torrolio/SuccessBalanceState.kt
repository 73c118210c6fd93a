/*
 * Holds a balance list response that is set after construction. Two instances are equal when their
 * data is equal, both-null included, and a null response hashes to 0.
 */
package app.torrolio

import com.pelvotec.retrofit.model.member.GetBalanceListResponse.Result.ResponseBody

class SuccessBalanceState : BalanceState() {
  var data: ResponseBody? = null

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SuccessBalanceState) return false
    return data == other.data
  }

  override fun hashCode(): Int = data?.hashCode() ?: 0

  override fun toString(): String = "Success(data=$data)"
}
