package mapui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.facebook.react.bridge.Callback;
import com.facebook.react.uimanager.d0_2;
import errors.UnexpectedStateException;

/**
 * Mode 0 needs a StoreMapFragment as the target and any other mode a Callback; the wrong type
 * throws ClassCastException.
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
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(268435456);
                fragment.startActivity(intent);
                dialog.dismiss();
                break;
            default:
                Callback callback = (Callback)this.target;
                try
                {
                    // The dialog is cancelled before the callback is invoked, so it closes even if
                    // the callback throws.
                    dialog.cancel();
                    // -2 is the negative button, -1 the positive one
                    switch (which)
                    {
                        case -2:
                            // The callback gets 1 for negative and 0 for positive. A neutral
                            // button (-3) reaches the throw, and the catch below passes that error
                            // to d0_2.N.
                            callback.invoke(new Object[] { 1 });
                            break;
                        case -1:
                            callback.invoke(new Object[] { 0 });
                            break;
                        default:
                            throw new UnexpectedStateException("Unknown button ID pressed.");
                    }
                }
                catch (Throwable throwable)
                {
                    d0_2.N(throwable);
                }
                break;
        }
    }
}
