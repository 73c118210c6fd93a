/*
 * Holds the home screen's state as LiveData and fills it from the session's paid type and from
 * contract responses. load() picks a branch from SessionState.resolvePaidType(), rebuilds the
 * shared items list with placeholder rows, posts it and launches loaders in viewModelScope, which
 * are handed this view model. toContractInfo, collectServiceAttributes and
 * collectRecommendedItemCodes turn a MyContractResponse into display models and item-code lists.
 * circleData and selectedPlan both feed one MediatorLiveData, and getFilteredItems reads both to
 * filter product lists by plan and searchKeyword.
 */
package app.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.analytics.DateUtil
import app.config.SessionState
import app.curation.ProductFilter
import app.life.ProductList

import com.pelvotec.retrofit.model.bill.MyContractResponse
import com.pelvotec.retrofit.model.bill.PaymentBarcodeParameter
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.retrofit.model.sys.MemberLightResponse
import com.pelvotec.util.LogUtil
import com.google.gson.Gson

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.util.ArrayList
import java.util.Calendar
import java.util.concurrent.TimeUnit

class ContractViewModel : ViewModel() {
    var loading = false
    /**
     * Each load() branch that touches this list clears and refills this same instance and posts
     * it, so observers of itemsLiveData receive the mutated object, not a copy.
     */
    var items = ArrayList<Any>()
    val mutableItems = MutableLiveData<ArrayList<Any>>()
    val itemsLiveData: LiveData<ArrayList<Any>>
        get() = mutableItems

    val contractInfo = MutableLiveData<Any?>()

    val mutableServices = MutableLiveData<Any?>()
    val servicesLiveData: LiveData<Any?>
        get() = mutableServices


    val mutableNotice = MutableLiveData<Any?>()
    val noticeLiveData: LiveData<Any?>
        get() = mutableNotice



    val mutableStatus = MutableLiveData<Any?>()

    val memberInfo = MutableLiveData(MemberLightResponse.Result())
    val memberInfoLiveData: LiveData<MemberLightResponse.Result>
        get() = memberInfo

    val circleData = MutableLiveData<Any?>()
    val selectedPlan = MutableLiveData<String?>()
    val selectedPlanLiveData : LiveData<String?> get() = selectedPlan

    /**
     * Read by getFilteredItems on every call; changing it alone triggers no LiveData update.
     */
    var searchKeyword = ""


    /**
     * Takes the value of whichever source changed last, so combinedData fires on either change but
     * holds only that source's object; sources are observed only while combinedData has an active
     * observer.
     */
    private val combinedState = MediatorLiveData<Any?>().apply {
        addSource(circleData) { value = circleData.value }
        addSource(selectedPlanLiveData) { value = selectedPlanLiveData.value }
    }
    var barcodeParameter: PaymentBarcodeParameter? = null


