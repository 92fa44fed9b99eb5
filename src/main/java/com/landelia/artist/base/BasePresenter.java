/*
 * Presenter base that holds the view from attachView, plus list request codes 0, 1 and 2.
 */
package com.landelia.artist.base;

public abstract class BasePresenter<V> {

    public static final int DEFAULT_TYPE = 0;
    public static final int REFRESH_TYPE = DEFAULT_TYPE+1;
    public static final int LOADING_MORE_TYPE = REFRESH_TYPE+1;

    protected V view;

    public void attachView(V view) {
        this.view = view;
    }

}
