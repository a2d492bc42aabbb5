/*
 * Binds a list of assigned drivers into RecyclerView rows, each showing the driver's name, vehicle
 * type text and phone. The constructor puts an empty list in place of null, so getItemCount and
 * binding never need a null check. The list passed in is kept as given, not copied, so later
 * changes to it only show once the adapter is notified.
 */
package com.mirera.userclient.order.drivertrack;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirera.userclient.R;
import com.mirera.userclient.entity.AssignDriver;
import com.mirera.userclient.order.OrderDef;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: CompanyAdapter
 * @Description: 车队司机列表适配器：姓名、车型、电话
 */
public class CompanyAdapter extends RecyclerView.Adapter<CompanyAdapter.ViewHolder> {

    private List<AssignDriver> mDrivers;

    public CompanyAdapter(List<AssignDriver> drivers) {
        // 订单还没有派司机时为null
        mDrivers = drivers == null ? new ArrayList<AssignDriver>() : drivers;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_company_driver, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AssignDriver driver = mDrivers.get(position);
        holder.mTvName.setText(driver.getDriverName());
        // The driver's numeric car type is turned into display text by
        // OrderDef.CarType.getCarTypeStr rather than shown as a raw number.
        holder.mTvCarType.setText(OrderDef.CarType.getCarTypeStr(driver.getCarType()));
        holder.mTvPhone.setText(driver.getPhone());
    }

    @Override
    public int getItemCount() {
        return mDrivers.size();
    }

    /**
     * Holds the three text views found once per inflated row, so binding a recycled row does not
     * search its view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName;
        TextView mTvCarType;
        TextView mTvPhone;

        ViewHolder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_driver_name);
            mTvCarType = (TextView) itemView.findViewById(R.id.tv_driver_car_type);
            mTvPhone = (TextView) itemView.findViewById(R.id.tv_driver_phone);
        }
    }
}
