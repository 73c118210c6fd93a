package app.payment;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds the payer form inputs; the read-only fields expose the same LiveData objects, not copies.
 */
public final class PaymentFormViewModel extends ViewModel {
    public final MutableLiveData nameInput = new MutableLiveData();
    public final MutableLiveData nameInputReadOnly = nameInput;
    public final MutableLiveData idInput = new MutableLiveData();
    public final MutableLiveData idInputReadOnly = idInput;
    public final MutableLiveData phoneInput = new MutableLiveData();
    public final MutableLiveData phoneInputReadOnly = phoneInput;
    public final MutableLiveData formValid = new MutableLiveData(Boolean.valueOf(false));
    public final MutableLiveData formValidReadOnly = formValid;

    /**
     * Sets the form valid only when name, id and phone are all non-empty.
     */
    public final void validateForm() {
        CharSequence validationText = (CharSequence) nameInput.getValue();
        if (validationText != null && validationText.length() != 0) {
            validationText = (CharSequence) idInput.getValue();
            if (validationText != null && validationText.length() != 0) {
                validationText = (CharSequence) phoneInput.getValue();
                if (validationText != null && validationText.length() != 0) {
                    // Validity is only ever raised here; clearing a field never resets it to
                    // false.
                    formValid.setValue(Boolean.valueOf(true));
                }
            }
        }
    }
}
