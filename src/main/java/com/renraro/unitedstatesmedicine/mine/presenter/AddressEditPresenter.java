/*
 * Loads the province, city and area lists for an address form. It also fetches one saved address
 * for editing, and submits either a new address or changes to an existing one. Every method builds
 * a request on mApiService and hands it to addSubscription with an RxJava Subscriber. The reply's
 * result code is then mapped to a view callback: 1 means success, 2 or 3 send the view to onLogin,
 * and anything else is reported as an error. The three list loaders are not chained here; the view
 * gets each list separately and chooses the id to pass to the next loader.
 */
package com.renraro.unitedstatesmedicine.mine.presenter;

import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.mine.bean.AddressAddReturn;
import com.renraro.unitedstatesmedicine.mine.bean.AddressUpdateReturn;
import com.renraro.unitedstatesmedicine.mine.bean.OrderDetailReturn;
import com.renraro.unitedstatesmedicine.mine.bean.UserAddressListBean;
import com.renraro.unitedstatesmedicine.mine.view.IAddresEditView;

import java.util.ArrayList;

import rx.Subscriber;

/******
 *
 *  收货地址编辑 Presenter
 */

public class AddressEditPresenter extends BasePresenter<IAddresEditView> {

    private ArrayList<UserAddressListBean> provinces=new ArrayList<>();
    private ArrayList<UserAddressListBean> citys=new ArrayList<>();
    private ArrayList<UserAddressListBean> areas=new ArrayList<>();

    public AddressEditPresenter(IAddresEditView iPmView) {
        super(iPmView);

    }

    /*****
     *  新增收货地址获取省份
     */
    public void getProvince(){
        // The error code 1 used on every failure path of this method marks the province request;
        // getCity uses 2 and getArea uses 3, so one view error handler can tell which list failed.
        try {
            addSubscription(mApiService.getProvince(), new Subscriber<AddressAddReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // onError covers failures of the request stream itself, such as no network or
                    // a reply that can't be read, and reports the same code 1 as a bad result
                    // code.
                    mView.error(1);
                }

                @Override
                public void onNext(AddressAddReturn ar) {

                    int result = ar.getResult();
                    // Result codes are matched case by case. A reply with result 1 hands
                    // ar.getList() to the view, result 3 falls through to the branch for 2 and
                    // triggers onLogin, and result 0 or any other value reaches default and
                    // reports error 1.
                    switch (result) {
                        case 1:
                            //省份列表
                            mView.getProvince(ar.getList());
                            break;

                        case 2:
                        case 3:
                            mView.onLogin();
                            break;

                        default:
                            mView.error(1);
                            break;
                    }
                }
            });

        }catch (Exception e){
            // This catch only sees exceptions thrown synchronously while the request is built or
            // registered; failures after that arrive through onError instead.
            mView.error(1);
        }
    }

    /*****
     *  新增收货地址获取城市
     */
    public void getCity(String id){

        // The id is forwarded unchanged to getCity on the API; nothing here checks it, so a null
        // or empty id goes straight into the request.
        try {
            addSubscription(mApiService.getCity(id), new Subscriber<AddressAddReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.error(2);
                }

                @Override
                public void onNext(AddressAddReturn ar) {

                    int result = ar.getResult();
                    // Same mapping as getProvince, but both failure paths report code 2, so the
                    // view can tell a city failure from a province one.
                    switch (result) {
                        case 1:
                            //城市列表
                            mView.getCity(ar.getList());

                            break;

                        case 2:
                        case 3:
                            mView.onLogin();
                            break;

                        default:
                            mView.error(2);
                            break;
                    }
                }
            });

        }catch (Exception e){
            mView.error(2);
        }
    }


    /*****
     *  新增收货地址获取区域
     */
    public void getArea(String id){
        try {
            addSubscription(mApiService.getArea(id), new Subscriber<AddressAddReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.error(3);
                }

                @Override
                public void onNext(AddressAddReturn ar) {

                    int result = ar.getResult();
                    // Same mapping again, with error code 3 marking the area request on every
                    // failure path.
                    switch (result) {
                        case 1:
                            mView.getArea(ar.getList());
                            break;

                        case 2:
                        case 3:
                            mView.onLogin();
                            break;

                        default:
                            mView.error(3);
                            break;
                    }
                }
            });

        }catch (Exception e){
            mView.error(3);
        }
    }

    /*****
     *  提交新的地址
     */
    public void setAddresss(String province,String city,String district, String address, String tel ,String consignee,String type){

        // The seven strings go by position to getAssressAdd in the order province, city, district,
        // address, tel, consignee, type, so callers must keep that order; none of them are
        // validated here.
        try {
            addSubscription(mApiService.getAssressAdd(province,city,district, address, tel,consignee,type), new Subscriber<OrderDetailReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Network and stream failures show a fixed message, while a reply with an
                    // unexpected result code shows the server's own info text in the default
                    // branch.
                    mView.error("网络请求失败!");
                }

                @Override
                public void onNext(OrderDetailReturn am) {

                    int result = am.getResult();
                    switch (result) {
                        case 1:
                            // Success is signalled as addAddressSuc(true); no failure path calls
                            // it with false, so the view learns of failure only through error.
                            mView.addAddressSuc(true);
                            break;

                        case 2:
                        case 3:
                            mView.onLogin();
                            break;

                        default:
                            mView.error(am.getInfo());
                            break;
                    }

                }
            });

        }catch (Exception e){
            mView.error("网络请求失败!");
        }
    }


    /**
     * Same flow as setAddresss, but the existing address id is sent first to getAddressEdit.
     * Success reuses addAddressSuc(true), so the callback alone does not tell an update from an
     * add.
     */
    public void setAddresss2(String id,String province,String city,String district, String address, String tel ,String consignee,String type){

        try {
            addSubscription(mApiService.getAddressEdit(id,province,city,district, address, tel,consignee,type), new Subscriber<OrderDetailReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.error("网络请求失败!");
                }

                @Override
                public void onNext(OrderDetailReturn am) {

                    int result = am.getResult();
                    switch (result) {
                        case 1:
                            mView.addAddressSuc(true);
                            break;

                        case 2:
                        case 3:
                            mView.onLogin();
                            break;

                        default:
                            mView.error(am.getInfo());
                            break;
                    }

                }
            });

        }catch (Exception e){
            mView.error("网络请求失败!");
        }
    }


    /**
     * Fetches one saved address by id; on result 1 the address from the reply is passed to the
     * view through getAddress, and other codes follow the same mapping as the submit methods.
     */
    public void getAddressEditPage(String id ){
        try {
            addSubscription(mApiService.getAddressEditPage(id), new Subscriber<AddressUpdateReturn>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mView.error("网络请求失败!");
                }

                @Override
                public void onNext(AddressUpdateReturn am) {

                    int result = am.getResult();
                    switch (result) {
                        case 1:
                            mView.getAddress(am.getAddress());
                            break;

                        case 2:
                        case 3:
                            mView.onLogin();
                            break;

                        default:
                            mView.error(am.getInfo());
                            break;
                    }

                }
            });

        }catch (Exception e){
            mView.error("网络请求失败!");
        }

    }

}
