/*
 * ViewModel exposing one MutableLiveData under two field names. Both refer to the same object, so
 * an update through either reaches the same observers.
 */
package app.coffee;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class CouponHistoryViewModel extends ViewModel {
    public final MutableLiveData liveData = new MutableLiveData<>();
    public final MutableLiveData readonlyLiveData = this.liveData;
}
