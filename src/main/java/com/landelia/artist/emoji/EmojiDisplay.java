package com.landelia.artist.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Finds the picture of an emoji by its name, e.g. the name in "[smile]".
 */
public class EmojiDisplay {

    /** The drawable resource called name, or null when the app has none by that name. */
    public static Drawable getDrawable(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        // getIdentifier returns 0 when no drawable has this name; null is passed as the theme.
        return id == 0 ? null : context.getResources().getDrawable(id, null);
    }
}
