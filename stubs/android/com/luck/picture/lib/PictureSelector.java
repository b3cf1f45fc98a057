package com.luck.picture.lib;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Small replacement for PictureSelector: the picture is picked through the system's image picker
 * (ACTION_GET_CONTENT, image/*), and obtainMultipleResult copies the picked one into the app's
 * cache and hands it back as a cut LocalMedia. The picker's own look (columns, crop frame, ...)
 * is the system's.
 */
public final class PictureSelector {
    private static Context appContext;
    private final Fragment fragment;

    private PictureSelector(Fragment fragment) {
        this.fragment = fragment;
        appContext = fragment.getContext().getApplicationContext();
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(fragment);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null || data.getData() == null) {
            return result;
        }
        File cut = new File(appContext.getCacheDir(), "cut_" + System.currentTimeMillis() + ".jpg");
        try {
            InputStream in = appContext.getContentResolver().openInputStream(data.getData());
            OutputStream out = new FileOutputStream(cut);
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            out.close();
            result.add(new LocalMedia(cut.getPath()));
        } catch (IOException e) {
            result.add(new LocalMedia(null));
        }
        return result;
    }
}
