package io.privonor.core.net

import io.privonor.sdk.PlaytimeException

/**
 * The client error codes 801-826 that the SDK's HTTP layer reports. Each becomes an [ApiException]
 * of type API whose code is the constant's name.
 */
enum class ApiErrorType {
    DEVICE_ERROR_CODE,
    TOS_OBJECT_NULL,
    CHECK_SUM_NOT_MATCH,
    INIT_JSON_EXCEPTION,
    GENERAL_JSON_EXCEPTION,
    OTHER_ERROR_CODE,
    NO_RESPONSE,
    CHECK_SUM_ALGORITHM,
    UNABLE_TO_UNZIP_BUNDLE,
    ERROR_EVENT_REQUEST,
    ERROR_USAGE_HISTORY_REQUEST,
    ERROR_USER_APP_LIST_REQUEST,
    ERROR_USER_APP_USAGE_REQUEST,
    ERROR_PROFILE_REQUEST,
    ERROR_PAYOUT_REQUEST,
    ERROR_DIAGNOSTIC_REQUEST,
    ERROR_DIAGNOSTIC_DATA_REQUEST,
    ERROR_VIEW_CLICK_REQUEST,
    ERROR_FAILED_CLICK_REQUEST,
    ERROR_NO_CAMPAIGN_AVAILABLE,
    ERROR_WITH_ARGUMENT,
    ERROR_DOWNLOADING_REQUEST,
    ERROR_USER_APP_LIST_IS_EMPTY,
    ERROR_CLICK_URL_AND_CREATIVE_SET_UUID_IS_NULL,
    ERROR_NOT_A_PARTNER_APP,
    ERROR_NO_HOST_FOR_URL;

    fun create(cause: Exception?): ApiException =
        ApiException(cause?.localizedMessage, cause, PlaytimeException.ErrorType.API, false, name)
}
