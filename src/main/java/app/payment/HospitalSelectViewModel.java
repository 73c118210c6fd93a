package app.payment;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Hospital choices shown for selection; index 0 is the no-hospital entry and is selected by
 * default.
 */
public final class HospitalSelectViewModel extends ViewModel {
    /**
     * The hospitals of the medical fee query; PayTaipeiMedicalLambda maps each to its hospital code
     * (NONG to the empty code of the no-hospital entry).
     */
    public enum Hospital {
        HEART, ZHONGXING, RENAI, CHANGGENG, ZHONGXIAO, NONG, LIN, ZHONGXI, HOMEY, DONGFANG, WANFANG, JINLONGMEN
    }

    public final List<Hospital> hospitals = CollectionsKt.listOf(Hospital.NONG, Hospital.WANFANG, Hospital.ZHONGXIAO, Hospital.JINLONGMEN, Hospital.RENAI, Hospital.HOMEY, Hospital.ZHONGXING, Hospital.CHANGGENG, Hospital.ZHONGXI, Hospital.LIN, Hospital.DONGFANG);
    /**
     * The stored value is a position in the hospitals list, so list order must stay stable.
     */
    public final MutableLiveData<Integer> selectedHospital = new MutableLiveData<>(Integer.valueOf(0));
    public final MutableLiveData<Integer> selectedHospitalReadOnly = selectedHospital;
    public Integer lastIndex;
    public Integer pendingIndex;
    public Integer selectedIndex;
}
