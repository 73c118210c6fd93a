/*
 * Stateless singleton subtype of NetworkState, reached through its shared INSTANCE field.
 */
package app.payment;

public final class ThreeStageMarker extends NetworkState {
    public static final ThreeStageMarker INSTANCE = new ThreeStageMarker();
}
