/*
 * Loads pictures into ImageViews through one shared instance, with each request tied by
 * Glide.with(view) to the view's host lifecycle. Circular loads crop to a circle. Rounded loads
 * first centre-crop to the view and then round the corners, with the radius given in dp and turned
 * into pixels.
 */
package com.landelia.artist.utils;

import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.landelia.artist.R;

/**
 * Loads images (URLs or resources) into ImageViews with Glide: plain, circular or with rounded
 * corners.
 */
public class GlideUtils {

    private static final GlideUtils INSTANCE = new GlideUtils();

    public static GlideUtils getInstance() {
        return INSTANCE;
    }

    public void intoImageView(String url, ImageView view) {
        Glide.with(view).load(url).into(view);
    }

    public void intoCircleImageView(String url, ImageView view) {
        // The URL form shows the youke mipmap while the picture loads; the resource form sets no
        // placeholder.
        Glide.with(view).load(url).placeholder(R.mipmap.youke).circleCrop().into(view);
    }

    public void intoCircleImageView(int res, ImageView view) {
        Glide.with(view).load(res).circleCrop().into(view);
    }

    /** Rounded corners of 8 dp. */
    public void intoRoundImageView(int res, ImageView view) {
        // CenterCrop runs before RoundedCorners, so the corners are cut from the picture already
        // cropped to the view's size; in the other order the rounding would be cropped or scaled
        // away. For example, 8 dp is 24 px on a 3x screen.
        Glide.with(view).load(res).transform(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(8))).into(view);
    }

    /** Rounded corners of radius dp. */
    public void intoRoundImageView(String url, ImageView view, int radius) {
        Glide.with(view).load(url).transform(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(radius))).into(view);
    }
}
