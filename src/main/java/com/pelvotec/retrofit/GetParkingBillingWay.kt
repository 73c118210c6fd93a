package com.pelvotec.retrofit

import com.pelvotec.retrofit.model.fridaywallet.GetParkingBillingWayParameter

/**
 * FridayWallet 車牌幾碼計費方式設定
 */
suspend fun getParkingBillingWay() = ServiceFactory.FRIDAY_WALLET_SERVICE.getParkingBillingWay(
    GetParkingBillingWayParameter()
)
