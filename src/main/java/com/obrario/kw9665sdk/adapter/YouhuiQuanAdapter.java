package com.obrario.kw9665sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrario.kw9665sdk.R;
import com.obrario.kw9665sdk.bean.YouhuiQuan;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 优惠券列表：金额、使用门槛、有效期(activetime为秒)，选中的券打勾
 */
public class YouhuiQuanAdapter extends BaseAdapter {

    Context context;
    List<YouhuiQuan> list;

    public YouhuiQuanAdapter(Context context, List<YouhuiQuan> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows as empty. getItem and getView index the list directly, so they are
        // only called for positions under this count.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // activetime is in seconds and is multiplied by 1000 for Date's milliseconds. A recycled
        // row is reused as it is, so every field below is set on each call.
        YouhuiQuan youhuiQuan = list.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.kw9665_lay_item_yhq, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_iyhq_money)).setText("￥" + youhuiQuan.getMoney());
        ((TextView) convertView.findViewById(R.id.tv_iyhq_limit)).setText("满" + youhuiQuan.getLimit_money() + "元可用");
        ((TextView) convertView.findViewById(R.id.tv_iyhq_time)).setText("有效期至："
                + new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(youhuiQuan.getActivetime() * 1000)));
        ((ImageView) convertView.findViewById(R.id.iv_iyhq_choose))
                .setVisibility(youhuiQuan.isChooseFlag() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
