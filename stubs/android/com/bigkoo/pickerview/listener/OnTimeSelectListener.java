// Stand-in for the Android-PickerView library (com.bigkoo.pickerview): only what the app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Gets the picked time. */
public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
