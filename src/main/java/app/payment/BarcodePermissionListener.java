/*
 * Dialog click listener for the three-stage barcode fragment, with its behavior chosen by index.
 * Index 0 pops the host activity's back stack. Any other index opens the system settings details
 * page for this app through an Intent carrying a package URI.
 */
package app.payment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.pelvotec.ui.paytaipei.PayTaipeiThreeStageBarcodeFragment;

public final class BarcodePermissionListener implements DialogInterface.OnClickListener {
    public final int index;
    public final PayTaipeiThreeStageBarcodeFragment fragment;

    public BarcodePermissionListener(PayTaipeiThreeStageBarcodeFragment target, int index) {
        this.index = index;
        this.fragment = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PayTaipeiThreeStageBarcodeFragment target;
        switch (this.index) {
            case 0: {
                target = this.fragment;
                FragmentManager fragmentManager = null;

                // getActivity returns null once the fragment is detached, and in that case the pop
                // is skipped rather than failing.
                FragmentActivity activity = target.getActivity();

                if (activity != null) {
                    fragmentManager = activity.getSupportFragmentManager();
                }

                if (fragmentManager != null) {
                    fragmentManager.popBackStack();
                }
                return;
            }
            default: {
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                Fragment fragment = this.fragment;
                // requireActivity throws IllegalStateException if the fragment has no activity,
                // unlike the null-checked path in case 0.
                intent.setData(Uri.fromParts("package", fragment.requireActivity().getPackageName(), null));
                fragment.startActivity(intent);
                return;
            }
        }
    }
}
