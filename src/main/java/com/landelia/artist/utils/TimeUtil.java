package com.landelia.artist.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The current time in the forms the screens use.
 */
public class TimeUtil {

    /** Today as "yyyy-MM-dd", the form of booking and class dates. */
    public static String getnowtime() {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. It
        // uses the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** The current time in milliseconds. */
    public static long getnowtimelong() {
        return System.currentTimeMillis();
    }
}
