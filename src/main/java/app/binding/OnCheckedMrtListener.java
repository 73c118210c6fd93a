package app.binding;

/**
 * Marks the MRT filter toggle's listener (FilterStoreList2View.setOnCheckedMRTListener). It declares
 * no members: FilterCheckListener casts it to its holder to reach the filter screen.
 */
public interface OnCheckedMrtListener {
}
