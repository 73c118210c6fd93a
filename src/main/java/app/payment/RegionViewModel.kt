package app.payment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelvotec.retrofit.model.fridaywallet.GetRegionResponse

class RegionViewModel : ViewModel() {

    val regionsLive = MutableLiveData<GetRegionResponse.ResponseData>()
    /**
     * The View properties are the same objects as their Live counterparts, not read-only copies.
     */
    val regionsView = regionsLive

    val cityIndex = MutableLiveData(0)
    val cityIndexView = cityIndex

    val regionIndex = MutableLiveData(0)
    val regionIndexView = regionIndex

    val cityListLive = MutableLiveData<List<String>>()
    val cityListView = cityListLive

    val regionListLive = MutableLiveData<List<GetRegionResponse.ResponseData.CityData>>()
    val regionListView = regionListLive

    val regionNamesLive = MutableLiveData<List<String>>()
    val regionNamesView = regionNamesLive

    val regionDetailLive = MutableLiveData<GetRegionResponse.ResponseData.CityData.RegionData?>()
    val regionDetailView = regionDetailLive

    /** The city and region lookup (CityListLoader): ThreeStageMarker, Success or ServerErrorState. */
    val state = MutableLiveData<NetworkState>()

    /** The invoice carrier picked on the page. */
    val barcodeType = MutableLiveData<BarcodeType>()

    /** Whether the agree box is ticked; the page can only confirm when it is. */
    val formValid = MutableLiveData<Boolean>()

    var regionData: GetRegionResponse.ResponseData? = null
    var cityName: String = ""
    var selectedRegion: String = ""

    // Posts the region names of the city at index and the position of selectedRegion among them;
    // index counts the cities with a name, as the city spinner (cityListLive) lists them.
    fun loadRegions(index: Int) {
        val names = mutableListOf<String>()
        var target = 0
        val cities = regionData?.cityList?.filter { !it.cityName.isNullOrEmpty() }
        // Skips posting nothing special on a bad index: an out-of-range or missing city list
        // leaves names empty and the posted index 0.
        if (!cities.isNullOrEmpty() && cities.size > index) {
            val city = cities[index]
            var k = 0
            // k counts only the regions whose names are added, so target is a position in names.
            city?.regionList?.forEach { r ->
                if (r.regionName.isNotEmpty()) {
                    names.add(r.regionName)
                    // With duplicate names the last match wins; with no match target stays 0.
                    if (r.regionName == selectedRegion) target = k
                    k++
                }
            }
        }
        regionNamesLive.postValue(names)
        regionIndex.postValue(target)
    }
}
