/*
 * Holds a slip number entered as four string parts, three part flags that start true, false and
 * false, and an agreement flag that starts true. getNumberString joins the non-empty parts. It
 * returns the joined text only when it is exactly 10 characters long, and an empty string
 * otherwise.
 */
package app.payment;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

public final class SlipNumberViewModel extends ViewModel {
    public final MutableLiveData<Boolean> slipPartOne;
    public final MutableLiveData<Boolean> slipPartOneReadOnly;
    public final MutableLiveData<Boolean> slipPartTwo;
    public final MutableLiveData<Boolean> slipPartTwoReadOnly;
    public final MutableLiveData<Boolean> slipPartThree;
    public final MutableLiveData<Boolean> slipPartThreeReadOnly;
    public final MutableLiveData<Boolean> agreedFlag;
    public final MutableLiveData<Boolean> agreedFlagReadOnly;
    public final ArrayList<String> slipParts;

    public SlipNumberViewModel() {
        slipPartOne = new MutableLiveData<>(true);
        this.slipPartOneReadOnly = slipPartOne;
        slipPartTwo = new MutableLiveData<>(false);
        this.slipPartTwoReadOnly = slipPartTwo;
        slipPartThree = new MutableLiveData<>(false);
        this.slipPartThreeReadOnly = slipPartThree;
        agreedFlag = new MutableLiveData<>(true);
        this.agreedFlagReadOnly = agreedFlag;
        // Four empty slots that callers fill by index. No entry may be null, because
        // getNumberString calls length on each one.
        this.slipParts = kotlin.collections.CollectionsKt.arrayListOf(new String[]{"", "", "", ""});
    }

    public final String getNumberString() {
        String result = "";

        for (String item : this.slipParts) {
            if (item.length() > 0) {
                result = result + item;
            }
        }

        // For example, parts "1234", "5678", "90" and "" join to 10 characters and are returned,
        // while a join of 9 or 11 characters gives "".
        if (result.length() == 10) {
            return result;
        } else {
            return "";
        }
    }
}
