/*
 * Holds the name, ID and phone inputs as LiveData and derives formValid from them. validateForm
 * sets formValid true when all three are non-null and non-empty, and false otherwise. Nothing here
 * observes the inputs, so validateForm must be called after they change.
 */
package app.payment;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class PaymentFormViewModel extends ViewModel {
    public final MutableLiveData<String> nameInput = new MutableLiveData<>();
    /**
     * Each ReadOnly field is the same object as its source, so observers of either one see every
     * change.
     */
    public final MutableLiveData<String> nameInputReadOnly = nameInput;
    public final MutableLiveData<String> idInput = new MutableLiveData<>();
    public final MutableLiveData<String> idInputReadOnly = idInput;
    public final MutableLiveData<String> phoneInput = new MutableLiveData<>();
    public final MutableLiveData<String> phoneInputReadOnly = phoneInput;
    public final MutableLiveData<Boolean> formValid = new MutableLiveData<>(Boolean.valueOf(false));
    public final MutableLiveData<Boolean> formValidReadOnly = formValid;

    /**
     * setValue must be called on the main thread. Whitespace-only input counts as filled because
     * only the length is checked.
     */
    public final void validateForm() {
        CharSequence validationText = (CharSequence) nameInput.getValue();
        if (validationText != null && validationText.length() != 0) {
            validationText = (CharSequence) idInput.getValue();
            if (validationText != null && validationText.length() != 0) {
                validationText = (CharSequence) phoneInput.getValue();
                if (validationText != null && validationText.length() != 0) {
                    // Validity is raised here; any empty field falls through and resets it to
                    // false.
                    formValid.setValue(Boolean.valueOf(true));
                    return;
                }
            }
        }
        formValid.setValue(Boolean.valueOf(false));
    }
}
