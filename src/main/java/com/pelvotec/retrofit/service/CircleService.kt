/*
 * Declares GET endpoints that fetch recommendation pages and user tags, each sending a fixed
 * client-id header; overloads choose between a URL that carries a user id and one that does not.
 */
package com.pelvotec.retrofit.service

import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.retrofit.model.circle.GetTagsByUIDResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface CircleService {

    @GET("dsp/crts/app/v1/recommendations/{model}/user/{uid}?service_name=FET_MC")
    @Headers("X-IBM-Client-Id: YOUR_CLIENT_ID")
    suspend fun getAIMode(
        @Path("model") model: String,
        @Path("uid") uid: Long
    ): Response<CirclePageResponse>

    /**
     * Uses the same path as getAIMode with a uid, plus paging: an omitted limit or offset sends 20
     * or 0, and a null category_id is left out of the query entirely.
     */
    @GET("dsp/crts/app/v1/recommendations/{model}/user/{uid}?service_name=FET_MC")
    @Headers("X-IBM-Client-Id: YOUR_CLIENT_ID")
    suspend fun getAICategory(
        @Path("model") model: String,
        @Path("uid") uid: Long,
        @Query("category_id") category_id: String? = null,
        @Query("limit") limit: Int = 20,
        @Query("offset") offset: Int = 0
    ): Response<CirclePageResponse>

    @GET("dsp/crts/app/v1/recommendations/{model}/user?service_name=FET_MC")
    @Headers("X-IBM-Client-Id: YOUR_CLIENT_ID")
    suspend fun getAIMode(
        @Path("model") model: String
    ): Response<CirclePageResponse>

    @GET("dsp/crts/app/v1/getTagsByUID")
    @Headers("X-IBM-Client-Id: YOUR_CLIENT_ID")
    suspend fun getTagsByUID(): Response<GetTagsByUIDResponse>

    @GET("dsp/crts/app/v1/getTagsByUID/{uid}")
    @Headers("X-IBM-Client-Id: YOUR_CLIENT_ID")
    suspend fun getTagsByUID(@Path("uid") uid: Long): Response<GetTagsByUIDResponse>

    /**
     * Takes a full or relative URL that replaces the path resolution, and adds no client-id
     * header.
     */
    @GET
    suspend fun getPMMode(@Url url: String): Response<CirclePageResponse>
}
