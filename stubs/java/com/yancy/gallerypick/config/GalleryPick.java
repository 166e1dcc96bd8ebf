/*
 * Stand-in for gallerypick's GalleryPick, the device's gallery: a plain stand-in with no picker
 * screen. open() "picks" the picture files in the device's public Pictures folder
 * (Environment.DIRECTORY_PICTURES on external storage), in name order, at most maxSize of them:
 * onStart, then onSuccess(paths) or onCancel when there are none, then onFinish.
 */
package com.yancy.gallerypick.config;

import android.app.Activity;
import android.os.Environment;

import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GalleryPick {

    private static final GalleryPick INSTANCE = new GalleryPick();
    private GalleryConfig config;

    public static GalleryPick getInstance() {
        return INSTANCE;
    }

    public GalleryPick setGalleryConfig(GalleryConfig config) {
        this.config = config;
        return this;
    }

    /**
     * Reports before returning and never calls onError, unlike gallerypick, which answers after
     * its picker screen.
     */
    public void open(Activity activity) {
        IHandlerCallBack callBack = config.getIHandlerCallBack();
        callBack.onStart();
        List<String> picked = new ArrayList<>();
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                String name = file.getName().toLowerCase();
                if (picked.size() < config.getMaxSize() && file.isFile()
                        && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                    picked.add(file.getAbsolutePath());
                }
            }
        }
        if (picked.isEmpty()) {
            callBack.onCancel();
        } else {
            callBack.onSuccess(picked);
        }
        callBack.onFinish();
    }
}
