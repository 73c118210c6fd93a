package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.peltarel.mapsdk.view.PromoteMapView;

/**
 * The map's bottom-sheet callback (kind 0, StoreMapFragment): while the sheet slides, the store
 * photo grows with it and the action row stays at the sheet's visible bottom.
 */
public final class SheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final PromoteMapView view;
    public final int kind;

    public SheetStateCallback(PromoteMapView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        view.bottomSheet.setSlideOffset(slideOffset);
        PromoteMapView.alignActionsToBottom(view);
    }
}
