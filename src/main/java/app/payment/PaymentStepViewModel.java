/*
 * Holds two untyped LiveData step values. Each ReadOnly field refers to the same object as its
 * source, not a copy.
 */
package app.payment;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class PaymentStepViewModel extends ViewModel {
    public final MutableLiveData stepOne = new MutableLiveData();
    public final MutableLiveData stepOneReadOnly = stepOne;
    public final MutableLiveData stepTwo = new MutableLiveData();
    public final MutableLiveData stepTwoReadOnly = stepTwo;
}
