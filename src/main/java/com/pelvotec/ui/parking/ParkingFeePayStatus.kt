/*
 * Three states of a parking fee payment: in progress, succeeded, failed.
 */
package com.pelvotec.ui.parking

sealed class ParkingFeePayStatus {
    object Success : ParkingFeePayStatus()
    object Fail : ParkingFeePayStatus()
    object Fetching : ParkingFeePayStatus()
}
