// Stand-in for the XhsEmoticonsKeyboard library (sj.keyboard.utils.EmoticonsKeyboardUtils).
package sj.keyboard.utils;

import android.graphics.Paint;
import android.widget.TextView;

public class EmoticonsKeyboardUtils {

    /** The height in pixels of one line of the view's font. */
    public static int getFontHeight(TextView textView) {
        Paint.FontMetricsInt metrics = textView.getPaint().getFontMetricsInt();
        return metrics.descent - metrics.ascent;
    }
}
