/*
 * Builds the service menu shown to the user and narrows it by a search text. The full menu is
 * assembled once, when the view model is created, trimmed for prepaid users, and held in
 * defaultServiceList, while filter() updates filterText. A MediatorLiveData watches both sources
 * and, on any change, runs filterServiceList on the IO dispatcher. That pass posts either the full
 * menu or only the groups that match. Each new pass cancels the previous job, so an older search
 * is meant not to overwrite a newer result.
 */
package com.pelvotec.ui.service

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.pelvotec.AppProperty
import com.pelvotec.EServiceUrlMap
import com.pelvotec.R
import com.pelvotec.ui.main.MainStatus

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class ServiceViewModel : ViewModel() {

  /**
   * Built once at construction, and AppProperty.paidType is read only here, so a later change of
   * paid type does not rebuild the menu in this view model. Setting value directly, not via
   * postValue, makes the list available at once for the initial value of _showServiceList below.
   */
  private val defaultServiceList = run {
    val defaultServiceList = MutableLiveData<List<ServiceModel>>()
    // Roaming is the only group whose sub-entries are chosen by paid type while building: prepaid
    // gets two, others get five.
    defaultServiceList.value = listOf(
            ServiceModel(
                    ServiceSubModel(
                            "查詢其他帳單",
                            R.drawable.ic_other_bill,
                            EServiceUrlMap.SEARCH_OTHER_BILL.webUrl
                    )
            ),
            ServiceModel(
                    ServiceSubModel(
                            "即時用量查詢",
                            R.mipmap.ic_data_usage,
                            EServiceUrlMap.USED_BYTES_QUERY.webUrl
                    )
            ),
            ServiceModel(
                    ServiceSubModel(
                            "漫遊",
                            R.drawable.ic_roaming_service
                    ),
                    if (AppProperty.paidType == MainStatus.Prepaid)
                      listOf(
                              ServiceSubModel(
                                      map = EServiceUrlMap.ROAM_ABROAD_ONLINE_CARD,
                                      R.drawable.ic_abroad_online_card
                              ),
                              ServiceSubModel(
                                      map = EServiceUrlMap.PREPAID_ROAMING_BUY,
                                      R.drawable.ic_sub_roaming_prepaid
                              )
                      )
                    else
                      listOf(
                              ServiceSubModel(
                                      map = EServiceUrlMap.ROAM_MONTH_ORIGINAL_PHONE,
                                      R.drawable.ic_roam_original_phone
                              ),
                              ServiceSubModel(
                                      map = EServiceUrlMap.ROAM_ABROAD_ONLINE_CARD,
                                      R.drawable.ic_abroad_online_card
                              ),
                              ServiceSubModel(
                                      map = EServiceUrlMap.ROAMING_APPLY,
                                      R.drawable.ic_sub_roaming_plans
                              ),
                              ServiceSubModel(
                                      map = EServiceUrlMap.GLOBAL_FLOW_BUY,
                                      R.drawable.ic_roam_bill_buy_query
                              ),
                              ServiceSubModel(
                                      map = EServiceUrlMap.ROAM_CALL_AND_MESSAGE,
                                      R.drawable.ic_roam_call_message
                              )
                      )
            ),
            ServiceModel(
                    ServiceSubModel("門市服務查詢", R.drawable.ic_support_stores),
                    listOf(
                            ServiceSubModel(
                                    title = "門市據點",
                                    iconRes = R.drawable.ic_sub_store_location,
                                    url = EServiceUrlMap.SHOP_STORE.webUrl
                            ),
                            ServiceSubModel(
                                    title = "訂單查詢",
                                    iconRes = R.drawable.ic_sub_order_query,
                                    url = EServiceUrlMap.ORDER_ESTORE.webUrl
                            ),
                            ServiceSubModel(
                                    title = "網內外查詢",
                                    iconRes = R.drawable.ic_sub_intranet_extranet_query,
                                    url = EServiceUrlMap.PHONE_SEARCH.webUrl
                            )
                    )
            ),
            ServiceModel(
                    ServiceSubModel("服務異動", R.drawable.ic_service_change),
                    listOf(
                            ServiceSubModel(
                                    title = "申請電子帳單",
                                    iconRes = R.drawable.ic_sub_ebill_apply,
                                    url = EServiceUrlMap.EBILL_APPLY.webUrl
                            ),
                            ServiceSubModel(
                                    title = "取消電子帳單",
                                    iconRes = R.drawable.ic_sub_ebill_cancel,
                                    url = EServiceUrlMap.CANCEL_EMAIL.webUrl
                            ),
                            ServiceSubModel(
                                    title = "繳費提醒",
                                    iconRes = R.drawable.ic_sub_bill_reminder,
                                    url = EServiceUrlMap.BILL_PAY_REMIND.webUrl
                            ),
                            ServiceSubModel(
                                    title = "VoLTE",
                                    iconRes = R.drawable.ic_sub_vo_lte,
                                    url = EServiceUrlMap.VOLTE.webUrl
                            ),
                            ServiceSubModel(
                                    title = "來電答鈴",
                                    iconRes = R.drawable.ic_sub_call_music,
                                    url = EServiceUrlMap.RING_BELL.webUrl
                            ),
                            ServiceSubModel(
                                    title = "來電過濾",
                                    iconRes = R.drawable.ic_sub_call_filter,
                                    url = EServiceUrlMap.ADDITION_APPLY.webUrl
                            ),
                            ServiceSubModel(
                                    title = "撥打國際電話",
                                    iconRes = R.drawable.ic_sub_international_call,
                                    url = EServiceUrlMap.OVERSEAS_CALL.webUrl
                            ),
                            ServiceSubModel(
                                    title = "停車代收",
                                    iconRes = R.drawable.ic_park,
                                    url = EServiceUrlMap.PARKING_FEE_PAGE.webUrl
                            ),
                            ServiceSubModel(
                                    title = "費率方案變更",
                                    iconRes = R.drawable.ic_sub_plan_change,
                                    url = EServiceUrlMap.RATE_CHANGE_PAGE.webUrl
                            )
                    )
            ),
            ServiceModel(
                    mainServiceModel = ServiceSubModel("產品資訊", R.drawable.ic_product_info),
                    subServiceModels = listOf(
                            ServiceSubModel(
                                    title = "月租型產品",
                                    iconRes = R.drawable.ic_sub_postpaid,
                                    url = EServiceUrlMap.POSTPAID_PRODUCT.webUrl
                            ),
                            ServiceSubModel(
                                    title = "預付型產品",
                                    iconRes = R.drawable.ic_sub_prepaid,
                                    url = EServiceUrlMap.PREPAID_PRODUCT.webUrl
                            ),
                            ServiceSubModel(
                                    title = "加值產品",
                                    iconRes = R.drawable.ic_sub_added_products,
                                    url = EServiceUrlMap.ALL_PRODUCT.webUrl
                            ),
                            ServiceSubModel(
                                    title = "寬頻產品",
                                    iconRes = R.drawable.ic_sub_broadband,
                                    url = EServiceUrlMap.BROADBAND_PRODUCT.webUrl
                            ),
                            ServiceSubModel(
                                    title = "智慧音箱",
                                    iconRes = R.drawable.ic_sub_speaker,
                                    url = EServiceUrlMap.SMART_SPEAKER.webUrl
                            )
                    )
            ),
            ServiceModel(
                    mainServiceModel = ServiceSubModel("測速與涵蓋", R.drawable.ic_network_speed),
                    subServiceModels = listOf(
                            ServiceSubModel(
                                    title = "網路訊號實測",
                                    iconRes = R.drawable.ic_sub_speed_test,
                                    url = EServiceUrlMap.SPEED_TEST.webUrl
                            ),
                            ServiceSubModel(
                                    title = "國內網路涵蓋",
                                    iconRes = R.drawable.ic_sub_home_network,
                                    url = EServiceUrlMap.SERVICE_COVERAGE_PAGE.webUrl
                            )
                    )
            ),
            ServiceModel(
                    mainServiceModel = ServiceSubModel(
                            title = "手機維修/舊換新",
                            iconRes = R.drawable.ic_old_to_new_white
                    ),
                    subServiceModels = listOf(
                            ServiceSubModel(
                                    title = "維修服務",
                                    iconRes = R.drawable.ic_maintain_service,
                                    url = EServiceUrlMap.MAINTAIN_SERVICE.webUrl
                            ),
                            ServiceSubModel(
                                    title = "手機舊換新",
                                    iconRes = R.drawable.ic_old_to_new_black,
                                    url = EServiceUrlMap.RECYCLE_PHONE.webUrl
                            )
                    )
            ),
            ServiceModel(
                    mainServiceModel = ServiceSubModel(
                            title = "常見問題",
                            iconRes = R.drawable.ic_faq,
                            url = EServiceUrlMap.FAQ.webUrl
                    )
            ),
            ServiceModel(
                    mainServiceModel = ServiceSubModel(
                            title = "語音助手",
                            iconRes = R.mipmap.ic_voice_assistant
                    )
            )
    )
    // Prepaid trimming runs after the list is built. Top-level entries are dropped by exact main
    // title, which in this list removes 查詢其他帳單, 即時用量查詢 and 語音助手. Sub-entries are not looked at
    // here, which is why 停車代收, a sub-entry of 服務異動, is removed by the step below instead.
    if (AppProperty.paidType == MainStatus.Prepaid) {
      defaultServiceList.value = defaultServiceList.value?.filterNot { serviceModel ->
        serviceModel.mainServiceModel.title in setOf(
                "合約服務",
                "停車代收",
                "未出帳明細",
                "繳其他門號帳單",
                "即時用量查詢",
                "語音助手",
                "查詢其他帳單"
        )
      }
      // Replaces subServiceModels on the existing ServiceModel objects rather than building new
      // ones. No re-post is done, and nothing observes the LiveData yet while the view model is
      // being constructed.
      defaultServiceList.value?.forEach { service ->
        service.subServiceModels = service.subServiceModels.filterNot {
          // Runs for every group, but only 門市服務查詢 holds 門市據點, which leaves that group with 訂單查詢
          // and 網內外查詢.
          it.title == "門市據點"
        }
        if (service.mainServiceModel.title == "服務異動") {
          // Keeps only 撥打國際電話 out of the nine change options, so prepaid users see a single
          // sub-entry in this group.
          service.subServiceModels = service.subServiceModels.filter {
            it.title == "撥打國際電話"
          }
        }
      }
    }
    // The run block's result becomes the property's value.
    defaultServiceList
  }
  /**
   * Starts empty so that the first filter pass shows the full menu.
   */
  private val filterText = MutableLiveData<String>().apply {
    value = ""
  }
  /**
   * Properties initialize in declaration order, so both sources already exist here. The initial
   * value lets observers see the full menu at once. The addSource callbacks fire only once the
   * mediator has an active observer, so each source then triggers one pass, and the cancel in
   * filterServiceList is meant to leave only the last one posting.
   */
  private val _showServiceList = MediatorLiveData<List<ServiceModel>>().apply {
    addSource(defaultServiceList) { filterServiceList() }
    addSource(filterText) { filterServiceList() }
    value = defaultServiceList.value
  }
  /**
   * Exposed read-only, and only this class sets it.
   */
  val showServiceList: LiveData<List<ServiceModel>> = _showServiceList
  /**
   * Read and replaced only in filterServiceList, which runs from the mediator callbacks on the
   * main thread.
   */
  private var job: Job? = null

  /**
   * Uses setValue, so it must be called on the main thread. Each call, even with the same text as
   * before, starts a new filter pass through the mediator.
   */
  fun filter(text: String) {
    this.filterText.value = text
  }

  private fun filterServiceList() {
    // Cancellation is cooperative: a job that is already running is not stopped mid-loop and only
    // sees isActive turn false. That is why both branches check isActive before posting.
    job?.cancel()
    // Runs on the IO dispatcher, so results must go through postValue, because setValue throws off
    // the main thread.
    job = CoroutineScope(Dispatchers.IO).launch {
      // Reads the text when the coroutine runs, not when the pass was scheduled. Inside this
      // block, the local name shadows the property.
      val filterText = filterText.value ?: ""
      if (filterText == "") {
        // Like the filtered branch, this skips the post when a newer pass has cancelled this one.
        if (isActive)
          _showServiceList.postValue(defaultServiceList.value ?: listOf())
      } else {
        // Matching is case-insensitive and keeps the menu order. A group is included whole when
        // its main title matches or when any sub-entry title matches, and its sub-list is not
        // narrowed. For example, for a non-prepaid user with the text volte, 服務異動 does not contain
        // it but its sub-entry VoLTE does, so the whole group is added with all nine sub-entries.
        val list = mutableListOf<ServiceModel>()
        defaultServiceList.value?.forEach { serviceModel ->
          if (serviceModel.mainServiceModel.title.contains(filterText, true)) {
            list.add(serviceModel)
          } else {
            for (subModel in serviceModel.subServiceModels) {
              if (subModel.title.contains(filterText, true)) {
                list.add(serviceModel)
                // Stops after the first matching sub-entry, so a group is added at most once.
                break
              }
            }
          }
        }
        // When nothing matches, an empty list is posted, not the default menu.
        if (isActive)
          _showServiceList.postValue(list)
      }
    }
  }
}
