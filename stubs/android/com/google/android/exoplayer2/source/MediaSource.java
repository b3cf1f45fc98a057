package com.google.android.exoplayer2.source;

/**
 * Stand-in for ExoPlayer 2 (a media renderer, not rebuilt here): something to play.
 */
public interface MediaSource {
}
