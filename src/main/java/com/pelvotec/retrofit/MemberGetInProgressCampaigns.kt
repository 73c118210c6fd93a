/*
 * Fetches in-progress campaigns from the member service with a call that takes no arguments.
 */
package com.pelvotec.retrofit

suspend fun getInProgressCampaigns() =
    ServiceFactory.MEMBER_SERVICE.run { getInProgressCampaigns() }
