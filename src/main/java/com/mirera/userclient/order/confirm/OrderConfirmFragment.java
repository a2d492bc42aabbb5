/*
 * Displays the order being confirmed and relays the commit button to the presenter. onCreateView
 * inflates and binds the layout, builds the photo browser on the bound recycler view and registers
 * the click listener. In onActivityCreated the presenter reads the fragment arguments and fills
 * the view through the setters. onDestroyView releases the bound views and lets the presenter
 * detach from the upload helper.
 */
package com.mirera.userclient.order.confirm;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mirera.base.BaseFragment;
import com.mirera.imagepicker.BrowsePhotoHelper;
import com.mirera.userclient.R;
import com.mirera.userclient.global.ActivityHelper;
import com.google.common.base.Preconditions;

/**
 * 订单确认Fragment
 */
public class OrderConfirmFragment extends BaseFragment implements
        OrderConfirmContract.View, View.OnClickListener {

    /**
     * Set only through setPresenter. The activity builds the presenter in its own onCreate, which
     * runs before this fragment's onActivityCreated first uses it.
     */
    OrderConfirmContract.Presenter mPresenter;
    private BrowsePhotoHelper mBrowsePhotoHelper;

    @Bind(R.id.tv_accidentSite)
    TextView tvAccidentSite;
    @Bind(R.id.tv_rescue)
    TextView tvRescue;
    @Bind(R.id.tv_remark)
    TextView tvRemark;
    @Bind(R.id.tv_photo_count)
    TextView tvPhotoCount;
    @Bind(R.id.tv_fixSite)
    TextView tvFixSite;
    @Bind(R.id.layout_fix_site)
    LinearLayout layoutFixSite;
    @Bind(R.id.layout_rescue_hint)
    LinearLayout layoutRescueHint;
    @Bind(R.id.layout_rescue_content)
    LinearLayout layoutRescueContent;
    @Bind(R.id.tv_rescue_type)
    TextView tvRescueType;
    @Bind(R.id.btn_order_commit)
    Button btnOrderCommit;
    @Bind(R.id.recyclerView)
    RecyclerView mRvPhoto;

    /**
     * A public no-argument constructor lets the system re-create the fragment; its arguments come
     * from the activity, not from newInstance.
     */
    public OrderConfirmFragment() {
        // Requires empty public constructor
    }

    public static OrderConfirmFragment newInstance() {
        return new OrderConfirmFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_confirm,
                container, false);
        ButterKnife.bind(this, view);

        // Must follow ButterKnife.bind, since the helper needs the bound mRvPhoto; the presenter
        // later fills it through getBrowsePhotoHelper.
        mBrowsePhotoHelper = new BrowsePhotoHelper(this.getActivity(), mRvPhoto);
        btnOrderCommit.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments are the launching intent's extras, and initData has to come before start,
        // which displays them.
        mPresenter.initData(getArguments());
        mPresenter.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound first, then the presenter removes itself as listener of the shared
        // upload helper.
        ButterKnife.unbind(this);
        mPresenter.destroy();
    }

    @Override
    public String getAccidentAddress() {
        return null;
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
    public String getFixAddress() {
        return null;
    }

    @Override
    public void hideNonAccidentOrderLayout() {
        // Accident orders keep only the fix-site row among these optional rows; the rescue hint
        // and content rows are hidden.
        layoutRescueHint.setVisibility(View.GONE);
        layoutRescueContent.setVisibility(View.GONE);
    }

    @Override
    public void hideAccidentOrderLayout() {
        // Non-accident orders have no repair station, so only the fix-site row is hidden.
        layoutFixSite.setVisibility(View.GONE);
    }

    @Override
    public void intoOrderStatusActivity(Bundle bundle) {
        ActivityHelper.intoOrderStatusActivity(getActivity(), bundle);
    }

    @Override
    public void setPresenter(@NonNull OrderConfirmContract.Presenter presenter) {
        // checkNotNull throws NullPointerException for a null argument, so a stored presenter is
        // never null.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public BrowsePhotoHelper getBrowsePhotoHelper() {
        return mBrowsePhotoHelper;
    }

    @Override
    public void showPhotoCount(String text) {
        tvPhotoCount.setText(text);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the commit button is registered with this listener, so other ids fall through
            // without action.
            case R.id.btn_order_commit:
                // 订单提交
                mPresenter.confirmOrder();
                break;
        }
    }
}
