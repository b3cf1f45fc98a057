/*
 * Provides a first-login check whose isFirst method returns true on every call.
 */
package com.pellebex.aplus.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FirstLoginUtils {

    public static boolean isFirst(){

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf.format(new Date());

        return true;
    }
}
