/*
 * Binds a list of orders to item_order rows in a RecyclerView, one row per OrderBean.DataBean. The
 * owner swaps the whole list with setNewData or moves the highlight with setCode, and both redraw
 * every row. onBindViewHolder fills six text views and paints the row color_mark when its order
 * code equals the stored code, white otherwise.
 */
package com.garvetra.app.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvetra.app.R;
import com.garvetra.baselibrary.bean.OrderBean;

import java.util.List;

/**
 * Order rows (type names the screen that shows them); the row whose order code equals the code set by setCode is marked.
 */
public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.ViewHolder> {

    private final Context context;
    /**
     * Held by reference, so when OrderListFragment adds to its own orderList, the rows appear here
     * after the next notify.
     */
    private List<OrderBean.DataBean> list;
    /**
     * Null until setCode runs; until then no row matches, since equals(null) is false.
     */
    private String code;

    public OrderListAdapter(Context context, List<OrderBean.DataBean> list, String type) {
        this.context = context;
        this.list = list;
    }

    public void setNewData(List<OrderBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setCode(String code) {
        this.code = code;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OrderBean.DataBean data = list.get(position);
        holder.tv_code.setText("订单号：" + data.getCode());
        holder.tv_plate.setText(data.getPlateNo());
        holder.tv_address.setText(data.getAddres());
        holder.tv_in_time.setText("入场时间：" + data.getInTime());
        holder.tv_price.setText(data.getPrice() + "元");
        holder.tv_status.setText(data.getStatus());
        // The background is set on every bind, not only on the match, so a recycled row never
        // keeps an old mark.
        holder.itemView.setBackgroundResource(data.getCode().equals(code) ? R.color.color_mark : R.color.white);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds the six text views once per inflated row, so binding a recycled row does no tree
     * search.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_code, tv_plate, tv_address, tv_in_time, tv_price, tv_status;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_code = itemView.findViewById(R.id.tv_code);
            tv_plate = itemView.findViewById(R.id.tv_plate);
            tv_address = itemView.findViewById(R.id.tv_address);
            tv_in_time = itemView.findViewById(R.id.tv_in_time);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_status = itemView.findViewById(R.id.tv_status);
        }
    }
}
