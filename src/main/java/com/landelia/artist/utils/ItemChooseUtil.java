package com.landelia.artist.utils;

import android.app.AlertDialog;
import android.content.Context;

import com.landelia.artist.widget.I_itemSelectedListener;

import java.util.ArrayList;

/**
 * Lets the user pick one of a list of texts.
 */
public class ItemChooseUtil {

    /**
     * Shows items in a dialog titled title with the item at selected marked; a tap closes it and
     * reports the tapped index.
     */
    public static void showItemWheel(Context context, ArrayList<String> items, String title, int selected,
                                     I_itemSelectedListener listener) {
        // A selected of -1 marks no item.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(items.toArray(new String[0]), selected, (dialog, which) -> {
                    // The dialog is dismissed before the listener runs, so the listener may open
                    // another dialog.
                    dialog.dismiss();
                    listener.onItemSelected(which);
                })
                .show();
    }
}
