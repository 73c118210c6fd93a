package app.binding;

/** Told which level of the MRT filter (line system, line, station) was tapped. */
public interface OnItemClickedMrtListener {
    void onItemClickedMrt(int level);
}
