/*
 * Throttles clicks: the same id passes again only after Const.NO_DOUBLE_CLICK_TIME milliseconds,
 * while any other id passes at once.
 */
package com.landelia.artist.utils;

import com.landelia.artist.network.Const;

public class ListenerUtils {
    public static int mId = -1;
    private static long mFirstClickTime = 0;

    public static boolean checkDoubleClick(int id) {
        long secondTime = System.currentTimeMillis();
        if (mId != -1 && mId == id) {
            // A rejected click leaves mFirstClickTime unchanged, so the wait counts from the last
            // accepted click.
            if ((secondTime - mFirstClickTime) > Const.NO_DOUBLE_CLICK_TIME) {
                mFirstClickTime = secondTime;
                return true;
            } else {
                return false;
            }
        } else {
            mId = id;
            mFirstClickTime = secondTime;
            return true;
        }
    }
}
