/*
 * Holds live data of a map from permission keys to entries, and creates an empty map on first
 * access.
 */
package permission.state;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PermissionViewModel extends ViewModel {
    public final MutableLiveData statesLiveData = new MutableLiveData();

    public final MutableLiveData getStatesLiveData() {
        MutableLiveData mutableLiveData = this.statesLiveData;
        if (((Map) mutableLiveData.getValue()) != null) {
            return mutableLiveData;
        }
        mutableLiveData.setValue(new LinkedHashMap());
        return mutableLiveData;
    }

    /**
     * Replaces the key's entry with a fresh, unhandled one, so observers deliver it again even
     * when the state is unchanged.
     */
    public final void putState(String str, PermissionState permissionState) {
        Map map = (Map) getStatesLiveData().getValue();
        if (map != null) {
            map.put(str, new PermissionEntry(permissionState));
        }
        // Setting the same map back is what notifies observers, because the map is changed in
        // place.
        MutableLiveData statesLiveData = getStatesLiveData();
        statesLiveData.setValue(statesLiveData.getValue());
    }
}
