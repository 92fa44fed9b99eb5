/*
 * Binds the BasePresenter base to ShopMainView and adds no members of its own.
 */
package com.landelia.artist.presenter;

import com.landelia.artist.base.BasePresenter;
import com.landelia.artist.view.ShopMainView;

public class ShopMainPresenter  extends BasePresenter<ShopMainView> {
}
