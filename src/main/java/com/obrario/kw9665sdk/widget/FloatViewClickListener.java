/*
 * Decides what a click on the float ball does, using the touch timestamps that the touch listener
 * records.
 */
package com.obrario.kw9665sdk.widget;

import android.view.View;

import com.obrario.kw9665sdk.fragment.FgmtFactory;
import com.obrario.kw9665sdk.out.KWSdk;

class FloatViewClickListener implements View.OnClickListener {
    FloatViewClickListener(FloatBallDialog floatBallDialog) {
        this.floatView = floatBallDialog;
    }

    final FloatBallDialog floatView;

    @Override
    public void onClick(View v) {
        // 判断是点击还是拖动
        if (floatView.touchUpTime - floatView.touchDownTime <= 500) {
            // 呼出悬浮球菜单
            if (KWSdk.getInstance().isSimpleSdk) {
                floatView.showMenu();
            } else {
                // In the full SDK, a tap is ignored while the ball sits at the edge.
                if (!floatView.atEdge) {
                    FgmtFactory.showFragment(KWSdk.getInstance().getActivity(), 240, 1101);
                }
            }
        }
    }
}
