package app.binding;

import android.view.View;

import com.peltarel.mapsdk.view.PromoteMapBottomSheetView;

import mapui.FragmentCallbackHolder;
import mapui.StoreMapFragment;

/**
 * The map sheet's reservation button (kind 0): the sheet's web-page launcher leads to its map, whose
 * web-page listener holds the store map fragment, which opens the reserve page.
 */
public final class BottomSheetClickListener implements View.OnClickListener {
    public final PromoteMapBottomSheetView sheet;
    public final int kind;

    public BottomSheetClickListener(PromoteMapBottomSheetView sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (!(sheet.onLaunchWebPageListener instanceof WebPageLauncher)) {
            return;
        }
        Object holder = ((WebPageLauncher) sheet.onLaunchWebPageListener).view.launchWebPageListener;
        if (holder instanceof FragmentCallbackHolder) {
            StoreMapFragment.openReservePage(((FragmentCallbackHolder) holder).fragment);
        }
    }
}
