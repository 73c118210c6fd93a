package binding;

/**
 * Marks the map's photo-pager click listener (PromoteMapView.setOnViewPagerClickListener), which the map
 * takes and does not keep. It declares no members.
 */
public interface BalanceSuccess {
}
