/*
 * A final track selection that passes all seven constructor arguments unchanged to
 * TrackSelectionBase and adds no behaviour of its own.
 */
package app.player;

import track.TrackGroup;

public final class FixedTrackSelection
        extends selection.TrackSelectionBase {
    public FixedTrackSelection(TrackGroup trackGroup, int first, int second, int third, int fourth, boolean flag, int last) {
        super(trackGroup, first, second, third, fourth, flag, last);
    }
}
