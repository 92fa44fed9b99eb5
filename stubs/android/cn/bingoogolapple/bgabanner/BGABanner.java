// Stand-in for the BGABanner library (cn.bingoogolapple.bgabanner.BGABanner): pages take turns
// as in a ViewFlipper.
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import java.util.List;

/** A banner showing one ImageView page per model, switching every three seconds. */
public class BGABanner extends ViewFlipper {

    private Adapter adapter;

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    /** One page per model, filled by the adapter; tips are accepted and not shown. */
    @SuppressWarnings("unchecked")
    public void setData(List<?> models, List<String> tips) {
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < models.size(); i++) {
            ImageView page = new ImageView(getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (adapter != null) {
                adapter.fillBannerItem(this, page, models.get(i), i);
            }
        }
        if (models.size() > 1) {
            startFlipping();
        }
    }

    /** Fills a page (an ImageView) from its model. */
    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }
}
