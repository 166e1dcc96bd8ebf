/*
 * Stand-in for Glide 4's RequestBuilder. A drawable id is set at once; a file path is decoded at
 * once; an http(s) URL is read on a background thread and its bitmap set on the main thread.
 * Meanwhile the placeholder shows (or nothing), and it stays when the load fails. A later
 * request into the same ImageView wins over an earlier one still loading (recycled rows).
 */
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestBuilder {

    private static final ExecutorService LOADER = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "image-loader");
        t.setDaemon(true);
        return t;
    });
    // the latest request of each view; only touched on the main thread
    private static final Map<ImageView, RequestBuilder> CURRENT = new WeakHashMap<>();

    private final Object model;
    private RequestOptions options = new RequestOptions();

    RequestBuilder(Object model) {
        this.model = model;
    }

    public RequestBuilder apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    public void into(ImageView view) {
        CURRENT.put(view, this);
        if (model instanceof Integer) {
            view.setImageResource((Integer) model);
            return;
        }
        if (options.placeholderId != 0) {
            view.setImageResource(options.placeholderId);
        } else {
            view.setImageDrawable(null);
        }
        String path = (String) model;
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Decoded on the calling thread here, whereas Glide decodes local files in the background
        // as well.
        if (!path.startsWith("http://") && !path.startsWith("https://")) {
            // read through a stream: decodeFile's own close fails under the JVM the tests run on
            try (InputStream in = new FileInputStream(path)) {
                show(view, BitmapFactory.decodeStream(in));
            } catch (Exception e) {
                // unreadable: the placeholder stays
            }
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        // No memory or disk cache here, unlike Glide; every request reads the URL again.
        LOADER.execute(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(path).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                // failed: the placeholder stays
            }
            Bitmap loaded = bitmap;
            main.post(() -> show(view, loaded));
        });
    }

    private void show(ImageView view, Bitmap bitmap) {
        if (bitmap == null || CURRENT.get(view) != this) {
            return;
        }
        int w = options.width, h = options.height;
        if (w > 0 && h > 0) {
            // fit inside the override size, keeping the aspect ratio
            float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
            if (scale < 1) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            }
        }
        view.setImageBitmap(bitmap);
    }
}
