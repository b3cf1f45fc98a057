package com.pellebex.aplus.utils;

import android.content.Context;
import android.os.Environment;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;

import java.io.File;

public class DataCleanManager {

    /**
     * The size of the downloaded courses in myfile/, readable, e.g. "1.50MB".
     */
    public static String getTotalCacheSize(Context context) {
        File myfile = new File(Environment.getExternalStorageDirectory(), "myfile");
        return ConvertUtils.byte2FitMemorySize(Math.max(0, FileUtils.getLength(myfile)));
    }
}
