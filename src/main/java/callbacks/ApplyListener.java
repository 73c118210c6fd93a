package callbacks;

import android.app.Activity;
import android.content.Intent;

import app.binding.OnApplyListener;

import com.peltarel.mapsdk.fridaywallet.FilterStoreList2Activity;

/**
 * The store service filter screen's apply listener: returns the choice, the MRT levels picked and,
 * with MRT on and a station picked, the station's position to the store map.
 */
public final class ApplyListener implements OnApplyListener {
    public final FilterStoreList2Activity activity;

    public ApplyListener(FilterStoreList2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onApply(boolean storeChecked, String storeServices, String afs) {
        Intent result = new Intent();
        result.putExtra("bk-store-store", storeChecked);
        result.putExtra("bk-store-service", storeServices);
        result.putExtra("bk-afs", afs);
        result.putExtra("bk-mrt-indices", activity.mrtIndices);
        // -200 and -100 stand for no station position.
        if (activity.mrtChecked && activity.longitude != -200 && activity.latitude != -100) {
            result.putExtra("bk-mrt-location-lon", activity.longitude);
            result.putExtra("bk-mrt-location-lat", activity.latitude);
        }
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }
}