    /**
     * Builds a ContractModel from one contract entity, with the date checks and the promotion scan
     * below supplying the duration, flags, externalName and discount text.
     */
    fun toContractInfo(responseData: MyContractResponse.ContractsHierarchyEntity): ContractModel {
        val projectName = responseData.projectName
        // isEbuContract is true only when projectName contains this literal substring; a null name
        // gives false.
        val corp = responseData.projectName?.contains("企業") ?: false
        val muDouble = responseData.crpLimitation
        val crpLimitation = muDouble ?: ""
        var startDate = " - "
        try {
            // If either date fails to format, the exception is logged and duration keeps " - ".
            startDate = DateUtil.formatSlashDate(responseData.contractStartDate) + " - " + DateUtil.formatSlashDate(responseData.contractEndDate)
        } catch (ex: Exception) {
            LogUtil.exception(ex)
        }
        // Formatted outside any try, so an exception here is not caught by this method.
        val endDate = DateUtil.formatSlashDate(responseData.contractEndDate)
        // true when the contract end lies more than 270 days ahead
        var nearEnd = false
        responseData.contractEndDate?.let {
            if (it.isNotEmpty())
            try {
                val contractEndDate = DateUtil.isoLocalFormat.parse(it)
                val between = contractEndDate.time - Calendar.getInstance().time.time
                // The conversion truncates toward zero: 270 days and 23 hours gives 270 and leaves
                // nearEnd false, and a past end date gives a negative count.
                val days = TimeUnit.DAYS.convert(between, TimeUnit.MILLISECONDS)
                val daysInt = days.toInt()
                if (daysInt > 270)
                    nearEnd = true
            } catch (ex: Exception) {
                LogUtil.exception(ex)
            }
        }
        // Elvis binds tighter than &&, so this reads (contains(...) ?: false) && nearEnd, and a
        // null bundlePromotionName gives false.
        val isReining = responseData.bundlePromotionName?.contains("換") ?: false && nearEnd
        var description = ""
        var speedLimit = ""
        responseData.promotionEntitys?.forEach {
            // Only type "S" promotions and ProductOffering services count. An "RC" service sets
            // description, the last one winning; every other service appends its name to
            // speedLimit. Example: A(RC,"X"), B(no l3GroupType,"Y"), C(RP,"Z") gives description
            // "X" and speedLimit "Y\nZ".
            if (it.promotionType == "S") {
                it.productOfferingServices?.services?.forEach { service ->
                    if (service.entityType == "ProductOffering") {
                        var l3Value: String? = null
                        var externalName: String? = null
                        // A repeated attribute code keeps its last value; a null value becomes "",
                        // so l3Value stays null only when the code is absent.
                        service.attributes?.forEach { attr ->
                            if (attr.attributeCode == "l3GroupType") {
                                l3Value = if (attr.value == null) "" else attr.value
                            } else if (attr.attributeCode == "externalName") {
                                externalName = if (attr.value == null) "" else attr.value
                            }
                        }
                        if (l3Value != null && l3Value!!.equals("RC")) {
                            description = externalName ?: ""
                        } else {
                            // A service without externalName leaves speedLimit empty, so the next
                            // name starts without a leading newline.
                            if (speedLimit.isEmpty()) {
                                speedLimit = externalName ?: ""
                            } else {
                                speedLimit += "\n" + (externalName ?: "")
                            }
                        }
                    }
                }
            }
        }
        // externalName takes the RC service name, discount the joined speedLimit names,
        // allowChangeContract isReining and isChangeContractMember nearEnd.
        return ContractModel(
            externalName = description,
            contractName = projectName ?: "",
            contractStartDate = responseData.contractStartDate ?: "",
            duration = startDate,
            endDate = endDate,
            priceLimit = crpLimitation,
            discount = speedLimit,
            allowChangeContract = isReining,
            isChangeContractMember = nearEnd,
            isEbuContract = corp
        )
    }


    /**
     * Adds one row per attribute of every service in every promotion, with no type filter, pairing
     * name and value with the service's itemCode; nulls become "" and no promotions gives an empty
     * list.
     */
    fun collectServiceAttributes(contractInfo: MyContractResponse.ContractsHierarchyEntity): ArrayList<ContractItemCodeModel> {
        val serviceList = arrayListOf<ContractItemCodeModel>()
        contractInfo.promotionEntitys?.forEach {
            it.productOfferingServices?.services?.forEach { productService ->
                productService.attributes?.forEach { it2 ->
                    serviceList.add(ContractItemCodeModel(
                        it2.name?:"",
                        it2.value?:"",
                        productService.itemCode?:""
                    ))
                }

            }
        }
        return serviceList
    }


    /**
     * An offering is added once per matching l3GroupType attribute, so its item code can repeat;
     * null or empty item codes are skipped and a null response gives an empty list.
     */
    fun collectRecommendedItemCodes(response: MyContractResponse?): ArrayList<String> {
        val itemCodes = arrayListOf<String>()
        response?.noContractOffering?.forEach { offering ->
            offering.attributes?.forEach { attribute ->
                val itemCode = offering.itemCode
                if (!itemCode.isNullOrEmpty()) {
                    if (attribute.attributeCode == "l3GroupType") {
                        val l3GroupType = attribute.value ?: ""
                        if (l3GroupType.isNotEmpty()) {
                            if (l3GroupType == "RP" || l3GroupType == "RC") {
                                itemCodes.add(itemCode)
                            }
                        }
                    }
                }
            }
        }
        return itemCodes
    }

