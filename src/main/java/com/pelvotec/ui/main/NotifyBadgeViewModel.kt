/*
 * Reads the unread notification count from RealmProvider, caps it at 99 and publishes it through
 * LiveData.
 */
package com.pelvotec.ui.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelvotec.realm.RealmProvider

class NotifyBadgeViewModel : ViewModel() {

    val unReadCount = MutableLiveData<Int>()

    fun fetchUnReadNotification() {
        // Caps the count, e.g. 150 becomes 99 while 42 stays 42.
        val unReadCountInt = RealmProvider.unReadCount.run {
            if (this > 99) 99 else this
        }
        // postValue lets this run off the main thread.
        unReadCount.postValue(unReadCountInt)
    }
}
