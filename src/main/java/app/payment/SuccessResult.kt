package app.payment

import com.pelvotec.retrofit.model.fridaywallet.FindFeeResponse

/**
 * Carries the fee response data.
 */
data class Success(val data: FindFeeResponse.ResponseData) : ResultState()
