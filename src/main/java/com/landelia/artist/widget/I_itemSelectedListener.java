package com.landelia.artist.widget;

/**
 * Told which item of a list the user picked (ItemChooseUtil).
 */
public interface I_itemSelectedListener {
    /**
     * position is the index into the items given to ItemChooseUtil.showItemWheel, counted from 0.
     */
    void onItemSelected(int position);
}
