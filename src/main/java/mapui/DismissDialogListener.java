/*
 * Dismisses the dialog when any of its buttons is clicked, whichever button it was.
 */
package mapui;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener
{
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
