// Stand-in for the AnyLayer library (per.goweii.anylayer): only what the app calls.
package per.goweii.anylayer;

import android.util.SparseArray;
import android.view.View;

/**
 * A layer with a content view: a data binder and click listeners by view id, applied when the
 * layer is shown.
 */
public abstract class Layer {

    public interface DataBinder {
        void bindData(Layer layer);
    }

    public interface OnClickListener {
        void onClick(Layer layer, View v);
    }

    private DataBinder dataBinder;
    private final SparseArray<OnClickListener> clicks = new SparseArray<>();

    /** The binder runs once the content view exists, before the layer appears. */
    public Layer bindData(DataBinder binder) {
        dataBinder = binder;
        return this;
    }

    /** A click on any of these views dismisses the layer. */
    public Layer onClickToDismiss(int... viewIds) {
        return onClick((layer, v) -> layer.dismiss(), viewIds);
    }

    public Layer onClick(OnClickListener listener, int... viewIds) {
        for (int id : viewIds) {
            clicks.put(id, listener);
        }
        return this;
    }

    /** The shown content view, or null before {@link #show()}. */
    protected abstract View getContentView();

    /** A view of the content by id; null before the layer is shown. */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View content = getContentView();
        return content == null ? null : (V) content.findViewById(id);
    }

    public abstract void show();

    public abstract void dismiss();

    /** Called by subclasses once the content view exists: wires the clicks, then runs the binder. */
    protected void onContentCreated(View content) {
        for (int i = 0; i < clicks.size(); i++) {
            View v = content.findViewById(clicks.keyAt(i));
            OnClickListener listener = clicks.valueAt(i);
            if (v != null) {
                v.setOnClickListener(view -> listener.onClick(this, view));
            }
        }
        if (dataBinder != null) {
            dataBinder.bindData(this);
        }
    }
}
