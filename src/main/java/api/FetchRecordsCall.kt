/*
 * Loads records for an associated account through fetchRecords, choosing the API by
 * SessionState.isBiometricEnabled: true uses mainService (ServiceFactory index 1) and false uses
 * curationService (index 0). Both paths pass SessionState.getUserId2() first.
 */
package api

import app.bridge.fetchRecords
import app.config.SessionState

@Suppress("ktlint:standard:function-naming")
internal suspend fun fetchRecordsCall(
    associatedAccountId: String,
    transactionType: Int,
    recordCount: Int,
) = if (SessionState.isBiometricEnabled) {
    val api = ApiServices.getMainApi()
    fetchRecords(
        api, SessionState.getUserId2(), associatedAccountId,
        transactionType, recordCount

    )
} else {
    val api = ApiServices.getPromotionApi()
    fetchRecords(
        api, SessionState.getUserId2(), associatedAccountId,
        transactionType, recordCount
    )
}
