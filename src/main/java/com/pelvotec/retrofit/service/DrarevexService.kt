/*
 * Declares two GET calls that pass their arguments as query parameters: one returns a horoscope
 * model, the other checks an ivrCode into a member-package response.
 */
package com.pelvotec.retrofit.service

import com.pelvotec.retrofit.model.drarevex.GetHoroscopeResponse
import com.pelvotec.retrofit.model.member.CheckTicketIvrCodeResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface DrarevexService {
    @GET("bin/cbu/life-circle/horoscope")
    suspend fun getHoroscope(
        @Query("date") date: String,
        @Query("birth") birth: String
    ): Response<GetHoroscopeResponse>

    @GET("bin/cbu/life-circle/ivrcheck")
    suspend fun checkTicketIvrCode(@Query("ivrCode") ivrCode: String): Response<CheckTicketIvrCodeResponse>
}
