/*
 * Builds a MediaCodec crypto pattern from the two block counts given, passed in order to its
 * constructor.
 */
package unnamed;

import android.media.MediaCodec;

public abstract class CryptoPatternFactory {
    public static MediaCodec.CryptoInfo.Pattern createCryptoPattern(int blocksTotal, int skipBlocks) {
        return new MediaCodec.CryptoInfo.Pattern(blocksTotal, skipBlocks);
    }
}
