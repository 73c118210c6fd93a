package wallet

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelvotec.Event
import com.pelvotec.ui.tandc.FridayWalletTandCStatus

/**
 * The wallet's terms check (app.tasks.ResponseInterceptorStep kind 2 posts it): Fetching, then the
 * terms text to show or CheckStatusPass when there is none, each once.
 */
class WalletStatusViewModel : ViewModel() {
    val uiState = MutableLiveData<Event<FridayWalletTandCStatus>>()
}
