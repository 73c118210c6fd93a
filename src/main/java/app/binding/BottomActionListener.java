package app.binding;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.model.Config;

import com.peltarel.mapsdk.view.PromoteMapView;

/**
 * The map's buttons. Kind 0, the refresh button: searches the stores around the map's centre and
 * hides itself. Kind 1: directions to the store in the sheet (its width and height are its latitude
 * and longitude). Kind 2: dials the store (its key holds the phone number). Nothing happens where no
 * app handles the intent.
 */
public final class BottomActionListener implements View.OnClickListener {
    public final PromoteMapView view;
    public final int kind;

    public BottomActionListener(PromoteMapView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            view.actionButton.setVisibility(View.INVISIBLE);
            if (view.map != null) {
                view.controller.mapCenter = view.map.getCameraPosition().target;
            }
            view.controller.searchStores(null, true);
            return;
        }
        Config store = view.bottomSheet.getData();
        if (store == null) {
            return;
        }
        Intent intent;
        if (kind == 1) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + store.width + "," + store.height));
        } else {
            if (TextUtils.isEmpty(store.key)) {
                return;
            }
            intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + store.key));
        }
        try {
            v.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }
}
