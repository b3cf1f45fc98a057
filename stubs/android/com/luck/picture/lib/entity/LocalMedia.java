package com.luck.picture.lib.entity;

/**
 * Small replacement for PictureSelector's picked file: the picture copied into the app, as cut.
 */
public class LocalMedia {
    private final String cutPath;

    public LocalMedia(String cutPath) {
        this.cutPath = cutPath;
    }

    public boolean isCut() {
        return cutPath != null;
    }

    public String getCutPath() {
        return cutPath;
    }
}
