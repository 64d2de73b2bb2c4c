/*
 * Holds an IAddressUpdateView through BasePresenter and adds no requests or state; the constructor
 * only passes the view up.
 */
package com.renraro.unitedstatesmedicine.mine.presenter;

import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.mine.view.IAddressUpdateView;

/******
 *
 *  收货地址编辑 Presenter
 */

public class AddressUpdatePresenter extends BasePresenter<IAddressUpdateView> {

    public AddressUpdatePresenter(IAddressUpdateView iPmView) {
        super(iPmView);

    }
}
