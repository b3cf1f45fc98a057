package com.pellebex.aplus.utils;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.io.IOException;

public class MD5Utils {

    /**
     * The MD5 of a file's content as 32 lower-case hex digits, or null when there is no such file.
     */
    public static String getFileMD5String(File file) throws IOException {
        if (!file.isFile()) {
            return null;
        }
        return FileUtils.getFileMD5ToString(file).toLowerCase();
    }
}
