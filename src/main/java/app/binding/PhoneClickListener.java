package app.binding;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

/** A tapped phone number opens the dialer with it; nothing happens where no dialer exists. */
public final class PhoneClickListener implements View.OnClickListener {
    public final View owner;
    public final int kind;

    public PhoneClickListener(View owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        String number = ((TextView) v).getText().toString().trim();
        if (number.isEmpty()) {
            return;
        }
        try {
            owner.getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
        } catch (ActivityNotFoundException e) {
        }
    }
}
