package com.luck.picture.lib.config;

/**
 * Small replacement for PictureSelector's media kinds.
 */
public final class PictureMimeType {
    public static final int TYPE_IMAGE = 1;

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
