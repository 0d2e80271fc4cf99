/*
 * Reacts to the SMS code request from GameApi.sendSmsCode by driving the resend timer the caller
 * passed in.
 */
package com.obrario.kw9665sdk.util;

import com.obrario.kw9665sdk.callback.EasyCallback;
import com.obrario.kw9665sdk.bean.BaseData;

//发送短信回调
class SendSmsCallback extends EasyCallback<BaseData> {
    private final ResendCodeTimer callback;

    SendSmsCallback(String key, Class<BaseData> clazz, ResendCodeTimer callback) {
        super(key, clazz);
        this.callback = callback;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        ActionUtils.showShortToast("获取验证码失败！");
        //返回按钮初始状态
        callback.onFinish();
        callback.cancel();
    }

    @Override
    public void onResult(BaseData response) {
        if (1 == response.getCode()) {
            ActionUtils.showShortToast("获取验证码成功，请稍后！");
        } else {
            //返回按钮初始状态
            callback.onFinish();
            callback.cancel();
            ActionUtils.showShortToast(response.getMsg());
        }
    }


}
