/*
 * A Gson TypeToken capturing an ArrayList of UserAvailableVoucher, so the element type is kept
 * when a list is parsed.
 */
package app.coffee

import com.pelvotec.retrofit.model.member.GetUserAvailableVoucherResponse
import com.google.gson.reflect.TypeToken

class VoucherListType :
    TypeToken<ArrayList<GetUserAvailableVoucherResponse.Data.UserAvailableVoucher>>()
