/*
 * Turns payment lifecycle events into actions on RechargeFragment. onStart is treated as success:
 * it marks UserCenterFragment for refresh and returns through startActivity(240) with fromPage.
 * onPause shows the wait dialog, onStop reports failure, and onDestroy closes the loading dialog
 * that was left open after the order was created.
 */
package com.obrario.kw9665sdk.fragment;

import android.content.Intent;

import com.obrario.kw9665sdk.callback.LifecycleListener;
import com.obrario.kw9665sdk.util.ActionUtils;

class RechargePayListener implements LifecycleListener {

    final RechargeFragment fragment;

    RechargePayListener(RechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        ActionUtils.showShortToast("充值成功");
        UserCenterFragment.refreshing = true;
        // 跳回指定界面
        fragment.startActivity(240,
                new Intent().putExtra("whichPage", fragment.fromPage));

    }

    @Override
    public void onPause() {
        fragment.showWaitDialog();
    }

    @Override
    public void onStop() {
        ActionUtils.showShortToast("充值失败");
    }

    @Override
    public void onDestroy() {
        // 关闭进度对话框
        if (fragment.loadingDlg != null && fragment.loadingDlg.isShowing()) {
            fragment.loadingDlg.dismiss();
        }
    }
}
