package com.landelia.artist.view;

import com.landelia.artist.base.BaseView;
import com.landelia.artist.network.BaseResponse;

/**
 * View of the screens that send an SMS code and then submit.
 */
public interface RegisterView<T> extends BaseView {
    /**
     * Gets the whole reply, with code and msg; success gets only the data.
     */
    void sendSMSSuccess(BaseResponse<T> response);

    void success(T t);
}
