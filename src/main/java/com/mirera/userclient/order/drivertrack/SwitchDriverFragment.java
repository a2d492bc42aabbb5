/*
 * Displays the driver switcher. It inflates its layout, binds its views with ButterKnife, sends
 * swipes on the switcher row to the presenter, and sends taps on the phone button to the dialer.
 * All display content is pushed in by the presenter through the setter methods. The presenter must
 * be set before onActivityCreated, where start is called.
 */
package com.mirera.userclient.order.drivertrack;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mirera.base.BaseFragment;
import com.mirera.clmutils.TelephoneUtil;
import com.mirera.gestures.OnSwipeTouchListener;
import com.mirera.userclient.R;

/**
 * @Title: SwitchDriverFragment
 * @Description: 轨迹查询界面司机切换界面
 */
public class SwitchDriverFragment extends BaseFragment implements ISwitchDriverContract.View {

    @Bind(R.id.tv_label_1)
    TextView mTvLabel1;
    @Bind(R.id.line1)
    TextView mLine1;
    @Bind(R.id.tv_label_2)
    TextView mTvLabel2;
    @Bind(R.id.line2)
    TextView mLine2;
    @Bind(R.id.tv_label_3)
    TextView mTvLabel3;
    @Bind(R.id.line3)
    TextView mLine3;
    @Bind(R.id.tv_label_name)
    TextView mTvLabelName;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_label_tel)
    TextView mTvLabelTel;
    @Bind(R.id.tv_tel)
    TextView mTvTel;
    @Bind(R.id.ib_tel)
    ImageButton mIbTel;
    @Bind(R.id.rl_switch_driver)
    RelativeLayout mRlSwitchDriver;
    /**
     * Set by the presenter's constructor through setPresenter. It is used without a null check in
     * onActivityCreated and in the swipe listener.
     */
    private ISwitchDriverContract.Presenter mPresenter;

    public static SwitchDriverFragment newInstance() {
        return new SwitchDriverFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_switch_driver, container, false);
        ButterKnife.bind(this, view);
        mRlSwitchDriver.setOnTouchListener(new MyOnSwipeTouchListener(getContext()));
        mIbTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials the number that setTel stored on the button under tag_first.
                TelephoneUtil.call(getActivity(), (String) v.getTag(R.id.tag_first));
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starting here means the presenter fills the views only after onCreateView has bound
        // them.
        mPresenter.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound field, so a later presenter call can reach null views; each
        // setter guards against that.
        ButterKnife.unbind(this);
    }

    @Override
    public void setPresenter(ISwitchDriverContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setLabel1(String text) {
        if (mTvLabel1 != null)
            mTvLabel1.setText(text);
    }

    @Override
    public void setLabel2(String text) {
        if (mTvLabel2 != null)
            mTvLabel2.setText(text);
    }

    @Override
    public void setLabel3(String text) {
        if (mTvLabel3 != null)
            mTvLabel3.setText(text);
    }


    @Override
    public void setNameLabel(String text) {
        if (mTvLabelName != null) {
            mTvLabelName.setText(text);
        }
    }

    @Override
    public void setTelLabel(String text) {
        if (mTvLabelTel != null) {
            mTvLabelTel.setText(text);
        }
    }

    @Override
    public void setNameText(String text) {
        if (mTvName != null) {
            mTvName.setText(text);
        }
    }

    /**
     * An empty or null number hides the call button with INVISIBLE, so the row keeps its shape.
     * Otherwise the number is stored under tag_first for the click handler. The text view is
     * updated in both cases.
     */
    @Override
    public void setTel(String text) {
        if (mTvTel != null) {
            mTvTel.setText(text);
        }
        if (mIbTel != null) {
            if (TextUtils.isEmpty(text)) {
                mIbTel.setVisibility(View.INVISIBLE);
            } else {
                mIbTel.setVisibility(View.VISIBLE);
                mIbTel.setTag(R.id.tag_first, text);
            }
        }
    }

    /**
     * Toggles label1 together with its divider line1. The presenter hides them when nothing lies
     * to the left.
     */
    @Override
    public void setLeftLayoutVisibility(int visibility) {
        if (mTvLabel1 != null) {
            mTvLabel1.setVisibility(visibility);
        }
        if (mLine1 != null) {
            mLine1.setVisibility(visibility);
        }
    }

    /**
     * Does the same for label3 and its divider line3 on the right.
     */
    @Override
    public void setRightLayoutVisibility(int visibility) {
        if (mTvLabel3 != null) {
            mTvLabel3.setVisibility(visibility);
        }
        if (mLine3 != null) {
            mLine3.setVisibility(visibility);
        }
    }


    /**
     * Forwards swipe gestures from the switcher row to the presenter. A left swipe moves to the
     * next driver, and a right swipe moves to the previous entry.
     */
    private class MyOnSwipeTouchListener extends OnSwipeTouchListener {


        public MyOnSwipeTouchListener(Context c) {
            super(c);
        }

        @Override
        public void onSwipeLeft() {
            mPresenter.swipeLeft();
        }

        @Override
        public void onSwipeRight() {
            mPresenter.swipeRight();
        }
    }
}
