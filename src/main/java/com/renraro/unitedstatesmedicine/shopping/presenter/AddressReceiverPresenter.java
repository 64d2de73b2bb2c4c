/*
 * Binds an IAddressReceiverView to the shared BasePresenter plumbing; it adds no requests or logic
 * of its own.
 */
package com.renraro.unitedstatesmedicine.shopping.presenter;

import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.shopping.view.IAddressReceiverView;

public class AddressReceiverPresenter extends BasePresenter<IAddressReceiverView> {

    public AddressReceiverPresenter(IAddressReceiverView mView) {
        super(mView);
    }



}
