package app.torrolio;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.Job;

/**
 * Each private MutableLiveData has a public alias that points to the same object, so observers see
 * exactly what is posted through the private field.
 */
public final class TorroLioViewModel
        extends ViewModel {

    public final MutableLiveData _balances = new MutableLiveData();
    public final MutableLiveData balances = this._balances;
    public final MutableLiveData _history = new MutableLiveData();
    public final MutableLiveData history = this._history;
    public final MutableLiveData _summary = new MutableLiveData();
    public final MutableLiveData summary = this._summary;
    public final MutableLiveData _coupons = new MutableLiveData();
    public final MutableLiveData coupons = this._coupons;
    public final MutableLiveData _isLoading;
    public final MutableLiveData isLoading;
    public final MutableLiveData _transferError;
    public final MutableLiveData transferError;
    public final MutableLiveData _transferResult;
    public final MutableLiveData _statusCode;
    public final MutableLiveData statusCode;
    public Job repository;
    /** The amount of the gift whose verification code was last requested. */
    private int requestedAmount;

    public TorroLioViewModel() {
        // Loading starts out false, and the transfer error and result start out null, so observers
        // get a defined value before any request runs.
        MutableLiveData loading = new MutableLiveData();
        loading.setValue(Boolean.FALSE);
        this._isLoading = loading;
        this.isLoading = this._isLoading;
        MutableLiveData error = new MutableLiveData();
        error.setValue(null);
        this._transferError = error;
        this.transferError = this._transferError;
        MutableLiveData result = new MutableLiveData();
        result.setValue(null);
        this._transferResult = result;
        MutableLiveData code = new MutableLiveData();
        // The status code starts at "00" rather than null.
        code.setValue("00");
        this._statusCode = code;
        this.statusCode = this._statusCode;
    }

    /**
     * Requests the OTP for gifting [amount] coins to [msisdn]; the amount is kept for the transfer
     * that follows with the entered code.
     */
    public final void getVerificationCode(String msisdn, String amount) {
        try {
            this.requestedAmount = Integer.parseInt(amount);
        } catch (NumberFormatException e) {
            this.requestedAmount = 0;
        }
        TorroLioGiftCallsKt.requestTorroLioOtp(this);
    }

    /** Gifts the amount of the last code request to [msisdn] with the entered verification [code]. */
    public final void giftTorroLio(String msisdn, String code) {
        TorroLioGiftCallsKt.transferTorroLioWithOtp(this, msisdn, this.requestedAmount, code);
    }
}
