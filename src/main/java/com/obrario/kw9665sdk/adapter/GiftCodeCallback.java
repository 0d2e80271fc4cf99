package com.obrario.kw9665sdk.adapter;

import android.app.Activity;

import com.obrario.kw9665sdk.bean.GiftCodeRes;
import com.obrario.kw9665sdk.callback.EasyCallback;
import com.obrario.kw9665sdk.util.ActionUtils;
import com.obrario.kw9665sdk.util.DialogUtils;

/**
 * 领取礼包的结果：弹出礼包码对话框（可复制），失败时提示服务器信息
 */
class GiftCodeCallback extends EasyCallback<GiftCodeRes> {
    private final Activity activity;

    GiftCodeCallback(Activity activity, String tag, Class<GiftCodeRes> clazz) {
        super(tag, clazz);
        this.activity = activity;
    }

    @Override
    public void onResult(GiftCodeRes res) {
        if (1 == res.getCode()) {
            DialogUtils.showGiftDialog(activity, res.getData().getCard(), res.getData().getState());
        } else {
            ActionUtils.showShortToast(res.getMsg());
        }
    }
}
