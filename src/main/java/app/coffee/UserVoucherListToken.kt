/*
 * Gives Gson the full generic list type for parsing user voucher arrays.
 */
package app.coffee

import com.pelvotec.retrofit.model.member.GetUserAvailableVoucherResponse

import com.google.gson.reflect.TypeToken

class UserVoucherListToken : TypeToken<ArrayList<GetUserAvailableVoucherResponse.Data.UserAvailableVoucher>>()
