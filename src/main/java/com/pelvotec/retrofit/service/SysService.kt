package com.pelvotec.retrofit.service

import com.pelvotec.retrofit.model.sys.AppUpdate
import retrofit2.Response
import retrofit2.http.GET

/**
 * The app's own settings, such as the newest version.
 */
interface SysService {
    @GET("sys/v1/appUpdate")
    suspend fun appUpdate(): Response<AppUpdate>
}
