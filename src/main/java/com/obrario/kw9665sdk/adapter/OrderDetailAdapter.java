package com.obrario.kw9665sdk.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrario.kw9665sdk.R;
import com.obrario.kw9665sdk.bean.OrderDetailInfoRes.OrderDetail;

import java.util.List;

/**
 * 消费/充值记录列表
 */
public class OrderDetailAdapter extends BaseAdapter {

    private Activity activity;
    private List<OrderDetail> orders;

    public OrderDetailAdapter(Activity activity, List<OrderDetail> orders) {
        this.activity = activity;
        this.orders = orders;
    }

    /**
     * 加载更多：追加到列表末尾
     */
    public void addData(List<OrderDetail> more) {
        orders.addAll(more);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return orders == null ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.kw9665_lay_item_record, null);
        }
        OrderDetail order = orders.get(position);
        ((TextView) convertView.findViewById(R.id.tv_ir_name)).setText(order.getContactname());
        ((TextView) convertView.findViewById(R.id.tv_ir_money)).setText(order.getMoney() + "元");
        ((TextView) convertView.findViewById(R.id.tv_ir_pay_type)).setText(order.getPayment());
        ((TextView) convertView.findViewById(R.id.tv_ir_time)).setText(order.getAddtime());
        ((TextView) convertView.findViewById(R.id.tv_ir_order)).setText("订单号:" + order.getTrade_sn());
        return convertView;
    }
}
