package com.obrario.kw9665sdk.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrario.kw9665sdk.R;
import com.obrario.kw9665sdk.bean.GameGiftInfoRes.Gift;
import com.obrario.kw9665sdk.bean.GiftCodeRes;
import com.obrario.kw9665sdk.util.GameApi;

import java.util.List;

/**
 * 礼包列表，点击"领取"获取礼包码
 */
public class GiftAdapter extends BaseAdapter implements View.OnClickListener {

    final Activity activity;
    private List<Gift> gifts;

    public GiftAdapter(Activity activity, List<Gift> gifts) {
        this.activity = activity;
        this.gifts = gifts;
    }

    @Override
    public int getCount() {
        return gifts == null ? 0 : gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.kw9665_lay_item_gift, null);
        }
        Gift gift = gifts.get(position);
        ((TextView) convertView.findViewById(R.id.tv_igift_title)).setText(gift.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_igift_content)).setText(gift.getContent());
        ((TextView) convertView.findViewById(R.id.tv_igift_num)).setText("剩余:" + gift.getNum());
        View getButton = convertView.findViewById(R.id.bt_igift_get);
        getButton.setTag(gift);
        getButton.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        Gift gift = (Gift) v.getTag();
        GameApi.getCardNumber(activity, gift.getId(), new GiftCodeCallback(activity, "领取礼包", GiftCodeRes.class));
    }
}
