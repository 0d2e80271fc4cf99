/*
 * Reports the outcome of GameApi.sendRoleInfo only through debug toasts: success on code 1, the
 * server message otherwise, and a fixed text on network error; no state is changed.
 */
package com.obrario.kw9665sdk.util;

import com.obrario.kw9665sdk.callback.EasyCallback;
import com.obrario.kw9665sdk.bean.BaseData;

class RoleInfoCallback extends EasyCallback<BaseData> {

    RoleInfoCallback(String key, Class<BaseData> clazz) {
        super(key, clazz);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        DebugToast.showDebugToast("发送角色信息异常");
    }

    @Override
    public void onResult(BaseData responseData) {
        if (1 == responseData.getCode()) {
            DebugToast.showDebugToast("角色信息发送成功");
        } else {
            DebugToast.showDebugToast(responseData.getMsg());
        }
    }
}
