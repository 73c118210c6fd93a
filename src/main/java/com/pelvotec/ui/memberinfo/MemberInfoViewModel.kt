/*
 * Backs the member info page: profile JSON stored in SPManager.profile is decoded into the row
 * enum, and edits go back as a partial update. refreshProfile fetches the profile and re-reads the
 * stored JSON into _userData, which memberInfoList maps onto the rows. updateProfile posts its API
 * result to response as an Event.
 */
package com.pelvotec.ui.memberinfo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelvotec.Event
import com.pelvotec.retrofit.ApiHelper
import com.pelvotec.retrofit.model.login.GetProfileResponse
import com.pelvotec.retrofit.model.login.LoginServiceResponse
import com.pelvotec.retrofit.model.login.UpdateProfileParameter
import com.pelvotec.toPhoneNumber
import com.pelvotec.ui.login.LoginUseCase
import com.pelvotec.util.SPManager
import com.google.gson.Gson

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MemberInfoViewModel : ViewModel() {

    private val _userData = MutableLiveData<GetProfileResponse.UserData>()

    val memberInfoList : LiveData<List<MemberInfoModel>> = _userData.map { userData ->

        val profile = userData ?: Gson().fromJson(SPManager.profile, GetProfileResponse.UserData::class.java) ?: return@map emptyList()

        // apply writes into the shared enum singletons, so each emission overwrites the rows held
        // by earlier lists too; only Email gets isVerified, true for "Y".
        arrayOf(
            MemberInfoModel.Account.apply { content = profile.msisdn.toPhoneNumber() ?: ""; },
            MemberInfoModel.Name.apply { content = profile.contactName ?: ""; },
            MemberInfoModel.NickName.apply { content = profile.nickName ?: ""; },
            MemberInfoModel.Sex.apply { content = profile.contactGender ?: ""; },
            MemberInfoModel.Email.apply { content = profile.contactEmail ?: ""; isVerified = (profile.isVerified == "Y") },
            MemberInfoModel.Birthday.apply { content = profile.contactBirthday ?: ""; },
        ).toList()

    }

    /** The page's fields as MemberInfoFragment shows them (ResponseInterceptorStep kind 19 loads them). */
    val fields = MutableLiveData<List<MemberInfoModel>>()

    /**
     * Seeded with an empty response so observers receive a value before any update.
     */
    private val _response = MutableLiveData<Event<LoginServiceResponse>>().apply { value = Event(LoginServiceResponse()) }
    val response: LiveData<Event<LoginServiceResponse>> = _response


    fun refreshProfile() {
        viewModelScope.launch {
            delay(300L)

            LoginUseCase.getProfile()

            _userData.postValue(Gson().fromJson(SPManager.profile, GetProfileResponse.UserData::class.java))
        }
    }

    fun updateProfile(list: List<MemberInfoModel>) {

        // Runs on a standalone IO scope, so the request is not cancelled when the ViewModel is
        // cleared.
        CoroutineScope(Dispatchers.IO).launch {

            val profile = Gson().fromJson(SPManager.profile, GetProfileResponse.UserData::class.java)

            if (profile == null) {
                _response.postValue(Event(LoginServiceResponse()))
                return@launch
            }

            // Seeded with stored values; each row equal to its stored value is sent as null, so
            // only changes go out: stored nickname "Amy" with row "Amy" gives null, row "Bo" gives
            // "Bo".
            val updateParameter = UpdateProfileParameter().also { it.set(profile.birth, profile.gender ?: "", profile.email ?: "", profile.nickName ?: "") }

            list.forEach {
                when (it) {
                    MemberInfoModel.Sex -> {
                        updateParameter.gender = if (updateParameter.gender == it.content) null else it.content
                    }
                    MemberInfoModel.NickName -> {
                        updateParameter.nickName = if (updateParameter.nickName == it.content) null else it.content
                    }
                    MemberInfoModel.Email -> {
                        // A changed email is sent with isVerified "N"; an unchanged one clears
                        // both fields.
                        if (updateParameter.email == it.content) {
                            updateParameter.email = null
                            updateParameter.isVerified = null
                        } else {
                            updateParameter.email = it.content
                            updateParameter.isVerified = "N"
                        }
                    }
                    MemberInfoModel.Birthday -> {
                        // Slashes are dropped before comparing, e.g. "1990/01/02" becomes
                        // "19900102".
                        val param = it.content.replace("/", "")
                        updateParameter.birth = if (updateParameter.birth == param) null else param
                    }
                    else -> Unit
                }
            }

            // A null API result becomes an empty response, so observers always get an Event.
            val response = ApiHelper.Login.updateProfile(updateParameter) ?: LoginServiceResponse()
            _response.postValue(Event(response))
        }
    }

    /** The save of MemberInfoFragment's edited fields: [updateProfile] under the name its callers use. */
    fun updateMember(list: List<MemberInfoModel>) = updateProfile(list)

    /**
     * Fire-and-forget: the call's result is not exposed to observers.
     */
    fun sendVerifiedMail(email: String) {
        viewModelScope.launch {

            ApiHelper.Member.sendVerifyEmail(email)
        }
    }
}
