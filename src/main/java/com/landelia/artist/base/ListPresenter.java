package com.landelia.artist.base;

import com.landelia.artist.view.base.ArrayView;

/**
 * Presenter for list screens; type takes the values of the BasePresenter load type constants.
 */
public abstract class ListPresenter<V extends ArrayView> extends BasePresenter<V> {
    /**
     * 获取列表数据
     *
     * @param page
     * @param pageSize
     * @param type
     *      默认  0
     *      刷新 1
     *      加载更多 2
     */
    public abstract void getList(int page, int pageSize,int type);
}
