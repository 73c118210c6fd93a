/*
 * States of a parking-fee slip lookup: idle, fetching, success carrying one fee entry, or failure
 * with an optional, possibly null message.
 */
package com.pelvotec.ui.parking

import com.pelvotec.retrofit.model.fridaywallet.QueryParkingFeeResponse

sealed class ParkingFeeScanStatus {
    object Idle : ParkingFeeScanStatus()
    object Fetching : ParkingFeeScanStatus()
    data class Success(val data: QueryParkingFeeResponse.ResponseData.Result.FeeInfo) : ParkingFeeScanStatus()
    data class Fail(val message: String?) : ParkingFeeScanStatus() // 支援動態錯誤訊息
}
