/*
 * Binds BasePresenter to a TokenView of User; its my method does nothing when called.
 */
package com.landelia.artist.presenter;

import com.landelia.artist.base.BasePresenter;
import com.landelia.artist.bean.User;
import com.landelia.artist.view.TokenView;

public class TokenPresenter extends BasePresenter<TokenView<User>> {

    public void my() {
    }
}
