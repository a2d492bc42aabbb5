/*
 * Fragment that lists, top to bottom, the drivers a fleet sent for an order. The presenter is
 * injected through setPresenter and gets start() in onActivityCreated. The presenter hands the
 * finished adapter back through initRecycleView. That needs mRvCompany, which onCreateView creates
 * earlier in the lifecycle. The presenter is destroyed before the fragment's own onDestroy runs.
 */
package com.mirera.userclient.order.drivertrack;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirera.base.BaseFragment;
import com.mirera.userclient.R;

/**
 * @Title: CompanyFragment
 * @Description: 轨迹查询界面车队界面，列出车队派出的司机
 */
public class CompanyFragment extends BaseFragment implements ICompanyContract.View {

    private RecyclerView mRvCompany;
    private ICompanyContract.Presenter mPresenter;

    public static CompanyFragment newInstance() {
        return new CompanyFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_company, container, false);
        mRvCompany = (RecyclerView) view.findViewById(R.id.rv_company);
        mRvCompany.setLayoutManager(new LinearLayoutManager(getContext()));
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setPresenter must have run before this point, because mPresenter is only assigned there.
        mPresenter.start();
    }

    @Override
    public void onDestroy() {
        mPresenter.destroy();
        super.onDestroy();
    }

    @Override
    public void setPresenter(ICompanyContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void initRecycleView(CompanyAdapter adapter) {
        // Only usable after onCreateView has assigned mRvCompany and given it a
        // LinearLayoutManager.
        mRvCompany.setAdapter(adapter);
    }
}
