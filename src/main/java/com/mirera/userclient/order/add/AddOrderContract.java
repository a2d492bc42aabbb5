/*
 * Splits the add-order screen: the View exposes form fields, feedback and navigation, and the
 * Presenter reads them to validate, save and restore the form and to open the confirm or status
 * screen.
 */
package com.mirera.userclient.order.add;

import android.os.Bundle;

import com.mirera.base.IPresenter;
import com.mirera.base.IView;
import com.mirera.imagepicker.ImagePickerHelper;
import com.mirera.userclient.event.SelectPoiEvent;

public interface AddOrderContract {
    interface View extends IView<Presenter> {
        void showProgressView(String message);

        void hideProgressView();

        void showToast(String message);

        void setAccidentAddress(String address);

        void setFixAddress(String address);

        void setSpinnerSelection(int position);

        /**
         * Spinner position, compared with AccidentStatus ordinals: 0 accident, 1 non-accident.
         */
        int getSelectedItemPosition();

        String getAccidentAddress();

        String getFixAddress();

        String getSpinnerString();

        ImagePickerHelper getImagePickHelper();

        void getSpinnerSelection();

        void showToast(int strId);

        /**
         * Returns the view id of the checked rescue radio button, which the presenter matches
         * against R.id.rb_* ids.
         */
        int getRescueTypeCheckId();

        String getRemarkString();

        /**
         * Index follows oil, electricity, tire, other.
         */
        void setSelectedRescueTypeIndex(int index);

        void setRemarkString(String remarkString);

        void intoOrderConfirmActivity(Bundle bundle);

        void intoOrderStatusActivity(Bundle bundle);

        /**
         * The presenter passes its text as message and the button label "确定" as positiveText.
         */
        void showNormalDialog(String message, String positiveText);
    }

    interface Presenter extends IPresenter {
        void saveAddress(SelectPoiEvent selectPoiEvent);

        void saveInstanceState(Bundle outState);

        void commitOrder();

        void loadOrder();

        void showDetailintroduce();

        void initLocation();
    }
}
