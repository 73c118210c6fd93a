/*
 * Loads region data into RegionViewModel from a coroutine. It posts a loading marker, fetches the
 * region response, stores its data object and posts either Success or ServerErrorState with the
 * response message. When the city list is not empty, it collects the non-empty city names, finds
 * the saved cityName among them, loads regions and publishes the names and index.
 */
package app.payment

import api.ApiClient
import api.fetchRegion
import com.pelvotec.retrofit.model.fridaywallet.GetRegionResponse

class CityListLoader(private val viewModel: RegionViewModel) {

    suspend fun load() {
        viewModel.state.postValue(ThreeStageMarker.INSTANCE)
        val response = ApiClient.api<GetRegionResponse>(1) { fetchRegion() }
        val data = response?.getResponseDataObject()
        viewModel.regionData = data
        if (data != null) {
            viewModel.state.postValue(Success(data))
            val cityList = viewModel.regionData?.cityList
            if (!cityList.isNullOrEmpty()) {
                val regionList = ArrayList<String>()
                var defaultIndex: Int? = null
                for (i in cityList.indices) {
                    val name = cityList[i].cityName
                    if (!name.isNullOrEmpty()) regionList.add(name)
                    // If the saved name appears twice, the later position wins; with names [A, "",
                    // B] and cityName B, defaultIndex is 1.
                    if (!name.isNullOrEmpty() && name == viewModel.cityName) defaultIndex = regionList.size - 1
                }
                // defaultIndex counts over regionList, which skips names that are null or empty,
                // as the city spinner's positions and loadRegions do.
                viewModel.loadRegions(defaultIndex ?: 0)
                viewModel.cityListLive.postValue(regionList)
                // cityIndex gets null when no name matches, while loadRegions above falls back to
                // 0.
                viewModel.cityIndex.postValue(defaultIndex)
            }
        } else {
            viewModel.state.postValue(ServerErrorState(response?.message))
        }
    }
}
