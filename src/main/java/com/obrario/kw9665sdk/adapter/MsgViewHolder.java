package com.obrario.kw9665sdk.adapter;

import android.view.View;
import android.widget.TextView;

import com.obrario.kw9665sdk.bean.UnReadMsgInfoRes.UnReadMsg;

/**
 * 消息列表的一行：标题、时间和未读红点
 */
public class MsgViewHolder {
    View unreadView;
    TextView titleText, timeText;
    private UnReadMsg msg;

    void bind(UnReadMsg msg) {
        this.msg = msg;
        titleText.setText(msg.getTitle());
        timeText.setText(msg.getAddtime());
        unreadView.setVisibility(1 == msg.getStatus() ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * 标为已读，隐藏红点
     */
    public void setRead() {
        msg.setStatus(1);
        unreadView.setVisibility(View.INVISIBLE);
    }
}
