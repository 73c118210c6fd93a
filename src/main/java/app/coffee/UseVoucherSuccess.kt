/*
 * State carrying the data of a voucher-use response.
 */
package app.coffee

import com.pelvotec.retrofit.model.member.UseVoucherResponse

data class UseVoucherSuccess(
    val data: UseVoucherResponse.Data
) : ExchangeState()
