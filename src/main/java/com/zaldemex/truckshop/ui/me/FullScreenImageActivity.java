/*
 * Shows a list of image URLs full-screen in a swipeable banner, starting at a chosen position.
 * Both the list ("urls") and the start position ("index", default 0) come from the starting
 * intent, and each page's image is loaded with Glide.
 */
package com.zaldemex.truckshop.ui.me;

import android.widget.ImageView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.base.BaseActivity;

import java.util.ArrayList;

public class FullScreenImageActivity extends BaseActivity{


    @BindView(R.id.banner_guide_foreground)
    BGABanner banner;
    ArrayList<String> urls = new ArrayList<>();
    int index = 0;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_fullscreenimage;
    }

    @Override
    public void initView() {
        // Replaces the empty initial list with the one from the intent.
        urls = getIntent().getStringArrayListExtra("urls");
        index = getIntent().getIntExtra("index",0);

        banner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                // model is the URL of the page being filled; Glide loads it into that page's
                // ImageView.
                Glide.with(FullScreenImageActivity.this.getContext()).load(model).into(itemView);
            }
        });

        // The second argument carries the tip texts; passing null gives the pages no tips.
        banner.setData(urls,null);
        // Set after setData so the index refers to the loaded list; for example, index 2 opens on
        // the third image.
        banner.setCurrentItem(index);
    }
}
