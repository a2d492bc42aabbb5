/*
 * Declares the driver switcher's view and presenter. The view shows three labels (left, middle and
 * right) plus a name and a phone, and can toggle the side labels. The presenter reacts to left and
 * right swipes.
 */
package com.mirera.userclient.order.drivertrack;

import com.mirera.base.IPresenter;
import com.mirera.base.IView;

/**
 * @Title: ISwitchDriverContract
 * @Description: 司机切换界面契约类
 */
public class ISwitchDriverContract {
    interface View extends IView<Presenter> {
        void setLabel1(String text);

        void setLabel2(String text);

        void setLabel3(String text);

        void setNameLabel(String text);

        void setTelLabel(String text);

        void setNameText(String text);

        void setTel(String text);

        void setLeftLayoutVisibility(int visibility);

        void setRightLayoutVisibility(int visibility);

    }

    interface Presenter extends IPresenter {
        void swipeLeft();

        void swipeRight();
    }
}
