/*
 * Returns a new PlaybackStateEvent.Builder for playback state events on every call.
 */
package unnamed;

import android.media.metrics.PlaybackStateEvent;

public abstract class PlaybackStateBuilderFactory {
    public static PlaybackStateEvent.Builder createPlaybackStateBuilder() {
        return new PlaybackStateEvent.Builder();
    }
}
