/*
 * Suspending wrapper that returns the member service's recommend-info result unchanged.
 */
package com.pelvotec.retrofit

suspend fun getRecommendInfo() = ServiceFactory.MEMBER_SERVICE.getRecommendInfo()
