package app.payment;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

/**
 * Hospital choices shown for selection; index 0 is the no-hospital entry and is selected by
 * default.
 */
public final class HospitalSelectViewModel extends ViewModel {
    public final List hospitals = vm.m_2.S(new SubPageItemAdapter[]{SubPageItemAdapter.HOSPITAL_NONE, SubPageItemAdapter.HOSPITAL_G, SubPageItemAdapter.HOSPITAL_F, SubPageItemAdapter.HOSPITAL_H, SubPageItemAdapter.HOSPITAL_J, SubPageItemAdapter.HOSPITAL_M, SubPageItemAdapter.HOSPITAL_Q, SubPageItemAdapter.HOSPITAL_X, SubPageItemAdapter.HOSPITAL_W, SubPageItemAdapter.HOSPITAL_K, SubPageItemAdapter.HOSPITAL_S});
    /**
     * The stored value is a position in the hospitals list, so list order must stay stable.
     */
    public final MutableLiveData selectedHospital = new MutableLiveData(Integer.valueOf(0));
    public final MutableLiveData selectedHospitalReadOnly = selectedHospital;
    public Integer lastIndex;
    public Integer pendingIndex;
    public Integer selectedIndex;
}
