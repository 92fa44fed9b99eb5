// Stand-in for the XPopup library (com.lxj.xpopup): only what the app calls.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lxj.xpopup.interfaces.XPopupImageLoader;

/** Shows one image over the whole screen on black; a tap anywhere closes it. */
public class ImageViewerPopupView extends BasePopupView {

    public ImageViewerPopupView(Context context, Object url, XPopupImageLoader loader) {
        super(context, Color.BLACK, true);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        setContent(image);
        image.setOnClickListener(v -> dismiss());
        loader.loadImage(0, url, image);
    }

    /** This viewer has no save button, so there is nothing to show or hide. */
    public ImageViewerPopupView isShowSaveButton(boolean show) {
        // XPopup's own viewer has a save button that false hides.
        return this;
    }
}
