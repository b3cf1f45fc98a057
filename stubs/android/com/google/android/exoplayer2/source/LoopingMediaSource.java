package com.google.android.exoplayer2.source;

/**
 * Stand-in for ExoPlayer 2 (a media renderer, not rebuilt here): a source played a number of times.
 */
public class LoopingMediaSource implements MediaSource {
    public LoopingMediaSource(MediaSource source, int loopCount) {
    }
}
