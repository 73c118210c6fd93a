/*
 * Runs two one-second countdowns, a five-minute verify window and a sixty-second resend wait, each
 * kept as a raw seconds count and exposed as a display string. A count of -1 means idle and shows
 * as an empty string. Each reset cancels that timer's previous job before starting a new one, so
 * two loops never post to the same LiveData. The jobs run in their own CoroutineScope, so
 * onCleared cancels both.
 */
package com.pelvotec.ui.changephone

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VerifySMSCodeViewModel : ViewModel() {

    private var resendTimerJob: Job? = null
    private var verifyTimerJob: Job? = null

    private val _resendTimer = MutableLiveData<Int>().apply { value = -1 }
    /**
     * The countdown ends at 0 and stays there, so the last value shows "0" and never returns to
     * the empty string.
     */
    val resendTimer: LiveData<String> = _resendTimer.map { t ->
        if (t < 0) {
            ""
        } else {
            t.toString()
        }
    }

    private val _verifyTimer = MutableLiveData<Int>().apply { value = -1 }
    val verifyTimer: LiveData<String> = _verifyTimer.map { t ->
        if (t < 0) {
            ""
        } else {
            val minute = t / 60
            val second = t % 60
            // Pads seconds to two digits: 125 gives minute 2, second 5 and "(2:05)", and the first
            // post of 300 gives "(5:00)".
            if (second < 10) {
                "($minute:0$second)"
            } else {
                "($minute:$second)"
            }
        }
    }

    fun resetVerifyTimer() {
        verifyTimerJob?.cancel()
        verifyTimerJob = CoroutineScope(Dispatchers.IO).launch {
            // postValue is used because this runs on an IO thread. The loop then posts 299 down to
            // 0, one per second.
            _verifyTimer.postValue(5 * 60)
            for (i in 0..(5 * 60 - 1)) {
                delay(1000)
                _verifyTimer.postValue((5 * 60 - 1 - i))
            }
        }
    }

    fun resetResendTimer() {
        resendTimerJob?.cancel()
        resendTimerJob = CoroutineScope(Dispatchers.IO).launch {
            _resendTimer.postValue(60)
            for (i in 0..(60 - 1)) {
                delay(1000)
                _resendTimer.postValue((60 - 1 - i))
            }
        }
    }

    override fun onCleared() {
        verifyTimerJob?.cancel()
        resendTimerJob?.cancel()
        super.onCleared()
    }
}
