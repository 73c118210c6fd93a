/*
 * Marker TorroLioState for loading, exposed through a single INSTANCE built when the class loads.
 */
package app.torrolio;

public final class TorroLioLoadingState extends TorroLioState {

    public static final TorroLioLoadingState INSTANCE;

    static {
        TorroLioLoadingState instance = new TorroLioLoadingState();
        INSTANCE = instance;
    }
}
