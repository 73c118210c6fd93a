/*
 * Marker TorroLioState for the error case, shared through the INSTANCE created at class load.
 */
package app.torrolio;

public final class TorroLioErrorState extends TorroLioState {

    public static final TorroLioErrorState INSTANCE;

    static {
        TorroLioErrorState instance = new TorroLioErrorState();
        INSTANCE = instance;
    }
}
