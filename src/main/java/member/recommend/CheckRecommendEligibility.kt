/*
 * Posts LOADING, fetches the subscriber's services and reduces them to one flag, which it passes
 * with the code to validateMgmCode; that call then posts CONFIRM or FAILED. For Postpaid users the
 * flag is set by a "SUB" service whose "offerIdentify" attribute value contains a fixed marker.
 * For Prepaid users it is set by a "ProductOffering" service whose item code contains one of two
 * fixed values. Any other user type passes false, and a null response, service list or attribute
 * list also leaves the flag false.
 */
package member.recommend

import api.ApiClient
import app.file.BillRequest
import com.pelvotec.retrofit.model.bill.ServicesParameter
import com.pelvotec.retrofit.model.bill.ServicesResponse
import app.config.SessionState
import app.profile.UserType
import app.config.SingleUseValue

/**
 * Loads the subscriber's services and validates the code with the result of
 * the plan-specific offer check.
 */
suspend fun checkRecommendEligibility(
    viewModel: RecommendViewModel,
    mgmCode: String,
) {
    viewModel.stateEvents.postValue(SingleUseValue(RecommendEventType.LOADING))
    val parameter = ServicesParameter()
    val servicesResponse: ServicesResponse? =
        ApiClient.ApiCallerDispatcher.fetchData(1, BillRequest(parameter, 8))

    // The services call is made before the user type is checked, so it runs even for types that
    // pass false.
    when (SessionState.getCurrentUserType()) {
        UserType.Postpaid -> {
            val services = servicesResponse?.services
            var matched = false
            if (services != null) {
                for (service in services) {
                    val entityType = service.entityType
                    if (entityType != null && entityType == "SUB") {
                        val attributes = service.attributes
                        if (attributes != null) {
                            for (attr in attributes) {
                                if (attr.attributeCode == "offerIdentify") {
                                    val nameStr = attr.value
                                    if (nameStr?.contains("26") == true) {
                                        matched = true
                                        break
                                    }
                                }
                            }
                        }
                        // The break above only leaves the attribute loop; this one stops the scan
                        // of further services once a match is found.
                        if (matched) break
                    }
                }
            }
            viewModel.validateMgmCode(mgmCode, matched)
        }
        UserType.Prepaid -> {
            val services = servicesResponse?.services
            var matched = false
            if (services != null) {
                for (service in services) {
                    val entityType = service.entityType
                    if (entityType != null && entityType == "ProductOffering") {
                        val itemCode = service.itemCode
                        if (itemCode?.contains("1000450164") == true) {
                            matched = true
                            break
                        }
                        val itemCode2 = service.itemCode
                        if (itemCode2?.contains("1093450154") == true) {
                            matched = true
                            break
                        }
                    }
                }
            }
            viewModel.validateMgmCode(mgmCode, matched)
        }
        else -> {
            // With no match possible, validateMgmCode applies its wider set of accepted formats.
            viewModel.validateMgmCode(mgmCode, false)
        }
    }
}
