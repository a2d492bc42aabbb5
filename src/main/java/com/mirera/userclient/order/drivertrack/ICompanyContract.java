/*
 * Pairs the company list view, which only needs its adapter, with a presenter that adds nothing
 * beyond IPresenter.
 */
package com.mirera.userclient.order.drivertrack;

import com.mirera.base.IPresenter;
import com.mirera.base.IView;

/**
 * @Title: ICompanyContract
 * @Description: 司机同司 公司契约类
 */
public interface ICompanyContract {
    interface View extends IView<Presenter> {
        void initRecycleView(CompanyAdapter adapter);
    }

    interface Presenter extends IPresenter {

    }
}
