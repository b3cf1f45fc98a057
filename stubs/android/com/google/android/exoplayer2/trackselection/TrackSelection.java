package com.google.android.exoplayer2.trackselection;

/**
 * Stand-in for ExoPlayer 2 (a media renderer, not rebuilt here): a choice of tracks.
 */
public interface TrackSelection {
    interface Factory {
    }
}
