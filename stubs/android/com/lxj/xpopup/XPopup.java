// Stand-in for the XPopup library (com.lxj.xpopup): only what the app calls.
package com.lxj.xpopup;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

/** Builds popups; holds the shadow colour drawn behind them. */
public class XPopup {

    private static int shadowBgColor = 0x80000000;

    public static void setShadowBgColor(int color) {
        shadowBgColor = color;
    }

    public static class Builder {
        private final Context context;
        private boolean dismissOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnTouchOutside(boolean dismiss) {
            this.dismissOnTouchOutside = dismiss;
            return this;
        }

        /**
         * A centred loading popup showing the given layout. The title would go into a text of the
         * layout; the app passes "" and its loading layout has no text, so it is not shown.
         */
        public BasePopupView asLoading(String title, int layoutId) {
            BasePopupView popup = new BasePopupView(context, shadowBgColor, dismissOnTouchOutside);
            popup.setContent(LayoutInflater.from(context).inflate(layoutId, popup.getRoot(), false));
            return popup;
        }

        /** A full-screen viewer of one image; srcView is the thumbnail it opens from. */
        public ImageViewerPopupView asImageViewer(ImageView srcView, Object url, XPopupImageLoader loader) {
            // srcView is ignored here, unlike XPopup, which animates the viewer out of that view
            // and back into it.
            return new ImageViewerPopupView(context, url, loader);
        }
    }
}
