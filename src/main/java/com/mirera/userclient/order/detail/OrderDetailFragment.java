/*
 * Shows one order's details. It binds the layout's views through ButterKnife and lets the
 * presenter push text and visibility changes through the contract setters. It also dials the fleet
 * phone when that button is tapped. The presenter must be set before onActivityCreated, which
 * calls start; the photo helper is created after that call. The phone number travels from
 * setRescueCompanyPhoneTag to onClick as a view tag.
 */
package com.mirera.userclient.order.detail;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mirera.base.BaseFragment;
import com.mirera.clmutils.TelephoneUtil;
import com.mirera.imagepicker.BrowsePhotoHelper;
import com.mirera.userclient.R;
import com.mirera.userclient.global.ActivityHelper;
import com.mirera.userclient.views.DriverPhotoView;
import com.google.common.base.Preconditions;

public class OrderDetailFragment extends BaseFragment implements OrderDetailContract.View, View.OnClickListener {

    //订单号
    @Bind(R.id.tv_order_number)
    TextView tvOrderNumber;

    //横线布局
    @Bind(R.id.linearlayout_line1)
    LinearLayout linearlayoutLine1;

    //订单日期
    @Bind(R.id.tv_order_date)
    TextView tvOrderDate;

    //订单金额
    @Bind(R.id.tv_money)
    TextView tvMoney;

    //抢单团队
    @Bind(R.id.tv_company)
    TextView tvCompany;

    //抢单 车队电话
    @Bind(R.id.tv_company_phone)
    TextView tvCompanyPhone;

    //抢单 车队电话
    @Bind(R.id.btn_company_phone)
    ImageView btnCompanyPhone;

    //救援类型
    @Bind(R.id.tv_rescue_type)
    TextView tvRescueType;

    //事故地
    @Bind(R.id.tv_accidentSite)
    TextView tvAccidentSite;

    //维修地
    @Bind(R.id.tv_fixSite)
    TextView tvFixSite;

    //维修地所在layout
    @Bind(R.id.layout_fix_site)
    LinearLayout layoutFixSite;

    //救援内容
    @Bind(R.id.tv_rescue)
    TextView tvRescue;

    //非事故时救援提示
    @Bind(R.id.layout_rescue_hint)
    LinearLayout layoutRescueHint;

    //空 其他 备注/故障详情
    @Bind(R.id.tv_remark)
    TextView tvRemark;

    //所在layout
    @Bind(R.id.layout_rescue_content)
    LinearLayout layoutRescueContent;

    //张数
    @Bind(R.id.tv_photo_count)
    TextView tvPhotoCount;

    //照片
    @Bind(R.id.recyclerView)
    RecyclerView mRvPhoto;

    //驾驶员信息footview
    @Bind(R.id.ll_driver_photo)
    LinearLayout llDriverPhoto;


    /**
     * Wraps mRvPhoto; it is created in onActivityCreated, so getBrowsePhotoHelper returns null
     * before then.
     */
    private BrowsePhotoHelper mBrowsePhotoHelper;

    public static OrderDetailFragment newInstance() {
        return new OrderDetailFragment();
    }

