package app.binding;

/**
 * Marks the store list's vertical-move listener (PromoteStoreListView.setOnYMoveListener); the list casts it to FragmentCallbackHolder to move the filter panel. It declares no members: the views cast it to the holder class that implements it.
 */
public interface ContractRepository {
}
