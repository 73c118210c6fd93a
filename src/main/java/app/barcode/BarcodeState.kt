package app.barcode

import android.net.NetworkInfo

/** The caller of an [HttpRequestTask] request: it gives the network state before, and takes the result after. */
interface BarcodeState {
    fun networkInfo(): NetworkInfo?

    fun onResult(result: NetworkResult)
}
