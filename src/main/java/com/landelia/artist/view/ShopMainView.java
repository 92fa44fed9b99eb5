package com.landelia.artist.view;

import com.landelia.artist.base.BaseView;

/**
 * View of ShopMainPresenter; nothing beyond BaseView.
 */
public interface ShopMainView extends BaseView {
}
