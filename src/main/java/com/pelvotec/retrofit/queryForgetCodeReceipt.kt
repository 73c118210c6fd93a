/*
 * Sends a mobile number and email to the service client's forgetCodeReceipt call.
 */
package com.pelvotec.retrofit

import com.pelvotec.retrofit.model.fridaywallet.ForgetCodeReceiptParameter

suspend fun queryForgetCodeReceipt(mobile: String, email: String) = ServiceFactory.FRIDAY_WALLET_SERVICE.forgetCodeReceipt(ForgetCodeReceiptParameter(mobile, email))
