package com.google.android.exoplayer2.extractor;

/**
 * Stand-in for ExoPlayer 2 (a media renderer, not rebuilt here): the default container readers.
 */
public class DefaultExtractorsFactory implements ExtractorsFactory {
}
