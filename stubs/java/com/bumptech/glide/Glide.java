/*
 * Stand-in for Glide 4: with(..).load(..).apply(..).into(ImageView), the calls the app makes.
 * Loads resource ids, local files and http URLs for real (see RequestBuilder).
 */
package com.bumptech.glide;

import android.app.Fragment;
import android.content.Context;

public class Glide {

    /**
     * Ignores the context; Glide ties requests to its lifecycle.
     */
    public static RequestManager with(Context context) {
        return new RequestManager();
    }

    public static RequestManager with(Fragment fragment) {
        return new RequestManager();
    }
}
