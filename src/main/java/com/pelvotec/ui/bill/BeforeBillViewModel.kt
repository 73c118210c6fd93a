/*
 * Fetches the past-bill list on an IO coroutine and publishes it as LiveData for
 * BeforeBillAdapter. Each returned invoice item becomes a BeforeDateModel, and the whole list is
 * posted at once.
 */
package com.pelvotec.ui.bill

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.pelvotec.retrofit.ApiHelper
import com.pelvotec.retrofit.model.bill.BillSoapParameter040201

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BeforeBillViewModel : ViewModel() {

    private val _beforeDateResponse: MutableLiveData<List<BeforeDateModel>> =
        MutableLiveData<List<BeforeDateModel>>()
    val beforeDateResponse: LiveData<List<BeforeDateModel>> = _beforeDateResponse


    fun fetchBillBeforeData() {
        CoroutineScope(Dispatchers.IO).launch {
            val beforeDateList: MutableList<BeforeDateModel> = arrayListOf()
            val response = ApiHelper.Bill.queryBillService040201(BillSoapParameter040201())
            // If the response or any nested level is null, nothing is added and an empty list is
            // still posted.
            response?.EBPP?.InvoiceInfoList?.Item?.forEach {
                val billDateYYMM = it.BillDateYYMM ?: ""
                // This keeps the text up to and including the first 月. When 月 is absent, indexOf
                // gives -1, so substring(0, 0) yields an empty month.
                val viewMonth = billDateYYMM.substring(0, billDateYYMM.indexOf("月") + 1)
                beforeDateList.add(
                    BeforeDateModel(
                        viewMonth,
                        it.CnBillingPeriod ?: "",
                        it.TotalAmountDue ?: "",
                        invoiceID = it.InvoiceID ?: ""
                    )
                )
            }
            // postValue is needed because this runs off the main thread.
            _beforeDateResponse.postValue(beforeDateList)
        }
    }


}
