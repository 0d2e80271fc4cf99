/*
 * Maps taps on the simple-SDK float-ball menu to SDK fragments and then closes the menu. Positions
 * 0 to 3 each open one fragment; any other index opens nothing but still closes the menu.
 */
package com.obrario.kw9665sdk.widget;

import android.content.Intent;

import com.obrario.kw9665sdk.fragment.FgmtFactory;
import com.obrario.kw9665sdk.h5.widget.H5FloatItemClickListener;
import com.obrario.kw9665sdk.out.KWSdk;

class FloatMenuItemListener implements H5FloatItemClickListener {

    FloatMenuItemListener(FloatBallDialog floatBallDialog) {
        this.floatView = floatBallDialog;
    }

    final FloatBallDialog floatView;

    @Override
    public void onItemClick(int index) {
        switch (index) {
            case 0:
                FgmtFactory.showFragment(KWSdk.getInstance().getActivity(), 370);
                break;
            case 1:
                FgmtFactory.showFragment(KWSdk.getInstance().getActivity(), 460);
                break;
            case 2:
                // Only this entry passes an extra intent, carrying "from" set to 5, along with the
                // fragment id.
                FgmtFactory.showFragment(KWSdk.getInstance().getActivity(), 230, new Intent().putExtra("from", 5));
                break;
            case 3:
                FgmtFactory.showFragment(KWSdk.getInstance().getActivity(), 470);
                break;
        }
        // 关闭菜单
        floatView.menuPopup.dismiss();
    }
}
