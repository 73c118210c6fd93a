package callback;

import com.peltarel.mapsdk.view.PromoteMapBottomSheetView;

/**
 * The bottom sheet's first-photo listener: once the photo is shown, the sheet sizes its photo
 * area again from the photo's own size, at the slide offset it holds.
 */
public final class ApplyListener {
    public final PromoteMapBottomSheetView owner;

    public ApplyListener(PromoteMapBottomSheetView owner) {
        this.owner = owner;
    }

    public void onImageLoaded() {
        owner.setSlideOffset(owner.slideOffset);
    }
}
