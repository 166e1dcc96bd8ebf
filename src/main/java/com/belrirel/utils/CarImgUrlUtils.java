/*
 * Two static converters between the joined URL string and a List.
 */
package com.belrirel.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Photo URL lists travel as one string joined with ",".
 */
public class CarImgUrlUtils {

    public static List<String> stringToList(String urls) {
        List<String> list = new ArrayList<>();
        if (urls != null) {
            // Pieces are trimmed and blank ones dropped: "a, ,b," gives [a, b], and null gives an
            // empty list.
            for (String url : urls.split(",")) {
                if (!TextUtils.isEmpty(url.trim())) {
                    list.add(url.trim());
                }
            }
        }
        return list;
    }

    public static String listToString(List<String> urls) {
        // Joins without spaces; a null list gives an empty string, which stringToList turns back
        // into an empty list.
        return urls == null ? "" : TextUtils.join(",", urls);
    }
}
