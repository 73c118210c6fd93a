package app.binding;

/**
 * Marks the map's action listener (PromoteMapView.setOnMapActionListener), through which the map reaches the store map fragment. It declares no members: the views cast it to the holder class that implements it.
 */
public interface LoadStatus {
}
