package app.telecom.billing

import api.ApiClient
import api.fetchPastSixBills
import com.pelvotec.retrofit.model.bill.QueryPastSixBillResponse

/**
 * Fetches and maps the last six invoices into PastBillItem list.
 */
class PastSixBillLoader(private val viewModel: ServiceViewModel) {
    /**
     * Loads past six bills and posts to viewModel.bills.
     */
    suspend fun load() {
        val billItems = mutableListOf<PastBillItem>()
        // A null response or null invoice list leaves billItems empty, so an empty list is still
        // posted.
        val response: QueryPastSixBillResponse? = ApiClient.request(1) { fetchPastSixBills() }
        val invoiceList = response?.resultObj?.invoiceInfoList
        if (invoiceList != null) {
            for (invoice in invoiceList) {
                // Null invoices and null fields become empty strings rather than being skipped, so
                // each listed invoice still yields one item.
                val billDateRaw = invoice?.billDateYYMM ?: ""
                // Keep the date up to and including the month character
                val monthIdx = billDateRaw.indexOf("\u6708") + 1
                val billDate = billDateRaw.substring(0, monthIdx)
                billItems.add(
                    PastBillItem(
                        billDate,
                        invoice?.cnBillingPeriod ?: "",
                        invoice?.totalAmountDue ?: "",
                        invoice?.invoiceId ?: ""
                    )
                )
            }
        }
        // postValue allows this to run off the main thread; observers get the list later on the
        // main thread.
        viewModel.bills.postValue(billItems)
    }
}
