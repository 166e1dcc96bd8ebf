/*
 * Stand-in for gallerypick's ImageLoader: how a picker screen would draw a thumbnail. The
 * stand-in picker has no screen (see GalleryPick), so it keeps the loader but never calls it.
 */
package com.yancy.gallerypick.inter;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {

    void displayImage(Context context, String path, ImageView imageView, int width, int height);
}
