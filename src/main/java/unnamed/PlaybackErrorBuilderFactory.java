/*
 * Returns a new PlaybackErrorEvent.Builder for reporting media playback errors on each call.
 */
package unnamed;

import android.media.metrics.PlaybackErrorEvent;

public abstract class PlaybackErrorBuilderFactory {
    public static PlaybackErrorEvent.Builder createPlaybackErrorBuilder() {
        return new PlaybackErrorEvent.Builder();
    }
}
