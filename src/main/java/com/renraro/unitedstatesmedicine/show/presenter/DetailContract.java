/*
 * Pairs a view interface that shows or dismisses loading and shows failure with a presenter
 * interface that requests details by show id.
 */
package com.renraro.unitedstatesmedicine.show.presenter;

public interface DetailContract {

    interface View{
        void showLoading();

        void dismissLoading();

        void showOnFailure();
    }
    interface Presenter{
        void getDetail(String showId);
    }

}
