package com.landelia.artist.emoji;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Draws an emoji picture in place of its text; the drawable's bounds give its size.
 */
public class EmojiSpan extends ImageSpan {

    /**
     * The drawable's bounds must be set before this span lays out; with empty bounds the emoji
     * takes no width.
     */
    public EmojiSpan(Drawable drawable) {
        super(drawable);
    }
}
