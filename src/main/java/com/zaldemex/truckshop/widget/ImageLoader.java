package com.zaldemex.truckshop.widget;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads a picture by url into an ImageView with Glide, showing placeholder while it loads and
 * error if it fails.
 */
public class ImageLoader {

    private final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public void loadImage(String url, int placeholder, int error, ImageView imageView) {
        // Glide.with ties the load to the context's lifecycle, so the load pauses or stops along
        // with the screen.
        Glide.with(context).load(url).placeholder(placeholder).error(error).into(imageView);
    }
}
