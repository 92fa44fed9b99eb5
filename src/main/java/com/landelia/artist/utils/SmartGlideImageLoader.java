/*
 * Adapts Glide to XPopup's image loader: previews are drawn through GlideUtils, and the full file
 * is fetched through Glide's download cache.
 */
package com.landelia.artist.utils;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.io.File;

public class SmartGlideImageLoader implements XPopupImageLoader {
    // 加载图片并显示到ImageView
    @Override
    public void loadImage(int position, @NonNull Object url, @NonNull ImageView imageView) {
        // The cast requires url to be a String; any other type throws ClassCastException.
        GlideUtils.getInstance().intoImageView((String) url, imageView);
    }

    // 返回图片的缓存文件，失败时返回null
    @Nullable
    @Override
    public File getImageFile(@NonNull Context context, @NonNull Object uri) {
        try {
            // get() blocks the calling thread until the download finishes or fails, and a failure
            // is logged and gives null.
            return Glide.with(context).downloadOnly().load(uri).submit().get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
