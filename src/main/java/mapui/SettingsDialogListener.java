package mapui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;


/**
 * Mode 0 needs a StoreMapFragment as the target. React Native's dialog-button branch (any other
 * mode, a bridge Callback target) is dropped: a copy of that library's internals that nothing in the
 * app constructs.
 */
public final class SettingsDialogListener implements DialogInterface.OnClickListener
{
    public final int mode;
    public final Object target;

    public SettingsDialogListener(Object target, int mode)
    {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        switch (this.mode)
        {
            case 0:
                // Open this app's system settings page
                StoreMapFragment fragment = (StoreMapFragment)this.target;
                fragment.getClass();
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + fragment.getActivity().getPackageName()));
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fragment.startActivity(intent);
                dialog.dismiss();
                break;
        }
    }
}
