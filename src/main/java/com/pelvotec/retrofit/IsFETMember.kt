/*
 * AES-encrypts the msisdn via AppUiHelper, wraps it in FETMemberParameter, and then queries the
 * member service with it.
 */
package com.pelvotec.retrofit

import com.pelvotec.retrofit.model.sys.FETMemberParameter
import app.analytics.AppUiHelper

suspend fun isFETMember(msisdn: String) = ServiceFactory.MEMBER_SERVICE.isFETMember(FETMemberParameter(AppUiHelper.encryptAes(msisdn)))