    /**
     * showProgress only decides whether Postpaid and Prepaid post placeholder rows first; Logout
     * and NoneFET ignore it. Other paid types skip the when, but the circle load below still runs
     * whenever an access token exists.
     */
    fun load(showProgress: Boolean) {
        when (SessionState.resolvePaidType()) {
            TorroLioSourceType.Logout -> {
                selectedContract = null
                items.clear()
                items.add(LogoutHeader())
                mutableItems.postValue(items)
            }
            TorroLioSourceType.Postpaid -> {
                if (showProgress) {
                    items.clear()
                    items.addAll(
                        listOf(
                            PostpaidBill(ScreenState(), true),
                            TelecomService(null),
                            PostpaidContract(MemberState(), true),
                            PostpaidFlow(TelecomState(), true)
                        )
                    )
                    mutableItems.postValue(items)
                }
                // Runs on viewModelScope's default main dispatcher, unlike the IO launches in the
                // other branches.
                viewModelScope.launch { HomeDataLoader(this@ContractViewModel).load(this) }
            }
            TorroLioSourceType.Prepaid -> {
                if (showProgress) {
                    items.clear()
                    items.addAll(
                        listOf(
                            PrepaidHeader("", "", "", FlowModel(), false)
                        )
                    )
                    mutableItems.postValue(items)
                }
                // These run in viewModelScope and are cancelled when the view model is
                // cleared.
                viewModelScope.launch(Dispatchers.IO) { balanceLoad() }
            }
            TorroLioSourceType.NoneFET -> {
                items.clear()
                // items is emptied without posting, so itemsLiveData is not notified here.
                viewModelScope.launch(Dispatchers.IO) { loadHeader(this@ContractViewModel) }
            }
            else -> {}
        }
        val temp = ArrayList<Any>()
        if (SessionState.getAccessToken2().isNotEmpty()) // only when a token is present
            viewModelScope.launch(Dispatchers.IO) { CircleLoadJob(temp, this@ContractViewModel) }
    }
    val combinedData : LiveData<Any?>
        get() = combinedState

    fun getFilteredItems(): List<Any>? {
        // circleData must hold a List or null; any other value makes this cast throw.
        val itemsList = circleData.value as List<Any>?
        val currentFilter = selectedPlanLiveData.value

        val parsedPlan = SessionState.resolvePaidType()
        // Prepaid returns the raw list unfiltered, even when no plan is selected.
        if (parsedPlan == TorroLioSourceType.Prepaid) return circleData.value as List<Any>?

        if (currentFilter == null || itemsList == null) return null

        val filtered = mutableListOf<Any>()
        for (item in itemsList) {
            if (item is ProductList) {
                val raw = item.data
                val converted =
                    Gson().toJson(raw.category_products)
                // Each ProductList is round-tripped through JSON for ProductFilter; a null result
                // drops that ProductList, while non-ProductList items pass through in order.
                val filteredJson = ProductFilter.filterProducts(converted, currentFilter, searchKeyword)
                // Gson needs the full generic list type here, since a bare class would lose the
                // CategoryProduct element type.
                val type = CategoryProductListType().type
                if (filteredJson != null) {
                    val typed: List<CirclePageResponse.Data.CategoryProduct> = Gson().fromJson(filteredJson, type)
                    filtered.add(
                        ProductList(
                            CirclePageResponse.Data(
                                raw.category_metadata,
                                typed,
                                raw.model_metadata
                            )
                        )
                    )
                }
            } else filtered.add(item)
        }
        return filtered
    }

    /**
     * Within this class only load() writes it, setting it to null on logout.
     */
    var selectedContract: DigitalService? = null



}
