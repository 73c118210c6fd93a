package com.pelvotec.ui.circle

import androidx.lifecycle.viewModelScope
import api.ApiClient
import app.circle.CircleViewModel
import app.config.SessionState
import app.tasks.PartnerCategoryApi
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.retrofit.model.sys.PartnerCategoryResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import request.CurationByCategoryRequest

// The see-more page's loads (LifeCircleSeeMoreFragment); each posts into the CircleViewModel's
// LiveData that the page observes.

/**
 * Up to [limit] products of the category [categoryId] from the [offset]-th on (the curation by
 * category request, as CurationLoader pages it) go to products; status is true while it loads.
 */
fun CircleViewModel.loadCategoryProducts(categoryId: String?, offset: Int, limit: Int) {
    viewModelScope.launch(Dispatchers.IO) {
        status.postValue(true)
        val userId = if (SessionState.isFirstLaunch) null else SessionState.getUserId2()
        val response = ApiClient.ApiCallerDispatcher.execute<CirclePageResponse>(
            1,
            CurationByCategoryRequest(userId, categoryId.orEmpty(), offset, limit, null),
        )
        products.postValue(response)
        status.postValue(false)
    }
}

/** The redeem page's partner categories (its tabs, banner, filter and brands) go to partners. */
fun CircleViewModel.loadRedeemData() {
    viewModelScope.launch(Dispatchers.IO) {
        val response = ApiClient.ApiCallerDispatcher.call<PartnerCategoryResponse>(1) {
            ApiClient.create(PartnerCategoryApi::class.java).getPartnerCategories()
        }
        partners.postValue(response)
    }
}
