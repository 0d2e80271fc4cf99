/*
 * Builds a drop-down of previously used accounts under an anchor view and shows it. The first show
 * call loads users from the DAO, or falls back to the single user held in preferences, and sorts
 * them with the login-time comparator. It then caches the built PopupWindow in a field shared with
 * ItemClickListener, which dismisses it after a pick, and with DismissListener, which unchecks the
 * toggle. Later calls reuse the cached popup without reloading the list until clearPopup drops it.
 */
package com.obrario.kw9665sdk.fgmt.login;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.obrario.kw9665sdk.R;
import com.obrario.kw9665sdk.adapter.AccountAdapter;
import com.obrario.kw9665sdk.bean.ComparatorOfUserByLoginTime;
import com.obrario.kw9665sdk.bean.User;
import com.obrario.kw9665sdk.dao.KWUserDao;
import com.obrario.kw9665sdk.util.ActionUtils;
import com.obrario.kw9665sdk.util.UserPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HistoryPopup {
    PopupWindow popupWindow;

    private void showPopup(Activity activity, View v) {
        // On API level 24 the popup is placed at absolute window coordinates, the anchor's left
        // edge and its top plus its height, which puts it just below the anchor; other levels use
        // showAsDropDown.
        if (24 == Build.VERSION.SDK_INT) {
            int[] locations = new int[2];
            v.getLocationInWindow(locations);
            popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, locations[0], locations[1] + v.getHeight());
        } else {
            popupWindow.showAsDropDown(v);
        }
    }

    /**
     * Dropping the reference makes the next show call reload the accounts and rebuild the popup.
     */
    public void clearPopup() {
        popupWindow = null;
    }

    public void show(final Activity activity, final KWUserDao kwUserDao, final View view, final RadioButton accountListButton, final EditText etUsername, final EditText etPassword, final boolean isGameFollow, final String[] infoArray) {
    	
        if (popupWindow == null) {
            List<User> list = kwUserDao.getAllUsers();
            // Only a null list triggers the preferences fallback; an empty list goes straight to
            // the no-history branch.
            if (null == list) {
                User user = UserPrefs.getUser(activity);
                if (null != user) {
                    list = new ArrayList();
                    list.add(user);
                }
            }
            if (null != list && list.size() > 0) {
                Collections.sort(list, new ComparatorOfUserByLoginTime());

                View root = View.inflate(activity, R.layout.kw9665_lay_pw_drop_down, null);
                ListView lv = (ListView) root.findViewById(R.id.pw_lv);
                AccountAdapter adapter = new AccountAdapter(activity, list, kwUserDao);
                lv.setAdapter(adapter);
                popupWindow = new PopupWindow();
                // Width follows the anchor's current width, so an anchor not yet laid out gives
                // width 0.
                popupWindow.setWidth(view.getWidth());
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                popupWindow.setOutsideTouchable(true);
                popupWindow.setOnDismissListener(new DismissListener(this, accountListButton));
                popupWindow.setFocusable(true);
                popupWindow.setContentView(root);

                showPopup(activity, view);

                lv.setOnItemClickListener(new ItemClickListener(this, isGameFollow, infoArray, accountListButton, etUsername, etPassword));
            } else {
            	
            	 accountListButton.setChecked(false);
            	 ActionUtils.showShortToast("无历史账号！");
            }
        }
        if (popupWindow != null) {
            showPopup(activity, view);
        }
    }


}
