/*
 * Lets the gallery picker load each image through Glide, resizing the image at path to width by
 * height pixels before it is put into the ImageView.
 */
package com.belrirel.config;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yancy.gallerypick.inter.ImageLoader;

/**
 * 图库选择器用 Glide 加载图片.
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Context context, String path, ImageView imageView, int width, int height) {
        Glide.with(context).load(path).apply(new RequestOptions().override(width, height)).into(imageView);
    }
}
