/*
 * Defines the view and presenter contract for the order status screen. The view only renders:
 * order number and date, images for two progress tracks (a two-ball track and a three-ball
 * accident track), hint texts, buttons, dialogs and navigation. The presenter drives it by loading
 * the order, querying the price standard and confirming completion, and it pushes results back
 * through the view's setters.
 */
package com.mirera.userclient.order.status;

import android.os.Bundle;

import com.mirera.base.IPresenter;
import com.mirera.base.IView;
import com.mirera.userclient.order.status.adapter.OrderStatusAdapter;

public interface OrderStatusContract {
    /**
     * Each image setter takes a drawable resource id; the fragment maps them to ball and line
     * images, for example setIsAccidentCenterImageRedBall to the middle ball of the accident
     * track.
     */
    interface View extends IView<Presenter>{
        void showRecycle(OrderStatusAdapter orderStatusAdapter);
        void setOrderNumber(String OrderNumber);
        void setOrderDate(String OrderDate);
        void setOneImageRedBall(int ImageRes);
        void setTwoImageRedBall(int ImageRes);
        void setIsAccidentoneImageRedBall(int ImageRes);
        void setIsAccidentCenterImageRedBall(int ImageRes);
        void setIsAccidentThreeImageRedBall(int ImageRes);
        void setOneImageLine(int ImageRes);
        void setIsAccidentOneImageLine(int ImageRes);
        void setIsAccidentTwoImageLine(int ImageRes);
        void setlayoutOrderDetailTag(Bundle bundle);
        void showGotoRescueScene();
        void showIsAccidentGotoRescueScene();
        void showGotoDestination();
        void showBtnAssess();
        void hideLayoutAccidentOrder();
        void hideLayoutNonAccidentOrder();
        void showLayoutNonAccidentOrder();
        void showLayoutAccidentOrder();

        /**
         * showSwipeRefreshLayout registers the refresh listener, so pull-to-refresh reaches the
         * presenter only after it runs; setRefreshing starts or stops the spinner.
         */
        void showSwipeRefreshLayout();
        void setRefreshing(boolean isRefreshing);

        void showRescueCostDialog(Bundle orderBasicInfoBundle);
        @Override
        void showToast(String str);
        void intoTrackQueryActivity(Bundle orderBasicInfoBundle);
        @Override
        void showProgressView(String str);
        @Override
        void hideProgressView();
        void intoMainActivity();
        void showOrderFinishUI();

        void showOrderCancleDialog(String title,String message,String ok);
        void showBtnUserFinishOrder();
        void hideBtnUserFinishOrder();
        void intoWebViewActivity(String url);
        void showToast(int ResString);
    }
    interface Presenter extends IPresenter{
        void loadOrder();
        void queryPriceStandard();
        void finishOrder();
    }
}
