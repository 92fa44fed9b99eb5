// Stand-in for the XPopup library (com.lxj.xpopup): only what the app calls.
package com.lxj.xpopup.interfaces;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

/** Loads the images of the image viewer. */
public interface XPopupImageLoader {

    void loadImage(int position, Object uri, ImageView imageView);

    /** The image's file (for saving); called off the main thread. */
    File getImageFile(Context context, Object uri);
}
