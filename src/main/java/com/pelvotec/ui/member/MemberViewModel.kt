/*
 * Holds the member page state as LiveData for the UI to observe: the member status, the coin
 * balances and two setting lists. fetchMemberPage is the entry point. Without an access token it
 * posts Logout. Otherwise it posts Fetching, loads the member level in a coroutine and turns it
 * into a MemberLevelModel posted as Login, or posts Error on a failed reply, and it starts
 * fetchMemberCoin alongside. The setting list is rebuilt from fixed entries on request, with one
 * extra entry for a single paid type, and each entry opens a page on the tapped activity.
 */
package com.pelvotec.ui.member

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvotec.AppProperty
import com.pelvotec.EServiceUrlMap
import com.pelvotec.R
import com.pelvotec.addFragment
import com.pelvotec.retrofit.ApiHelper
import com.pelvotec.ui.changepassword.ChangePasswordFragment
import com.pelvotec.ui.main.MainStatus
import com.pelvotec.ui.memberinfo.MemberInfoFragment
import com.pelvotec.ui.product.data.SsoMethodType
import com.pelvotec.ui.service.ServiceSubModel
import com.pelvotec.ui.web.WebFragment
import com.pelvotec.util.CalendarUtil
import com.pelvotec.util.TrackManager
import kotlinx.coroutines.launch

class MemberViewModel : ViewModel() {
    private val _memberSettingList = MutableLiveData<List<ServiceSubModel>>()
    val memberSettingList: LiveData<List<ServiceSubModel>> = _memberSettingList

    private val _paymentSettingList = MutableLiveData<List<ServiceSubModel>>()
    val paymentSettingList: LiveData<List<ServiceSubModel>> = _paymentSettingList

    /**
     * Has no value until fetchMemberPage runs. It then becomes Logout, or Fetching followed by
     * either Login or Error.
     */
    private val _memberStatus = MutableLiveData<MemberStatus>()
    val memberStatus: LiveData<MemberStatus> = _memberStatus

    private val _memberTorroLio = MutableLiveData<MemberTorroLioModel>()
    val memberTorroLio: LiveData<MemberTorroLioModel> = _memberTorroLio

    init {
        _memberSettingList.value = initMemberSettingList()
        // The payment list starts empty, and no method in this class writes to it again.
        _paymentSettingList.value = listOf()
        // A default model gives observers a value before any coin request finishes.
        _memberTorroLio.value = MemberTorroLioModel()
    }

    fun fetchMemberPage() {
        if (AppProperty.accessToken.isEmpty()) {
            _memberStatus.postValue(MemberStatus.Logout)
        } else {
            _memberStatus.postValue(MemberStatus.Fetching)
            viewModelScope.launch {
                // A null reply at any step leaves body null, which leads to the Error branch
                // below.
                val memberLevelData = ApiHelper.Member.getMemberLevel()?.result
                val body = memberLevelData?.responseBody
                var nextLevelDiffTorroLio = ""
                // Both checks are needed: a body with a code other than "200" is also treated as
                // an error.
                if (body != null && memberLevelData.responseCode == "200") {
                    // The login time is stored app-wide, and it is stored as empty text when the
                    // reply has none.
                    AppProperty.loginDateTime = body.loginDateTime ?: ""
                    // VIP members are shown as level 5
                    val level = when { !body.vipGrade.isNullOrEmpty() -> 5 else -> body.star ?: 0 }
                    // Progress is the ratio rewardingBigF / nextStarNeedTorroLio, e.g. 300 of 1000
                    // gives 0.3; VIP is shown full at 1.0, a missing count gives 0, and a zero
                    // divisor gives 1.0 so the division never runs on zero.
                    val levelProgress = if (!body.vipGrade.isNullOrEmpty()) 1.0f
                    else
                        if (body.rewardingBigF == null || body.nextStarNeedTorroLio == null) 0f
                        else
                            if (body.nextStarNeedTorroLio == 0) 1.0f
                            else body.rewardingBigF / body.nextStarNeedTorroLio.toFloat()

                    // Levels 1 to 4 each pick a fixed label. Level 0, the VIP level 5 and any
                    // other star count leave the label empty.
                    when (level) {
                        1 -> {
                            nextLevelDiffTorroLio = "距離二星會員差"
                        }
                        2 -> {
                            nextLevelDiffTorroLio = "距離三星會員差"
                        }
                        3 -> {
                            nextLevelDiffTorroLio = "距離四星會員差"
                        }
                        4 -> {
                            nextLevelDiffTorroLio = "維持四星會員差"
                        }
                        else -> {

                        }
                    }

                    // Missing coin counts become empty text rather than "null", and CalendarUtil
                    // formats the dates from the raw reply fields.
                    val memberLevelModel = MemberLevelModel(level,
                        CalendarUtil.getMemberExpirationDate(body.expiredDateTime),
                        body.rewardingBigF?.toString() ?: "",
                        body.nextStarLackTorroLio?.toString() ?: "",
                        levelProgress,
                        CalendarUtil.getMemberDuration(body.rangeStartDateTime, body.rangeEndDateTime),
                        nextLevelDiffTorroLio
                    )
                    _memberStatus.postValue(MemberStatus.Login(memberLevelModel))
                } else {
                    _memberStatus.postValue(MemberStatus.Error)
                }
            }
            // The coin request starts at once without waiting for the level request, so the two
            // replies may arrive in either order.
            fetchMemberCoin()
        }
    }

