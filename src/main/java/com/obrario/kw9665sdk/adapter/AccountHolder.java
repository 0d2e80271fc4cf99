/*
 * Caches one account row's views. As the delete icon's click listener, it removes the row's user
 * from the adapter's list and from KWUserDao, then notifies the adapter.
 */
package com.obrario.kw9665sdk.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrario.kw9665sdk.bean.User;
import com.obrario.kw9665sdk.dao.KWUserDao;

class AccountHolder implements View.OnClickListener {
    TextView nameText, recentGameText, loginTimeText;
    ImageView deleteIcon;
    private int position;
    final AccountAdapter adapter;

    AccountHolder(AccountAdapter adapter) {
        this.adapter = adapter;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The DAO is created on first use when the adapter was given none.
        if (adapter.userDao == null) {
            adapter.userDao = new KWUserDao(adapter.context);
        }

        User user = adapter.users.remove(position);
        adapter.userDao.deleteUser(user.getUsername());
        adapter.notifyDataSetChanged();
    }
}
