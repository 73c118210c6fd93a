/*
 * Carries region data as a raw JSON string in responseData. getResponseDataObject turns it into
 * nested categories and cities, with each city holding its regions.
 */
package com.pelvotec.retrofit.model.fridaywallet

import com.pelvotec.util.LogUtil
import com.google.gson.Gson

data class GetRegionResponse(
    val code: String?,
    val message: String?,
    val responseData: String?
){
    fun getResponseDataObject(): ResponseData?{
        return try {
            // Parses again on each call and caches nothing.
            return Gson().fromJson(responseData, ResponseData::class.java)
        }catch (e: Exception){
            // Bad JSON is logged, not rethrown, so callers get null and must handle it.
            LogUtil.exception(e)
            return null
        }
    }

    data class ResponseData(
        val categoryList: List<CategoryData>?,
        val cityList: List<CityData>?,
    ){
        /**
         * Regions are nested under their city rather than listed flat.
         */
        data class CityData(
            val cityId: String?,
            val cityName: String?,
            val regionList: List<RegionData>?
        ){
            data class RegionData(
                val regionId: String,
                val regionName: String
            )
        }

        data class CategoryData(
            val categoryId: String,
            val categoryName: String
        )
    }
}
