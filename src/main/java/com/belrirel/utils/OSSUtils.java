package com.belrirel.utils;

/**
 * OSS object key 规则
 */
public class OSSUtils {

    /**
     * 车辆和流程照片所在的目录
     */
    public static final String DEPART_FOLDER = "car";

    /**
     * e.g. getObjectKey("car", "20240101120000") -> "car/20240101120000.jpg"
     */
    public static String getObjectKey(String folder, String name) {
        // ".jpg" is always appended, so the name should come without an extension. The folder
        // takes no leading slash.
        return folder + "/" + name + ".jpg";
    }
}
