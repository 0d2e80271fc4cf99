/*
 * Feeds the balance request's result back into the user center's moneyText through a direct
 * reference to the fragment.
 */
package com.obrario.kw9665sdk.fragment;

import com.obrario.kw9665sdk.bean.KwbAndYhqInfoRes;
import com.obrario.kw9665sdk.callback.EasyCallback;
import com.obrario.kw9665sdk.util.DebugToast;

/**
 * 用户中心的快玩币余额
 */
class UserMoneyCallback extends EasyCallback<KwbAndYhqInfoRes> {
    final UserCenterFragment fragment;

    UserMoneyCallback(UserCenterFragment fragment, String ajaxTag, Class<KwbAndYhqInfoRes> clazz) {
        super(ajaxTag, clazz);
        this.fragment = fragment;
    }

    @Override
    public void onResult(KwbAndYhqInfoRes res) {
        // Code 1 is the success case. Any other code leaves the old balance shown and only raises
        // the message as a debug toast.
        if (1 == res.getCode()) {
            fragment.moneyText.setText(res.getData().getKwb());
        } else {
            DebugToast.showDebugToast(res.getMsg());
        }
    }
}
