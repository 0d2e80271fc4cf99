package com.obrario.kw9665sdk.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrario.kw9665sdk.R;

import java.util.Arrays;
import java.util.List;

/**
 * 快玩币充值页的金额格子，item 为金额(元)字符串；未传金额时用默认金额。
 * 第一格初始为选中状态，与充值页默认填入的"10"对应。
 */
public class KWAdapter extends BaseAdapter {

    Activity activity;
    List<String> amounts;

    public KWAdapter(Activity activity, List<String> amounts) {
        this.activity = activity;
        this.amounts = amounts == null ? Arrays.asList("10", "30", "50", "100", "200", "500") : amounts;
    }

    @Override
    public int getCount() {
        return amounts.size();
    }

    @Override
    public Object getItem(int position) {
        return amounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.kw9665_lay_item_recharge, parent, false);
            holder = new ViewHolder();
            holder.moneyText = (TextView) convertView.findViewById(R.id.tv_irc_money);
            convertView.setTag(holder);
            if (position == 0) {
                holder.select();
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.moneyText.setText(amounts.get(position) + "元");
        return convertView;
    }
}