    fun fetchMemberCoin() {
        AppProperty.accessToken?.let {
            if (it.isNotEmpty()) {
                // Nothing is requested when the token is empty, so the coin values posted last
                // stay in place.
                viewModelScope.launch {
                    val memberTorroLio = ApiHelper.Member.getMemberTorroLio()?.result
                    val body = memberTorroLio?.responseBody
                    // Any failed or non-"200" reply resets the coins to an empty MemberTorroLioModel,
                    // so figures from an earlier user are not kept on screen.
                    if (body != null && memberTorroLio.responseCode == "200") {
                        _memberTorroLio.postValue(MemberTorroLioModel(
                            body.totalAvailable,
                            body.thisMonthExpireTorroLio,
                            body.thisYearExpireTorroLio))
                    } else {
                        _memberTorroLio.postValue(MemberTorroLioModel())
                    }
                }
            }
        }
    }

    fun fetchMemberSettingList() {
        // Assigns value rather than calling postValue, so this must be called on the main thread.
        // Rebuilding the list also picks up a changed paid type.
        _memberSettingList.value = initMemberSettingList()
    }

    /**
     * Builds a new list on each call. The info and password entries are always added, and the
     * number-change entry is added only when paidType is MainStatus.NoneFET, so any other paid
     * type gets two entries. Each listener casts its context to FragmentActivity, so it must be
     * triggered from one.
     */
    fun initMemberSettingList(): List<ServiceSubModel> {
        val serviceSubModelList = mutableListOf<ServiceSubModel>()
        serviceSubModelList.add(
            ServiceSubModel(
                title = "個人資料維護",
                iconRes = R.drawable.ic_member_info,
                listener = { context, _ ->
                    TrackManager.event("member", "CLICK",
                        "button", "個人資料維護")
                    (context as FragmentActivity).addFragment(MemberInfoFragment.newInstance())
                }
            )
        )
        serviceSubModelList.add(
            ServiceSubModel(
                title = "密碼變更",
                iconRes = R.drawable.ic_sub_change_password,
                listener = { context, _ ->
                    TrackManager.event("member", "CLICK",
                        "button", "密碼變更")
                    (context as FragmentActivity).addFragment(ChangePasswordFragment.newInstance())
                }
            )
        )

        // This entry opens a web page signed in through an ID token hint instead of a native
        // fragment.
        if (AppProperty.paidType == MainStatus.NoneFET) {
            serviceSubModelList.add(
                ServiceSubModel(
                    title = EServiceUrlMap.CHANGE_MSISDN.chineseName,
                    iconRes = R.drawable.ic_member_change_number,
                    listener = { context, _ ->
                        (context as FragmentActivity).addFragment(WebFragment.newInstance(
                            url = EServiceUrlMap.CHANGE_MSISDN.webUrl,
                            ssoMethodType = SsoMethodType.ID_TOKEN_HINT)
                        )
                    }
                )
            )
        }
        return serviceSubModelList
    }
}
