package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer 2 (a media renderer, not rebuilt here): the default buffering policy.
 */
public class DefaultLoadControl implements LoadControl {
}
