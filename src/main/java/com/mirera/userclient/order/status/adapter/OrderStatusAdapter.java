/*
 * Shows an order's status steps as RecyclerView rows, each with a hint, a time, a ball icon and a
 * connector line. A row is styled from its entity only when the entity carries both a color and an
 * image resource; otherwise the layout's grey look is restored. Only styled rows are clickable.
 * Clicks reach the registered OnItemClickListener with the row position kept in the view's tag.
 */
package com.mirera.userclient.order.status.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirera.clmutils.ResUtil;
import com.mirera.userclient.R;
import com.mirera.userclient.entity.OrderStatusEntity;

import java.util.List;

public class OrderStatusAdapter extends RecyclerView.Adapter<OrderStatusAdapter.MyViewHolder>
                        implements  View.OnClickListener{
    private static final int PLEASE_DOT_ME = 3;

    /**
     * The list passed to the constructor is held, not copied, so setDatasAndNotify empties and
     * refills the caller's own list.
     */
    List<OrderStatusEntity>  mDatas = null;

    /**
     * May stay null, in which case onClick ignores clicks.
     */
    public OnItemClickListener itemClickListener;

    public OrderStatusAdapter(List<OrderStatusEntity> mDatas){
        this.mDatas = mDatas;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }
    public void setOnItemClickListener(OnItemClickListener itemClickL){
        itemClickListener = itemClickL;
    }

    // 创建ViewHolder
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_order_status,parent,false);
        MyViewHolder holder = new MyViewHolder(v);
        return holder;

    }

    // 设置值
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // 绑定数据
        holder.tvHint.setText(mDatas.get(position).getStatusHint());
        holder.tvTime.setText(mDatas.get(position).getTime());

        OrderStatusEntity entity = mDatas.get(position);
        // Both ids must be nonzero to style the row; a zero in either one gives the grey default.
        // The color and dimension values are passed on unchanged, and the size is applied as
        // pixels.
        if(entity.getResColorResId() != 0 && entity.getResId() !=0){
            holder.tvHint.setTextColor(entity.getResColorResId());
            holder.tvHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, entity.getResDimenResId());
            holder.tvTime.setTextColor(entity.getResColorResId());
            holder.tvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, entity.getResDimenResId());
            holder.ivBall.setImageResource(entity.getResId());

            // The tag carries the position that onClick hands to the listener.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(this);
        }else{
            // A recycled holder may come from a styled row: the layout's look comes back and the
            // click listener goes.
            int grey = ResUtil.getColorByResId(holder.itemView.getContext(), R.color.text_color_grey);
            holder.tvHint.setTextColor(grey);
            holder.tvHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.textSize);
            holder.tvTime.setTextColor(grey);
            holder.tvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.textSize);
            holder.ivBall.setImageResource(R.mipmap.ic_white_small_ball);
            holder.itemView.setOnClickListener(null);
            holder.itemView.setTag(position);
            holder.itemView.requestLayout();
        }


        // The connector is hidden only under the last row. With four entries, position 3 hides it,
        // and positions 0 to 2 show it.
        if(position == mDatas.size()-1){
            holder.ivLine.setVisibility(View.GONE);
        }else {
            holder.ivLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Replaces the contents of the held list in place rather than swapping in the given list, then
     * redraws every row.
     */
    public void setDatasAndNotify(List<OrderStatusEntity> list){
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    // View的Holder
    class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvHint;
        private final TextView tvTime;
        private final ImageView ivBall;
        private final ImageView ivLine;
        /** The layout's text size, given back to an unstyled row. */
        private final float textSize;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvHint = (TextView) itemView.findViewById(R.id.tv_hint_content);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            ivBall = (ImageView) itemView.findViewById(R.id.ic_white_small_ball);
            ivLine = (ImageView) itemView.findViewById(R.id.iV_line);
            // Read when the holder is created, before any binding, so it is the size the layout
            // sets.
            textSize = tvHint.getTextSize();
        }
    }


    @Override
    public void onClick(View view) {
        if(itemClickListener != null){
            // The tag is the Integer set in onBindViewHolder and is unboxed to the position.
            itemClickListener.onItemClick(view,(int)view.getTag());
        }
    }

}
