package app.binding

/**
 * The store filter's MRT toggle listener as FilterStoreList2View holds it; the toggle's change is
 * handled by FilterCheckListener, which reaches the screen through app.bridge.MrtCheckedListener.
 */
interface OnCheckedMrtListener
