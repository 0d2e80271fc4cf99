package com.obrario.kw9665sdk.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrario.kw9665sdk.R;
import com.obrario.kw9665sdk.bean.UnReadMsgInfoRes.UnReadMsg;
import com.obrario.kw9665sdk.dao.HaveReadMsgDao;
import com.obrario.kw9665sdk.util.EventCenter;

import java.util.ArrayList;
import java.util.List;

public class MsgAdapter extends BaseAdapter {

    private Activity activity;
    private List<UnReadMsg> msgs;

    public MsgAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * 设置消息列表，并通知悬浮球未读消息数（"0"隐藏红点）
     */
    public void setData(List<UnReadMsg> msgs, HaveReadMsgDao readMsgDao) {
        this.msgs = msgs;
        //countUnread会修剪传入的集合，所以传副本
        int unread = readMsgDao.countUnread(new ArrayList<UnReadMsg>(msgs));
        EventCenter.getInstance().post(String.valueOf(unread));
    }

    public UnReadMsg getMsg(int position) {
        return msgs.get(position);
    }

    @Override
    public int getCount() {
        return msgs == null ? 0 : msgs.size();
    }

    @Override
    public Object getItem(int position) {
        return getMsg(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MsgViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.kw9665_lay_item_msg, null);
            holder = new MsgViewHolder();
            holder.unreadView = convertView.findViewById(R.id.v_im_unread);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_im_title);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_im_time);
            convertView.setTag(holder);
        }
        holder = (MsgViewHolder) convertView.getTag();
        holder.bind(getMsg(position));
        return convertView;
    }
}
