package app.prize

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvotec.retrofit.ApiHelper
import com.pelvotec.retrofit.model.member.LoginForPrizeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The daily sign-in prize of the main screen: [loginForPrize] signs the member in for the day's
 * prize (member/loginForPrize) and posts the server's answer to [liveData], which MainActivity
 * observes (MainActivityStartupTask step 1) and shows (BlockingStepRunnable step 6, CoroutineTask
 * kind 2). A failed call posts null.
 */
class PrizeViewModel : ViewModel() {

    val liveData = MutableLiveData<LoginForPrizeResponse?>()

    fun loginForPrize() {
        viewModelScope.launch(Dispatchers.IO) {
            liveData.postValue(ApiHelper.Member.loginForPrize())
        }
    }
}
