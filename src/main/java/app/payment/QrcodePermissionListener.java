/*
 * Dialog click listener for the QR code fragment, with its behavior chosen by index. Index 0 pops
 * the host activity's back stack. Any other value opens the system app-details settings screen for
 * this app's package.
 */
package app.payment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.pelvotec.ui.paytaipei.PayTaipeiQrcodeFragment;

public final class QrcodePermissionListener implements DialogInterface.OnClickListener {
    public final int index;
    public final PayTaipeiQrcodeFragment fragment;

    public QrcodePermissionListener(PayTaipeiQrcodeFragment target, int index) {
        this.index = index;
        this.fragment = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PayTaipeiQrcodeFragment target;
        switch (this.index) {
            case 0: {
                target = this.fragment;
                FragmentManager fragmentManager = null;

                // getActivity returns null when the fragment is detached, and the pop is then
                // skipped without error.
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
                // Uri.fromParts builds a package URI from the app's package name. requireActivity
                // throws IllegalStateException if the fragment has no activity.
                intent.setData(Uri.fromParts("package", fragment.requireActivity().getPackageName(), null));
                fragment.startActivity(intent);
                return;
            }
        }
    }
}
