package app.binding;

/**
 * Marks the map sheet's photo-download listener (PromoteMapBottomSheetView.setDownloadListener). It declares no members: the holder that implements it is cast to its class.
 */
public interface OnDownloadListener {
}
