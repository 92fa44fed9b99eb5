package com.landelia.artist.view;

import com.landelia.artist.base.BaseView;

/**
 * View of LoginPresenter: told when the SMS code was sent.
 */
public interface LoginView<T> extends BaseView {
    /**
     * No reply data is passed, unlike RegisterView.sendSMSSuccess.
     */
    void sendSMSSuccess();
}
