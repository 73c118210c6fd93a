/*
 * Captures the generic ArrayList of Ecoupon type so Gson can deserialize it.
 */
package app.tickets

import com.pelvotec.retrofit.model.member.GetECouponTicketsResponse
import com.google.gson.reflect.TypeToken

internal class EcouponListTypeToken :
    TypeToken<ArrayList<GetECouponTicketsResponse.Ecoupon>>()
