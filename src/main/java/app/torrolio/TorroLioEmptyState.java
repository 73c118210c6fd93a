/*
 * Marker TorroLioState for the empty case; its one shared INSTANCE is created at class load.
 */
package app.torrolio;

public final class TorroLioEmptyState extends TorroLioState {

    public static final TorroLioEmptyState INSTANCE;

    static {
        TorroLioEmptyState instance = new TorroLioEmptyState();
        INSTANCE = instance;
    }
}
