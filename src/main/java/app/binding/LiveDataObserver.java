package app.binding;

/**
 * Marks the map's marker-click listener (PromoteMapView.setOnMarkerClickListener); the store map fragment's callbacks implement it. It declares no members: the views cast it to the holder class that implements it.
 */
public interface LiveDataObserver {
}
