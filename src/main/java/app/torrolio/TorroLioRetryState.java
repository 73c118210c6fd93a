/*
 * Marker TorroLioState for the retry case, with one shared INSTANCE created at class load.
 */
package app.torrolio;

public final class TorroLioRetryState extends TorroLioState {

    public static final TorroLioRetryState INSTANCE;

    static {
        TorroLioRetryState instance = new TorroLioRetryState();
        INSTANCE = instance;
    }
}
