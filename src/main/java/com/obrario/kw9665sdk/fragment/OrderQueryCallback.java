/*
 * Handles the server reply that creates a cash order. On code 1, it passes the returned pay sign
 * to Alipay for payType 1 or to WeChat for payType 2. Both channels report back through the
 * fragment's PayActionListener. On a failure code or a request error, it closes the loading dialog
 * and shows a toast.
 */
package com.obrario.kw9665sdk.fragment;

import com.k9.abstractsdk.util.NetworkUtil;
import com.obrario.kw9665sdk.alipay.AliPay;
import com.obrario.kw9665sdk.bean.OrderInfoRes;
import com.obrario.kw9665sdk.callback.EasyCallback;
import com.obrario.kw9665sdk.util.ActionUtils;
import com.obrario.kw9665sdk.wechat.WeChatPay;

/**
 * 
 * @描述：生成订单回调
 */
class OrderQueryCallback extends EasyCallback<OrderInfoRes> {

	final OrderPayFragment payFragment;

	OrderQueryCallback(OrderPayFragment payFragment, String apiName,
			Class<OrderInfoRes> clazz) {
		super(apiName, clazz);
		this.payFragment = payFragment;
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		super.onError(ex, isOnCallback);
		if (payFragment.loadingDialog != null) {
			payFragment.loadingDialog.dismiss();
		}

		if (!NetworkUtil.isNetworkAvailable(payFragment.that)) {
			ActionUtils.showShortToast("网络异常！");
		} else {
			ActionUtils.showShortToast("获取订单异常！");
		}
	}

	@Override
	public void onResult(OrderInfoRes res) {
		if (1 == res.getCode()) {
			// On success the loading dialog is not closed here; PayActionListener.onDestroy closes
			// it if it is still showing. Any payType other than 1 or 2 does nothing.
			switch (payFragment.payType) {
			case 1:
				AliPay aliPay = new AliPay(payFragment.that,
						payFragment.payActionListener);
				aliPay.pay(res.getData().getPay_sign());
				break;
			case 2:
				// One WeChatPay is kept on the fragment and reused across attempts. onDestroyView
				// releases it.
				if (payFragment.weChatPay == null) {
					payFragment.weChatPay = new WeChatPay(payFragment.that,
							payFragment.payActionListener);
				}
				payFragment.weChatPay.pay(res.getData().getPay_sign());
				break;
			default:
				break;
			}
		} else {
			if (payFragment.loadingDialog != null) {
				payFragment.loadingDialog.dismiss();
			}
			ActionUtils.showShortToast(res.getMsg());
		}
	}
}
