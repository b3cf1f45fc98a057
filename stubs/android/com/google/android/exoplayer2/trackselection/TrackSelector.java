package com.google.android.exoplayer2.trackselection;

/**
 * Stand-in for ExoPlayer 2 (a media renderer, not rebuilt here): chooses the tracks to play.
 */
public abstract class TrackSelector {
}
