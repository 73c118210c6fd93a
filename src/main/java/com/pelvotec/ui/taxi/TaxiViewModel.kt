/*
 * Holds a fixed list of three taxi companies, each with an icon, name and phone number. The list
 * is set once when the ViewModel is created and exposed read-only as LiveData; nothing here
 * changes it later.
 */
package com.pelvotec.ui.taxi

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelvotec.R

class TaxiViewModel : ViewModel() {

    private val _taxiList = MutableLiveData<List<TaxiModel>>().apply {
        value = listOf(
            TaxiModel(
                R.mipmap.ic_taxi_55688,
                "台灣大車隊",
                "55688"
            ),
            TaxiModel(
                R.mipmap.ic_taxi_55178,
                "大都會車隊",
                "55178"
            ),
            TaxiModel(
                R.mipmap.ic_taxi_5510,
                "皇冠車隊",
                "5510"
            )
        )
    }
    val taxiList: LiveData<List<TaxiModel>> = _taxiList

}
