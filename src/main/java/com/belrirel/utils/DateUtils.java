package com.belrirel.utils;

/**
 * Time values sent to the server.
 */
public class DateUtils {

    /**
     * Seconds since the epoch, e.g. "1530000000".
     */
    public static String getTimeStampSecond() {
        // Integer division truncates, so 1530000000999 ms gives "1530000000".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
