/*
 * Reacts to workflow state changes for LiveBarcodeScanningActivity. onChanged ignores null and
 * repeated states, stores the new state on the activity and logs it. It then sets the prompt
 * chip's visibility and text, and starts or stops the camera preview, according to the state's
 * ordinal. The state stored on the activity is what makes a repeated value a no-op.
 */
package app.scan;

import android.view.View;

import androidx.lifecycle.Observer;

import com.pelvotec.R;
import com.pelvotec.ui.scan.LiveBarcodeScanningActivity;
import com.pelvotec.util.LogUtil;
import com.google.android.gms.common.internal.Objects;

import app.scan.ScanState;

public final class BarcodeStateObserver implements Observer {

    public final LiveBarcodeScanningActivity activity;

    public BarcodeStateObserver(LiveBarcodeScanningActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        ScanState workflowState = (ScanState) obj;
        if (workflowState == null) {
            return;
        }
        LiveBarcodeScanningActivity activity = this.activity;
        // Because the new state is compared with the stored one and stored before the switch, a
        // state delivered twice reaches the switch only once.
        if (!Objects.equal(activity.getCurrentWorkflowState(), workflowState)) {
            activity.setCurrentWorkflowState(workflowState);
            LogUtil.INSTANCE.i(
                    "LiveBarcodeActivity","Current workflow state: "+workflowState.name());

            // Cases are the ordinals of the workflow state.
            switch (workflowState.ordinal()) {
                case 1:
                    // The chip getter is checked for null before each use, so a layout without a
                    // chip still gets its preview started or stopped.
                    if (activity.getPromptChip() != null) {
                        activity.getPromptChip().setVisibility(View.VISIBLE);
                    }

                    if (activity.getPromptChip() != null) {
                        activity.getPromptChip().setText(R.string.prompt_point_at_a_barcode);
                    }

                    activity.startCameraPreview();
                    break;

                case 3:
                    if (activity.getPromptChip() != null) {
                        activity.getPromptChip().setVisibility(View.VISIBLE);
                    }

                    if (activity.getPromptChip() != null) {
                        activity.getPromptChip().setText(R.string.prompt_move_camera_closer);
                    }

                    activity.startCameraPreview();
                    break;

                // Ordinal 5 shows the searching prompt yet stops the preview, unlike ordinals 1
                // and 3, which start it.
                case 5:
                    if (activity.getPromptChip() != null) {
                        activity.getPromptChip().setVisibility(View.VISIBLE);
                    }

                    if (activity.getPromptChip() != null) {
                        activity.getPromptChip().setText(R.string.prompt_searching);
                    }

                    activity.stopCameraPreview();
                    break;

                case 2:
                case 6:
                    if (activity.getPromptChip() != null) {
                        activity.getPromptChip().setVisibility(View.GONE);
                    }

                    activity.stopCameraPreview();
                    break;

                // Ordinals not listed, such as 0 and 4, only hide the chip and leave the preview
                // as it was.
                default:
                    if (activity.getPromptChip() != null) {
                        activity.getPromptChip().setVisibility(View.GONE);
                    }
                    break;
            }
        }

    }
}
