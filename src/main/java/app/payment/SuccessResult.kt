/*
 * Wraps FindFeeResponse.ResponseData as the success case of ResultState.
 */
package app.payment

import com.pelvotec.retrofit.model.fridaywallet.FindFeeResponse

data class SuccessResult(val data: FindFeeResponse.ResponseData) : ResultState()
