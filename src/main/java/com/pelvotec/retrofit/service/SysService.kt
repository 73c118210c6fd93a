package com.pelvotec.retrofit.service

import com.pelvotec.retrofit.model.sys.AppUpdate
import com.pelvotec.retrofit.model.sys.PayTaipeiMenuItemResponse
import retrofit2.Response
import retrofit2.http.GET

/**
 * The app's own settings, such as the newest version.
 */
interface SysService {
    @GET("sys/v1/appUpdate")
    suspend fun appUpdate(): Response<AppUpdate>

    /** The PayTaipei main page's fee menu: one card per item (ids 101-105), hidden ones left out. */
    @GET("sys/v1/payTaipeiMenuItem")
    suspend fun getPayTaipeiMenuItems(): Response<PayTaipeiMenuItemResponse>
}
