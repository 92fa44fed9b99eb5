// Stand-in for the AnyLayer library (per.goweii.anylayer): only what the app calls.
package per.goweii.anylayer;

import android.content.Context;

/** Entry point: builds dialog layers. */
public class AnyLayer {

    public static DialogLayer dialog(Context context) {
        return new DialogLayer(context);
    }
}
