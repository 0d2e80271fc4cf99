/*
 * Handles the order-creation response for a PayPage. On code 1 it hands the response's pay sign to
 * AliPay when payType is 1, or to the page's WeChatPay when it is 2, with the page's payListener
 * receiving the outcome. Any other payType does nothing. On a failed request or any other code, it
 * dismisses the loading dialog and shows a toast.
 */
package com.obrario.kw9665sdk.h5.account;

import com.k9.abstractsdk.util.NetworkUtil;
import com.obrario.kw9665sdk.alipay.AliPay;
import com.obrario.kw9665sdk.callback.EasyCallback;
import com.obrario.kw9665sdk.bean.OrderInfoRes;
import com.obrario.kw9665sdk.wechat.WeChatPay;
import com.obrario.kw9665sdk.util.ActionUtils;

class PayOrderCallback extends EasyCallback<OrderInfoRes> {

    final PayPage page;

    PayOrderCallback(PayPage page, String formatAPIName, Class<OrderInfoRes> dataClass) {
        super(formatAPIName, dataClass);
        this.page = page;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        if (page.loadingDialog != null) {
            page.loadingDialog.dismiss();
        }

        // Network state is checked at failure time to choose between a network message and a
        // generic order message.
        if (!NetworkUtil.isNetworkAvailable(page.that)) {
            ActionUtils.showShortToast("网络异常！");
        } else {
            ActionUtils.showShortToast("获取订单异常！");
        }
    }

    @Override
    public void onResult(OrderInfoRes orderInfo) {
        if (1 == orderInfo.getCode()) {
            // On success the loading dialog stays up here, and PayActionListener.onDestroy
            // dismisses it if it is still showing.
            switch (page.payType) {
                case 1:
                    new AliPay(page.that, page.payListener).pay(orderInfo.getData().getPay_sign());
                    break;
                case 2:
                    // Created once and kept on the page, so repeated orders reuse it and PayPage
                    // can release it in onDestroyView.
                    if (page.wechatPay == null) {
                        page.wechatPay = new WeChatPay(page.that, page.payListener);
                    }
                    page.wechatPay.pay(orderInfo.getData().getPay_sign());
                    break;
            }
        } else {
            if (page.loadingDialog != null) {
                page.loadingDialog.dismiss();
            }
            // The server message is shown as is.
            ActionUtils.showShortToast(orderInfo.getMsg());
        }
    }
}
