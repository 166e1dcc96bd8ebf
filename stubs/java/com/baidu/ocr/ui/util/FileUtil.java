/*
 * Stand-in for the Baidu OCR UI module's FileUtil: where the camera saves its picture.
 */
package com.baidu.ocr.ui.util;

import android.content.Context;

import java.io.File;

public class FileUtil {

    public static String getSaveFilePath(Context context) {
        return new File(context.getFilesDir(), "pic.jpg").getAbsolutePath();
    }
}
