package com.belrirel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import com.base.widge.progress.KProgressHUD;
import com.belrirel.config.DataManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Small helpers shared by the screens: toasts, progress HUD, sizes, window dimming, request sign.
 */
public class Tools {

    public static void showToast(Context context, String msg) {
        // A detached fragment passes a null context; the app context still shows the text.
        Context target = context != null ? context : DataManager.instance().getContext();
        Toast.makeText(target, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String msg) {
        showToast(DataManager.instance().getContext(), msg);
    }

    /**
     * A HUD already shown; the caller dismisses it.
     */
    public static KProgressHUD showHUD(Context context) {
        return KProgressHUD.create(context).show();
    }

    /**
     * A HUD not shown yet, for the caller to configure and show.
     */
    public static KProgressHUD createHUD(Context context) {
        return KProgressHUD.create(context);
    }

    /**
     * Dims the window behind a popup (e.g. 0.8f) or restores it (1f).
     */
    public static void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Alpha runs from 0 (transparent) to 1 (opaque). Callers must set 1f again when the popup
        // closes, or the screen stays dimmed.
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 10dp at density 2.75 is 27.5 + 0.5, which gives
        // 28px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getWidth(Activity activity) {
        // Measured on the activity's default display. getScreenWidth reads the resource metrics
        // instead and needs only a Context.
        return displayMetrics(activity).widthPixels;
    }

    public static int getHeight(Activity activity) {
        return displayMetrics(activity).heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Milliseconds since the epoch, e.g. "1530000000000"; used to make photo keys unique.
     */
    public static String getCurrentTime() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Lowercase hex MD5 of "k1=v1&k2=v2..." over every parameter but "sign", sorted by key.
     */
    public static String getRequestSign(HashMap<String, String> params) {
        StringBuilder builder = new StringBuilder();
        // TreeMap sorts the keys in String order, so {b=2, a=1, sign=x} signs "a=1&b=2". The
        // caller's map is left unchanged.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if ("sign".equals(entry.getKey())) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append('&');
            }
            // Values go in raw, with no URL encoding. A null value appears as "null".
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(builder.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking to 0..255 stops negative bytes from printing as ffffff..; every byte
                // gives exactly two digits, 32 in all.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty name is returned only when the app's own package cannot be found.
            return "";
        }
    }

    private static DisplayMetrics displayMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}
