/*
 * Marker TorroLioState for the success case, shared through a single INSTANCE built at class load.
 */
package app.torrolio;

public final class TorroLioSuccessState extends TorroLioState {

    public static final TorroLioSuccessState INSTANCE;

    static {
        TorroLioSuccessState instance = new TorroLioSuccessState();
        INSTANCE = instance;
    }
}
