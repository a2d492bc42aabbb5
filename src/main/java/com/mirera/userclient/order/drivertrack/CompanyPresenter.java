/*
 * Gives the company view a list adapter built from the assigned drivers of the order passed as the
 * "OrderBasic" argument. The presenter registers itself with the view when it is constructed.
 */
package com.mirera.userclient.order.drivertrack;

import android.os.Bundle;

import com.mirera.userclient.entity.OrderBasic;

/**
 * @Title: CompanyPresenter
 * @Description: 司机同司 公司presenter
 */
public class CompanyPresenter implements ICompanyContract.Presenter {

    private ICompanyContract.View mView;
    private OrderBasic mOrder;

    public CompanyPresenter(ICompanyContract.View view, Bundle arguments) {
        mView = view;
        mOrder = (OrderBasic) arguments.getSerializable("OrderBasic");
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        CompanyAdapter adapter = new CompanyAdapter(mOrder.getAssignDriverses());
        mView.initRecycleView(adapter);

    }

    @Override
    public void destroy() {
        // Drops the view reference so the presenter no longer holds the fragment.
        mView = null;
    }
}
