/*
 * Requests the service list, scans the attributes of each service whose state is ACTIVE, and posts
 * through noticeDataView the externalName of the last such service that is both an RC group type
 * and a data service, or an empty string if none matches.
 */
package app.billing

import api.ApiClient
import app.file.BillRequest
import com.pelvotec.retrofit.model.bill.ServicesParameter
import com.pelvotec.retrofit.model.bill.ServicesResponse
import app.config.SessionState

suspend fun BillDetailViewModel.ContractServiceLoader() {
    var externalName = ""

    val response = ApiClient.ApiCaller.request<ServicesResponse>(
        1,
        BillRequest(ServicesParameter(), 8)
    )
    // A null response or service list leaves externalName empty, and that empty value is still
    // posted.
    response?.services?.forEach { service ->
        if (service.state == "ACTIVE") {
            var rateSelectCode = false
            var isDataService = false
            var name = ""
            var line = ""
            var rateCode = ""

            // Each attribute is tested against every condition, so one service can set several
            // flags, and a repeated attribute code overwrites the earlier value.
            service.attributes?.forEach { attribute ->
                if (attribute.attributeCode == "l3GroupType" && attribute.value == "RC") {
                    rateSelectCode = true
                }
                if (attribute.attributeCode == "serviceGroup" && attribute.value == "DATA_SERVICE") {
                    isDataService = true
                }
                if (attribute.attributeCode == "externalName") {
                    // A null value clears any name found earlier for this service.
                    name = attribute.value ?: ""
                }
                if (service.entityType == "SUB") {
                    if (attribute.attributeCode == "msisdn") {
                        line = attribute.value ?: ""
                    }
                    if (attribute.attributeCode == "offerIdentify") {
                        rateCode = attribute.value ?: ""
                    }
                }
            }

            if (rateSelectCode && isDataService) {
                externalName = name
            }

            if (line == SessionState.msisdn2) {
                if (rateCode.startsWith("13")) {
                } else if (rateCode.startsWith("25")) {
                }
            }
        }
    }
    noticeDataView.postValue(externalName)
}
