/*
 * Builds the two section lists for the life circle screen and opens sections or products named by
 * deep links. fetchCirclePage picks a curation source: an explicit JSON URL, a daily file chosen
 * from the user's tags, or an AI model, with a fallback to a default daily file. It stores the
 * result in AppProperty.circleData, filters and maps each section into adapter items, and routes
 * those items into the main list or the telecom list. It then posts both lists through LiveData.
 * The companion handlers read the same AppProperty.circleData, so they can only open anything
 * after a fetch has filled it.
 */
package com.pelvotec.ui.circle

import android.content.Context
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelvotec.AppProperty
import com.pelvotec.Event
import com.pelvotec.addFragment
import com.pelvotec.shaEncrypt
import com.pelvotec.retrofit.ApiHelper
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.retrofit.model.circle.GetTagsByUIDResponse
import com.pelvotec.retrofit.model.circle.RMParameter
import com.pelvotec.ui.main.MainStatus
import com.pelvotec.util.CalendarUtil
import com.pelvotec.util.LogUtil
import com.pelvotec.util.SPManager
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LifeCircleViewModel : ViewModel() {

    /**
     * Each handler ignores a null or empty id. While AppProperty.circleData has no sections, the
     * handler only parks the id in its cache field. Once data exists, the handler clears that
     * field and acts on the id at once.
     */
    companion object {
        var deepLinkProductCache: String? = null
        var deepLinkSeeMoreCache: String? = null

        /**
         * Adds a see-more fragment for every section whose metadata id equals categoryId, so
         * duplicate ids open several fragments. Nothing opens unless context is a
         * FragmentActivity.
         */
        fun openSeeMorePage(context: Context?, categoryId: String?) {
            if (!categoryId.isNullOrEmpty()) {
                if (AppProperty.circleData?.data.isNullOrEmpty()) {
                    deepLinkSeeMoreCache = categoryId
                } else {
                    deepLinkSeeMoreCache = null

                    AppProperty.circleData?.data?.forEach {
                        if (it?.category_metadata?.id == categoryId) {
                            (context as? FragmentActivity)?.addFragment(
                                LifeCircleSeeMoreFragment.newInstance(2, it)
                            )
                          }
                    }
                }
            }
        }

        /**
         * Matches products by partner_prefix joined directly to prod_id. For example, prefix "AB"
         * and id "123" match "AB123". A null prefix is rendered by the string template as "null".
         * Every matching product in every section is shown, each with its own section's metadata.
         */
        fun openCurationProduct(context: Context?, cateIdAndProdId: String?) {
            if (!cateIdAndProdId.isNullOrEmpty()) {
                if (AppProperty.circleData?.data.isNullOrEmpty()) {
                    deepLinkProductCache = cateIdAndProdId
                } else {
                    deepLinkProductCache = null

                    AppProperty.circleData?.data?.forEach {
                        it?.category_products?.forEach { product ->
                            if ("${product?.partner_prefix}${product?.prod_id}" == cateIdAndProdId) {
                                if (context != null && product != null)
                                    product.showProductContent(context, metadata = it.category_metadata)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Holds the main list: a header item, then section items, then the shortcut and bar-line items
     * inserted near the top.
     */
    private val _contentData = MutableLiveData<List<LifeCircleAdapterItem>>()
    val contentData: LiveData<List<LifeCircleAdapterItem>> = _contentData

    /**
     * Holds only sections assigned to the telecom area that matches the current paid type.
     */
    private val _telecomData = MutableLiveData<List<LifeCircleAdapterItem>>()
    val telecomData: LiveData<List<LifeCircleAdapterItem>> = _telecomData

    val goActivity = MutableLiveData<Event<String>>()
    val refreshTorroLio = MutableLiveData<Event<Boolean>>()
    /**
     * Set to true when the background fetch starts and back to false after both lists are posted.
     */
    val showLoadingView = MutableLiveData<Boolean>()
    val refreshNickName = MutableLiveData<Event<Boolean>>()

    /**
     * Holds the Gson JSON of the RMParameter built on the last fetch. If serialization throws, it
     * keeps its previous value.
     */
    var rm: String? = null

    /**
     * Does nothing while content is already loaded, unless force is true. A logged-out user gets
     * only the LoginHeader, with no network calls. Otherwise the list starts with a UserHeader
     * that shows the nickname, or "Hi" when the nickname is null or empty.
     */
    fun fetchCirclePage(jsonUrl: String = "", force: Boolean = false) {
        if (_contentData.value.isNullOrEmpty() || force) {
            val list = mutableListOf<LifeCircleAdapterItem>()
            val telecomList = mutableListOf<LifeCircleAdapterItem>()

            if (AppProperty.accessToken.isNullOrEmpty()) {
                list.add(LifeCircleAdapterItem.LoginHeader)
                _contentData.postValue(list)
            } else {
                list.add(LifeCircleAdapterItem.UserHeader(AppProperty.nickName.run {
                    if (this.isNullOrEmpty()) "Hi" else this
                }))

                // The work runs on an IO-dispatcher coroutine, so every LiveData update here uses
                // postValue, not setValue.
                CoroutineScope(Dispatchers.IO).run {
                    launch {
                        showLoadingView.postValue(true)

                        val resultApi: CirclePageResponse?
                        var getTagsResult: GetTagsByUIDResponse? = null

                        // A non-empty jsonUrl bypasses the tag logic entirely. In that case
                        // getTagsResult stays null and the mode recorded in rm is null.
                        if (jsonUrl.isNotEmpty()) {
                            LogUtil.i("Curation catch qr pm mode:$jsonUrl")
                            ApiHelper.Circle.getPMMode(jsonUrl).run {
                                if (this != null) {
                                    val uri = Uri.parse(jsonUrl)
                                    // Filtering by cp happens only when cp is present, non-empty
                                    // and different from the SHA-1 of a fixed marker string. With
                                    // the marker hash, or without cp, every product is kept.
                                    if (uri.getQueryParameter("cp") != "GOD mode:9999_cpMode:".shaEncrypt("SHA-1")
                                        && !uri.getQueryParameter("cp").isNullOrEmpty()) {
                                        data?.forEach { model ->
                                            model?.category_products = model?.category_products?.filter {
                                                // A product survives only when cp equals the SHA-1
                                                // of its partner_prefix plus a fixed suffix, so one
                                                // cp value selects the products of one partner
                                                // prefix.
                                                uri.getQueryParameter("cp") == "${it?.partner_prefix}_cpMode:".shaEncrypt("SHA-1")
                                            }?.toMutableList()
                                        }
                                    }
                                }

                                resultApi = this
                            }

                        } else {
                            // needCall becomes true when the stored tags are empty, when parsing
                            // throws, or when the stored timestamp falls on a different day.
                            SPManager.userTagData.run {
                                val needCall = try {
                                    if (isNullOrEmpty()) {
                                        true

                                    } else {
                                        val spDate = Gson().fromJson(this, GetTagsByUIDResponse::class.java)
                                        getTagsResult = spDate
                                        // The cached tags are published before staleness is
                                        // decided, so they stay in place if the refetch below
                                        // returns null.
                                        AppProperty.userTagsResponse = spDate

                                        // The cached tags count as stale when they were fetched
                                        // on another calendar day than today.
                                        SimpleDateFormat("yyyyMMdd").run {
                                            format(Date()) != format(Date(spDate.timestamp))
                                        }
                                    }

                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    true
                                }

                                if (needCall) {
                                    getTagsResult = ApiHelper.Circle.getTagsByUID()?.apply {
                                        try {
                                            // The fetch time is stamped before caching so the
                                            // staleness check above has a timestamp. If the API
                                            // returns null, the cached tags and storage are kept.
                                            this?.timestamp = Date().time

                                            AppProperty.userTagsResponse = this
                                            Gson().toJson(this).run {
                                                SPManager.userTagData = this
                                            }

                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    } ?: getTagsResult
                                }
                            }

                            // The source is chosen by switch.mode. "PM" builds a tag-based file
                            // name. "AI" asks for the named model and falls back to the PM merge
                            // when that returns null. Any other mode yields null, which leads to
                            // the default-file fallback below. Having no tags at all goes straight
                            // to the default file.
                            resultApi = if (getTagsResult != null) {
                                when (getTagsResult?.switch?.mode) {
                                    "PM" -> {
                                        mergeTagsForPMMode(getTagsResult)
                                    }
                                    "AI" -> {
                                        LogUtil.i("Curation catch algorithm AI mode")

                                        ApiHelper.Circle.getAIMode(getTagsResult?.switch?.model ?: "").run {
                                            this ?: mergeTagsForPMMode(getTagsResult)
                                        }
                                    }
                                    else -> {
                                        null
                                    }
                                }

                            } else {
                                getPMModeFileName().run {
                                    LogUtil.i("Curation catch default pm mode:$this")
                                    ApiHelper.Circle.getPMMode(this)
                                }
                            }
                        }

                        // A null result from any path triggers one more fetch of the default daily
                        // file. If that also returns null, circleData stays null and the lists get
                        // only their header and the system shortcut item.
                        AppProperty.circleData = resultApi
                        AppProperty.circleData ?: run {
                            getPMModeFileName().run {
                                LogUtil.i("Curation catch default pm mode:$this")
                                AppProperty.circleData = ApiHelper.Circle.getPMMode(this)
                            }
                        }

                        var shortcutNode: LifeCircleAdapterItem? = null
                        var birthNode: LifeCircleAdapterItem? = null
                        // Each section is first pruned of paid-only products. It is then mapped to
                        // an adapter item by its layout type, and finally routed by its assigned
                        // area.
                        AppProperty.circleData?.data?.forEach { itModel ->
                            //過濾出需要備註: 付費會員才顯示
                            itModel?.category_products = itModel?.category_products?.filter {
                                //附加付費資訊
                                it?.run {
                                    // Products flagged isAdditionalFiltered are dropped for Logout
                                    // and NoneFET users and kept for every other paid type. Null
                                    // products are kept.
                                    if (isAdditionalFiltered == true) {
                                        !(AppProperty.paidType == MainStatus.Logout || AppProperty.paidType == MainStatus.NoneFET)
                                    } else {
                                        true
                                    }
                                } ?: true

                            }?.toMutableList()

                            // Shortcut and bar-line sections return null here because they are
                            // held aside and inserted at a fixed position later. Any layout type
                            // not listed also yields null, so the section is dropped from both
                            // lists.
                            val node = when(itModel?.category_metadata?.category_layout_type) {
                                "CIRCLE_SHORTCUT_TITLE_IMAGE" -> {
                                    // If several sections have this layout, only the last one
                                    // survives in shortcutNode. Each of them still gets the four
                                    // system buttons added to its products.
                                    addSystemMultipleButton(itModel)

                                    shortcutNode = LifeCircleAdapterItem.CircleShortCutList(itModel)
                                    null
                                }
                                "BAR_LINE_TITLE" -> {
                                    // A bar-line section is kept only if it has products after
                                    // filtering. An 8-character birth date adds the horoscope
                                    // result, computed for today's date in a fixed time zone, to
                                    // the end of its products. The last such section wins.
                                    if ((itModel.category_products?.size ?: 0) > 0) {
                                        if (AppProperty.birdth.length == 8) {
                                            CalendarUtil.calendarToString(Calendar.getInstance(TimeZone.getTimeZone("Asia/Taipei")), "yyyyMMdd").run {
                                                ApiHelper.Drarevex.getHoroscope(AppProperty.birdth, this)
                                            }?.result?.run {
                                                itModel.category_products = itModel.category_products?.plus(this)
                                            }
                                        }

                                        birthNode = LifeCircleAdapterItem.BarLine(itModel)
                                    }
                                    null
                                }
                                "STANDARD_2x3_TITLE_DESC" -> {
                                    LifeCircleAdapterItem.AdBannerList(itModel)
                                }
                                "STANDARD_1x1_TITLE_DESC" -> {
                                    LifeCircleAdapterItem.AdBannerList(itModel)
                                }
                                "STANDARD_1X1_TITLE_PRICE" -> {
                                    LifeCircleAdapterItem.AdBannerList(itModel)
                                }
                                "BANNER_2X1_TITLE_PRICE" -> {
                                    // Builds one banner model per product, taking the first 2x1
                                    // image, or null when there is none.
                                    arrayListOf<CircleBannerDataModel>().apply {
                                        itModel.category_products?.forEach {
                                            add(CircleBannerDataModel(
                                                "BANNER_2X1_TITLE_PRICE",
                                                title = it?.prod_name,
                                                desc = it?.prod_short_description,
                                                price = it?.prod_price,
                                                torrolio = it?.f_coin,
                                                imgUrl = it?.prod_images_ratio2x1?.getOrNull(0),
                                                product = it,
                                                metadata = itModel.category_metadata
                                            ))
                                        }
                                    }.run {
                                        LifeCircleAdapterItem.EDMBannerHeader(this)
                                    }
                                }
                                else -> {
                                    null
                                }
                            }

                            // Routing rules: LIFE_CIRCLE items go to the main list, and
                            // SHORT_CUT_AREA items are skipped. Telecom items are added only when
                            // their area matches a Postpaid or Prepaid paid type. Every other
                            // combination is dropped.
                            if (itModel?.category_metadata?.assigned_area == "LIFE_CIRCLE") {
                                node?.run {
                                    list.add(this)
                                }
                            } else if (itModel?.category_metadata?.assigned_area == "SHORT_CUT_AREA") {
                                //shortcut區域不處理
                            } else if (AppProperty.paidType == MainStatus.Postpaid) {
                                if (itModel?.category_metadata?.assigned_area == "TELECOM_POSTPAID") {
                                    node?.run {
                                        telecomList.add(this)
                                    }
                                }
                            }  else if (AppProperty.paidType == MainStatus.Prepaid) {
                                if (itModel?.category_metadata?.assigned_area == "TELECOM_PREPAID") {
                                    node?.run {
                                        telecomList.add(this)
                                    }
                                }
                            }
                        }

                        // A second pass over the same sections numbers dataIndex from 1, with
                        // separate counters for main-list sections and matching telecom sections.
                        // For example, areas LIFE_CIRCLE, TELECOM_POSTPAID, LIFE_CIRCLE for a
                        // Postpaid user get 1, 1, 2.
                        RMParameter().run {
                            var lifeCircleIndex = 1
                            var telecomIndex = 1
                            AppProperty.circleData?.data?.forEach {
                               // Shortcut-area sections get no index and are left out of rm.
                               if (it?.category_metadata?.assigned_area == "SHORT_CUT_AREA") return@forEach

                                if (it?.category_metadata?.assigned_area == "LIFE_CIRCLE") {
                                    it.category_metadata?.dataIndex = lifeCircleIndex
                                    lifeCircleIndex++
                                } else if (AppProperty.paidType == MainStatus.Postpaid) {
                                    if (it?.category_metadata?.assigned_area == "TELECOM_POSTPAID") {
                                        it.category_metadata?.dataIndex = telecomIndex
                                        telecomIndex++
                                    }
                                }  else if (AppProperty.paidType == MainStatus.Prepaid) {
                                    if (it?.category_metadata?.assigned_area == "TELECOM_PREPAID") {
                                        it.category_metadata?.dataIndex = telecomIndex
                                        telecomIndex++
                                    }
                                }

                                // Sections in unrouted areas still get model_metadata copied and
                                // an entry in rm, but they get no dataIndex.
                                it?.category_metadata?.model_metadata = it?.model_metadata

                                add(RMParameter.RMObject(it?.category_metadata?.id, it?.model_metadata, getTagsResult?.switch?.mode))
                            }

                            try {
                                rm = Gson().toJson(this)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        // Without a shortcut section, a blank section is passed through
                        // addSystemMultipleButton, so a shortcut item is always present.
                        if (shortcutNode == null) {
                            shortcutNode = LifeCircleAdapterItem.CircleShortCutList(CirclePageResponse.Data().apply {
                                addSystemMultipleButton(this)
                            })
                        }

                        // Each held node is inserted at index 2 when the list has more than two
                        // items, and appended otherwise. Birth goes in after the shortcut, so it
                        // lands ahead of it. For example, [header, A] becomes [header, A,
                        // shortcut] and then [header, A, birth, shortcut].
                        try {
                            shortcutNode?.run {
                                if (list.size > 2) {
                                    list.add(2, this)
                                } else {
                                    list.add(this)
                                }
                            }
                            birthNode?.run {
                                if (list.size > 2) {
                                    list.add(2, this)
                                } else {
                                    list.add(this)
                                }
                            }
                        } catch (e: Exception) {
                            LogUtil.exception(e)
                        }

                        _contentData.postValue(list)
                        _telecomData.postValue(telecomList)

                        showLoadingView.postValue(false)
                    }
                }
            }
        }
    }

    /**
     * Puts the four system buttons (prod_id sys1 to sys4) into the section's product list. If
     * category_products is null, products is null and nothing is added.
     */
    private fun addSystemMultipleButton(it: CirclePageResponse.Data) {
        // The section's products are held as a mutable list, into which the buttons go.
        val products = it.category_products?.toMutableList()
        it.category_products = products
        val item1 = CirclePageResponse.Data.CategoryProduct().apply {
            prod_id = "sys1" //票券匣
            prod_name = "票券匣"
        }
        val item2 = CirclePageResponse.Data.CategoryProduct().apply {
            prod_id = "sys2" //簽到賺幣
            prod_name = "簽到賺幣"
        }
        val item3 = CirclePageResponse.Data.CategoryProduct().apply {
            prod_id = "sys3" //停車繳費
            prod_name = "停車繳費"
        }
        val item4 = CirclePageResponse.Data.CategoryProduct().apply {
            prod_id = "sys4" //電子發票
            prod_name = "電子發票"
        }

        // With more than four products, the buttons are interleaved at indexes 0, 2, 4 and 6. For
        // example, p1 to p5 become b1, p1, b2, p2, b3, p3, b4, p4, p5. With four or fewer
        // products, the buttons are appended after them.
        if ((it.category_products?.size ?: 0) > 4) {
            products?.add(0, item1)
            products?.add(2, item2)
            products?.add(4, item3)
            products?.add(6, item4)
        } else {
            products?.add(item1)
            products?.add(item2)
            products?.add(item3)
            products?.add(item4)
        }
    }

    /**
     * Builds the tag string that names a PM file and fetches that file. If needs is null or empty,
     * the tag string is empty and the default file name is used.
     */
    private suspend fun mergeTagsForPMMode(getTagsResult: GetTagsByUIDResponse?): CirclePageResponse? {
        val array = arrayListOf<String>()

        //需要的必須全選
        getTagsResult?.tags?.needs?.run {
            if (isNotEmpty()) {
                forEach {
                    it?.tag_id?.run {
                        array.add(this)
                    }
                }

                //選其中兩個
                getTagsResult.tags?.others?.forEachIndexed { index, tag ->
                    if (index < 2) {
                        tag?.tag_id?.run {
                            array.add(this)
                        }
                    }
                }

                try {
                    //照數字順序排序
                    if (array.size > 1)
                        // Sorts by the number before "@". For example, 12@x, 3@y, 7@z, 1@w become
                        // 1@w;3@y;7@z;12@x. An id without "@", or with a non-numeric prefix,
                        // throws; the exception is printed and the ids are used in whatever order
                        // the list then has.
                        array.sortBy { it.substring(0, it.indexOf("@")).toInt() }
                } catch (e: Exception) { e.printStackTrace() }
            }
        }

        getPMModeFileName(array.joinToString(separator = ";")).run {
            LogUtil.i("Curation catch algorithm tags pm mode:$this")
            return ApiHelper.Circle.getPMMode(this@run)
        }
    }

    /**
     * Builds the curation file URL. It takes the staging or production base, adds today's
     * yyyy-MM-dd date in a fixed time zone and ";", then a SHA-256 hash and ".json". The hash
     * covers the tag string (or "Default_UI") joined with the SHA-1 of the date plus a fixed
     * suffix. The name therefore changes each day and with each distinct tag string.
     */
    private fun getPMModeFileName(tagsStr: String? = null): String {
        return (if (AppProperty.isStaging) "https://storage-staging.example/curation-batch2-output/" else "https://storage.example/curation-batch2-output/").run baseUrl@{
            SimpleDateFormat("yyyy-MM-dd").apply {
                timeZone = TimeZone.getTimeZone("Asia/Taipei")
            }.format(Date()).run date@{
                ((if (tagsStr.isNullOrEmpty()) "Default_UI" else tagsStr).run {
                    (this + "${this@date}_uiVer:1.0".shaEncrypt("SHA-1")).shaEncrypt("SHA-256")
                }).run {
                    "${this@baseUrl}${this@date};${this}.json"
                }
            }
        }
    }
}
