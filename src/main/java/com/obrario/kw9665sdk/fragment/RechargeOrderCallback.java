/*
 * Handles the reply to the coin order requested by RechargeFragment.createOrder. A code of 1 hands
 * the order's pay_sign to AliPay or to the fragment's WeChatPay, chosen by payType, and both
 * report through the fragment's payCallback. In that case the loading dialog is left open for the
 * pay listener to close. Any other code, or a request error, closes the dialog and shows a toast.
 */
package com.obrario.kw9665sdk.fragment;

import com.k9.abstractsdk.util.NetworkUtil;
import com.obrario.kw9665sdk.alipay.AliPay;
import com.obrario.kw9665sdk.bean.OrderInfoRes;
import com.obrario.kw9665sdk.callback.EasyCallback;
import com.obrario.kw9665sdk.util.ActionUtils;
import com.obrario.kw9665sdk.wechat.WeChatPay;

class RechargeOrderCallback extends EasyCallback<OrderInfoRes> {

    final RechargeFragment fragment;

    RechargeOrderCallback(RechargeFragment fragment, String functionCode, Class<OrderInfoRes> aClass) {
        super(functionCode, aClass);
        this.fragment = fragment;
    }

    @Override
    public void onResult(OrderInfoRes orderInfoRes) {
        if (1 == orderInfoRes.getCode()) {
            switch (fragment.payType) {
                case 1: // 支付宝支付
                    new AliPay(fragment.that, fragment.payCallback).pay(orderInfoRes.getData().getPay_sign());
                    break;
                case 2: // 微信支付
                    // The WeChatPay object is kept on the fragment so later orders reuse it and
                    // onDestroyView can release it.
                    if (fragment.weChatPay == null) {
                        fragment.weChatPay = new WeChatPay(fragment.that, fragment.payCallback);
                    }
                    fragment.weChatPay.pay(orderInfoRes.getData().getPay_sign());
                    break;
            }
        } else {
            // 关闭进度对话框
            if (fragment.loadingDlg != null && fragment.loadingDlg.isShowing()) {
                fragment.loadingDlg.dismiss();
            }
            ActionUtils.showShortToast(orderInfoRes.getMsg());
        }
    }

    @Override
    public void onError(Throwable t, boolean isOnCallback) {
        super.onError(t, isOnCallback);
        // 关闭进度对话框
        if (fragment.loadingDlg != null && fragment.loadingDlg.isShowing()) {
            fragment.loadingDlg.dismiss();
        }

        // The toast tells a missing network apart from a failed order request.
        if (NetworkUtil.isNetworkAvailable(fragment.that)) {
            ActionUtils.showShortToast("获取订单异常！");
        } else {
            ActionUtils.showShortToast("网络异常！");
        }
    }
}
