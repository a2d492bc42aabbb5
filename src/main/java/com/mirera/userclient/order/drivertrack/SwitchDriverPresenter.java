/*
 * Tracks the current position among an order's entries, where index -1 is the grabbing fleet and 0
 * and up are the assigned drivers, and fills the switcher view for it. Each swipe moves the index
 * by one within the range -1 to the last driver, redraws the view, and posts a SwitchDriverEvent
 * so the track screen can follow. The labels come from string resources chosen by index.
 */
package com.mirera.userclient.order.drivertrack;

import android.os.Bundle;
import android.view.View;

import com.mirera.clmutils.ResUtil;
import com.mirera.userclient.R;
import com.mirera.userclient.entity.AssignDriver;
import com.mirera.userclient.entity.OrderBasic;
import com.mirera.userclient.event.SwitchDriverEvent;
import com.mirera.userclient.global.MyApplication;
import com.mirera.userclient.order.OrderDef;
import com.mirera.userclient.utils.EventBusUtil;

/**
 * @Title: SwitchDriverPresenter
 * @Description: 司机切换界面
 */
public class SwitchDriverPresenter implements ISwitchDriverContract.Presenter {
    private ISwitchDriverContract.View mView;
    private OrderBasic mOrder;
    private int mCurrentIndex = 0;


    public SwitchDriverPresenter(ISwitchDriverContract.View view, Bundle arguments) {
        mView = view;
        mOrder = (OrderBasic) arguments.getSerializable("OrderBasic");
        // Starts at the index passed in, defaulting to 0. The activity reads the same extra, so
        // the map and the switcher agree.
        mCurrentIndex = arguments.getInt("CurrentIndex", 0);
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        test();
        refreshViews(mCurrentIndex);
    }

    @Override
    public void destroy() {
        mView = null;
    }

    @Override
    public void swipeLeft() {
        // Advances to the next driver. At the last driver nothing happens and no event is posted.
        if (mCurrentIndex < mOrder.getAssignDriverses().size() - 1) {
            mCurrentIndex++;
            refreshViews(mCurrentIndex);
            EventBusUtil.post(new SwitchDriverEvent(mCurrentIndex));
        }
    }

    @Override
    public void swipeRight() {
        // Steps back and stops at -1, the fleet entry, so from index 0 it moves to -1.
        if (mCurrentIndex > -1) {
            mCurrentIndex--;
            refreshViews(mCurrentIndex);
            EventBusUtil.post(new SwitchDriverEvent(mCurrentIndex));
        }
    }

    /**
     * The left label shows index - 1 and the right label shows index + 1, so at index 0 the left
     * label is the fleet label. With three drivers, indices -1, 0 and 1 show a right label and
     * index 2 hides it. The name label, name and phone come from the fleet fields at -1 and from
     * that index's driver otherwise.
     */
    private void refreshViews(int index) {
        //1. 设置左侧标签和是否显示
        if (index == -1) {
            mView.setLeftLayoutVisibility(View.INVISIBLE);
        } else {
            mView.setLeftLayoutVisibility(View.VISIBLE);
            String labelStr = getLabelStr(index - 1);
            mView.setLabel1(labelStr);
        }
        //2. 设置右侧标签和是否显示
        if (index < mOrder.getAssignDriverses().size() - 1) {
            String labelStr = getLabelStr(index + 1);
            mView.setLabel3(labelStr);
            mView.setRightLayoutVisibility(View.VISIBLE);
        } else {
            mView.setRightLayoutVisibility(View.INVISIBLE);
        }
        //3.中间标签
        String labelStr = getLabelStr(index);
        mView.setLabel2(labelStr);

        //4.姓名标签
        if (index == -1) {
            labelStr = ResUtil.getStringByResId(MyApplication.getContext(), R.string.track_fleet_name_label);
        } else {
            String formatStr = ResUtil.getStringByResId(MyApplication.getContext(), R.string.track_driver_label);
            labelStr = String.format(formatStr,
                    OrderDef.CarType.getCarTypeStr(mOrder.getAssignDriverses().get(index).getCarType()));
        }
        mView.setNameLabel(labelStr);
        //5.姓名
        if (index == -1) {
            labelStr = mOrder.getGrabFleetName();
        } else {
            labelStr = mOrder.getAssignDriverses().get(index).getDriverName();
        }
        mView.setNameText(labelStr);

        //6. 设置电话
        if (index == -1) {
            labelStr = mOrder.getGrabPhone();
        } else {
            labelStr = mOrder.getAssignDriverses().get(index).getPhone();
        }
        mView.setTel(labelStr);
    }

    //根据索引返回标签字符串
    private String getLabelStr(int index) {
        String labelStr;
        int resId = 0;
        // Indices 0 to 8 map to resBaseId + index, which assumes nine consecutive driver label
        // resources starting at track_driver_1. Index -1 maps to the fleet label. Any other index
        // uses the track_driver_no format with a one-based number, so index 9 gives "10".
        int resBaseId = R.string.track_driver_1;
        switch (index) {
            //司机
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                resId = resBaseId + index;
                break;
            //车队
            case -1:
                resId = R.string.track_fleet_label;
                break;
            default:
                break;
        }
        if (resId > 0) {
            labelStr = ResUtil.getStringByResId(MyApplication.getContext(), resId);
        } else {
            String formatStr = ResUtil.getStringByResId(MyApplication.getContext(), R.string.track_driver_no);
            labelStr = String.format(formatStr, "" + (index + 1));
        }
        return labelStr;
    }

    private void test() {
    }
}
