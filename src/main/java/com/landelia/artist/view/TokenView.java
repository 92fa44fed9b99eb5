package com.landelia.artist.view;

import com.landelia.artist.base.BaseView;

/**
 * View of TokenPresenter; nothing beyond BaseView.
 */
public interface TokenView<T> extends BaseView {
}
