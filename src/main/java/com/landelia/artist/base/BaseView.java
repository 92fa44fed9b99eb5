/*
 * Callbacks a presenter uses on its view: toasts, loading dialog, navigation and context.
 */
package com.landelia.artist.base;

import android.content.Context;
import android.os.Bundle;

public interface BaseView {

    void toast(String text);

    void showDyDialog();

    void hideDyDialog();


    void startActivity(Class clazz);

    void startActivity(Class clazz, Bundle bundle);

    void finishActivity();

    Context getContext();

}
