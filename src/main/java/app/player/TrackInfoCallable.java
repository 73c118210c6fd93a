/*
 * Loads a manifest from the data source and URI, then walks its periods and adaptation sets,
 * keeping only sets whose type is 2. For the first such set that yields any supported
 * representation longer than the threshold, it returns a track-info list. It returns null when no
 * set qualifies, and also on any exception, which it logs.
 */
package app.player;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import datasource.DataSource;
import runtime.dispatch.ListItem;
import manifest.AdaptationSet;
import manifest.ArrayUtils;
import manifest.Manifest;
import manifest.Period;
import media.TrackFormat;

public final class TrackInfoCallable
        implements Callable {
    public final DataSource dataSource;
    public final Uri uri;
    public final long durationUs;

    public TrackInfoCallable(VideoSource videoSource, DataSource dataSource, Uri uri, long durationSec) {
        this.dataSource = dataSource;
        this.uri = uri;
        // The threshold is the given value times 1000, so 5 becomes 5000.
        this.durationUs = durationSec * 1000L;
    }

    @Override
    public final Object call() {
        int adaptSetSize;
        int repSize;
        ArrayList<Object> trackInfos = new ArrayList<Object>();
        try {
            // Any failure here, including a failed manifest load, is caught below and turns into a
            // null result.
            Manifest manifest2 = util.Utils.loadManifest(this.dataSource, this.uri);
            int periodSize = manifest2.periods.size();
            for (int pi = 0; pi < periodSize; ++pi) {
                Period period = manifest2.getPeriod(pi);
                adaptSetSize = period.adaptationSets.size();
                for (int ai = 0; ai < adaptSetSize; ++ai) {
                    AdaptationSet adaptationSet = (AdaptationSet) period.adaptationSets.get(ai);
                    if (adaptationSet.type != 2)
                        continue;
                    List representations = adaptationSet.representations;
                    repSize = representations.size();
                    boolean found = false;
                    for (int ri = 0; ri < repSize; ++ri) {
                        ArrayUtils representation = (ArrayUtils) representations.get(ri);
                        TrackFormat format = representation.format;
                        if (!VideoSource.isSupportedTrack(format))
                            continue;
                        // The scan of a set stops at the first supported representation not longer
                        // than the threshold. With a threshold of 5000 and supported durations
                        // 9000, 3000, 8000, only the first is added; 8000 is never checked.
                        if (representation.durationUs <= this.durationUs) {
                            break;
                        }
                        // Each entry is built from its format and its index within the adaptation
                        // set.
                        Object object = VideoSource.createTrackInfo(format, ri);
                        trackInfos.add(object);
                        found = true;
                    }
                    // Only the first set that yields any entry is returned, so track info never
                    // combines several adaptation sets.
                    if (found) {
                        return trackInfos;
                    }
                }
            }
        } catch (Exception exception) {
            ListItem.log("ReactExoplayerView", "error in getVideoTrackInfoFromManifest:" + exception.getMessage());
            return null;
        }
        // If no adaptation set qualifies, the result is null, not an empty list.
        return null;
    }
}
