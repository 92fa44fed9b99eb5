package com.landelia.artist.view.base;

import com.landelia.artist.base.BaseView;

import java.util.List;

/**
 * View of a list screen: a progress state and the loaded items.
 */
public interface ArrayView<M> extends BaseView {
    void showProgress();

    void hideProgress();

    void addDatas(List<M> list, int pageSize);
}
