package app.binding;

/**
 * Marks the map sheet's web-page listener (PromoteMapBottomSheetView.setOnLaunchWebPageListener); the reservation button reaches the store map fragment through it. It declares no members: the holder that implements it is cast to its class.
 */
public interface OnLaunchWebPageListener {
}
