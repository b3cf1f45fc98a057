package com.google.android.exoplayer2.source;

/**
 * Stand-in for ExoPlayer 2 (a media renderer, not rebuilt here): a source played a number of times.
 */
public class LoopingMediaSource implements MediaSource {
    private final MediaSource source;
    private final int loopCount;

    public LoopingMediaSource(MediaSource source, int loopCount) {
        this.source = source;
        this.loopCount = loopCount;
    }
}
