/*
 * Feeds a list of saved User accounts into an AdapterView, one row per user. getView inflates a
 * row once, caches its views in an AccountHolder stored as the view's tag, and rebinds that holder
 * whenever the row is reused. Each holder remembers its row's position and is the click listener
 * for the row's delete icon. A delete click removes that user from the shared list and from the
 * DAO, then redraws the list.
 */
package com.obrario.kw9665sdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrario.kw9665sdk.R;
import com.obrario.kw9665sdk.bean.User;
import com.obrario.kw9665sdk.dao.KWUserDao;

import java.util.List;

public class AccountAdapter extends BaseAdapter {

    Context context;
    List<User> users;
    KWUserDao userDao;

    public AccountAdapter(Context context, List<User> users, KWUserDao userDao) {
        this.context = context;
        this.users = users;
        this.userDao = userDao;
    }

    /**
     * Turns a login time in epoch milliseconds into a relative label of whole minutes, hours or
     * days. For example, 90 minutes ago gives 90 / 60 = 1 hour, shown as "1小时前". Anything older
     * than 7 days still shows "7天前". A non-numeric string makes Long.parseLong throw.
     */
    private String formatLoginTime(String logintime) {
        String time;
        //当前系统的时间戳
        Long currentTime = System.currentTimeMillis();
        Long intervalTime = currentTime - Long.parseLong(logintime);

        //判断显示样式
        Long m_minuter = intervalTime / 1000 / 60;
        // Up to and including one minute counts as "just now", so minute labels effectively start
        // at 2.
        if (m_minuter <= 1) {
            time = "刚刚";
        } else if (m_minuter >= 1 && m_minuter < 60) {
            time = m_minuter + "分钟前";
        } else {
            Long s_hour = intervalTime / 1000 / 60 / 60;
            if (s_hour < 24) {
                time = s_hour + "小时前";
            } else {
                Long g_day = intervalTime / 1000 / 60 / 60 / 24;
                time = g_day < 8 ? g_day + "天前" : "7天前";
            }
        }
        return time;
    }

    public User getUser(int position) {
        return users.get(position);
    }

    @Override
    public int getCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public Object getItem(int position) {
        return getUser(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        User user = users.get(position);

        AccountHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.kw9665_lay_item_account, null);
            holder = new AccountHolder(this);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_choose_user);
            holder.recentGameText = (TextView) convertView.findViewById(R.id.tv_ic_recent_game);
            holder.loginTimeText = (TextView) convertView.findViewById(R.id.tv_ic_login_time);
            convertView.setTag(holder);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.iv_ic_delete_account);
            convertView.setTag(holder);
        }
        // The holder is read back from the tag on both fresh and recycled rows, so it always
        // matches this view.
        holder = (AccountHolder) convertView.getTag();
        holder.nameText.setText(user.getUsername());

        String gamename = user.getGamename();
        String logintime = user.getLogintime();

        // Game name and login time are shown or hidden together; if either is missing, both are
        // hidden.
        if (TextUtils.isEmpty(gamename)||TextUtils.isEmpty(logintime)) {
            holder.recentGameText.setVisibility(View.GONE);
            holder.loginTimeText.setVisibility(View.GONE);
        } else {
            holder.recentGameText.setVisibility(View.VISIBLE);
            holder.loginTimeText.setVisibility(View.VISIBLE);
            holder.recentGameText.setText(gamename);
            holder.loginTimeText.setText(formatLoginTime(logintime));
        }

        //根据位置是否显示删除图标
        if (position == 0) {
            // The first row never gets a delete icon, so only users after it can be removed from
            // this list.
            holder.deleteIcon.setVisibility(View.GONE);
        } else {
            holder.deleteIcon.setVisibility(View.VISIBLE);
        }

        // The position is refreshed on every bind because a recycled holder may have served
        // another row, and the delete click removes by this index.
        holder.setPosition(position);
        holder.deleteIcon.setOnClickListener(holder);
        return convertView;
    }
}