    /**
     * Assigned through setPresenter, which rejects null; onActivityCreated relies on it already
     * being set.
     */
    OrderDetailContract.Presenter mPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_order_detail, container, false);
        // Fills every @Bind field; onDestroyView undoes this, so the fields are null between view
        // destruction and the next onCreateView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Triggers the first order load; the activity creates the presenter in its onCreate,
        // before this callback runs, so mPresenter is already set.
        mPresenter.start();

        mBrowsePhotoHelper = new BrowsePhotoHelper(getActivity(), mRvPhoto);


        btnCompanyPhone.setOnClickListener(this);
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields so the fragment no longer holds the destroyed view hierarchy.
        ButterKnife.unbind(this);
    }



    @Override
    public void setAccidentAddress(String address) {
        tvAccidentSite.setText(address);
    }

    @Override
    public void setFixAddress(String address) {
        tvFixSite.setText(address);
    }

    @Override
    public void setRescueType(String rescueType) {
        tvRescueType.setText(rescueType);
    }

    @Override
    public void setRescueContent(String rescueContent) {
        tvRescue.setText(rescueContent);
    }

    @Override
    public void setRemark(String remark) {
        tvRemark.setText(remark);
    }

    @Override
    public void setOrderNumber(String orderNumber) {
        tvOrderNumber.setText(orderNumber);
    }

    @Override
    public void setOrderDate(String orderDate) {
        tvOrderDate.setText(orderDate);
    }

    @Override
    public void setOrderMoney(String orderMoney) {
        tvMoney.setText(orderMoney);
    }

    @Override
    public void setRescueCompanyName(String name) {
        tvCompany.setText(name);
    }

    @Override
    public void setRescueDriverName(String name) {

    }

    @Override
    public void setRescueCompanyPhone(String phone) {
        tvCompanyPhone.setText(phone);
    }


    @Override
    public void setRescueDriverPhone(String phone) {
    }

    @Override
    public DriverPhotoView addDriverPhotoView() {
        DriverPhotoView driverPhotoView = null;
        // llDriverPhoto is null once the view is unbound, in which case null is returned and
        // nothing is added; otherwise each call reveals the container and appends one more
        // full-width child.
        if (llDriverPhoto != null) {
            llDriverPhoto.setVisibility(View.VISIBLE);
            driverPhotoView = new DriverPhotoView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llDriverPhoto.addView(driverPhotoView, params);
        }
        return driverPhotoView;
    }

    @Override
    public Activity getCurActivity() {
        return getActivity();
    }

    @Override
    public void setRescueCompanyPhoneTag(String phone) {
        // A null or empty number hides the call button; otherwise the number is stored under
        // tag_first for onClick to read.
        if (TextUtils.isEmpty(phone)) {
            btnCompanyPhone.setVisibility(View.GONE);
        } else {
            btnCompanyPhone.setVisibility(View.VISIBLE);
            btnCompanyPhone.setTag(R.id.tag_first, phone);
        }
    }

    @Override
    public void setRescueDriverPhoneTag(String phone) {
    }

    @Override
    public void setPhotoCount(int count) {

       // Appending an empty string turns the count into text, e.g. 3 becomes "3"; passing the int
       // straight to setText would make it be read as a string resource id.
       tvPhotoCount.setText(count+"");
    }

    @Override
    public void hideNonAccidentOrderLayout() {
        // Non-accident orders use both the hint and the rescue content sections, so accident
        // orders hide both.
        layoutRescueHint.setVisibility(View.GONE);
        layoutRescueContent.setVisibility(View.GONE);
    }

    @Override
    public void hideAccidentOrderLayout() {
        // Only the repair-site row is hidden for non-accident orders; the accident address stays
        // visible.
        layoutFixSite.setVisibility(View.GONE);
    }


    @Override
    public void showNonAccidentRescueHintLayout() {
        layoutRescueHint.setVisibility(View.VISIBLE);
    }

    @Override
    public void intoOrderStatusActivity(Bundle bundle) {
        ActivityHelper.intoOrderStatusActivity(getActivity(),bundle);
    }

    @Override
    public void setPresenter(@NonNull OrderDetailContract.Presenter presenter) {
        // Preconditions.checkNotNull throws NullPointerException for a null presenter and
        // otherwise returns it.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public BrowsePhotoHelper getBrowsePhotoHelper() {
        return mBrowsePhotoHelper;
    }


    @Override
    public void onClick(View view) {
        // Only the company phone button has this listener; its tag holds the number from
        // setRescueCompanyPhoneTag, and the button is hidden when no number was given.
        switch (view.getId()) {
            case R.id.btn_company_phone:
                TelephoneUtil.call(getActivity(), (String) view.getTag(R.id.tag_first));
                break;
        }
    }

}
