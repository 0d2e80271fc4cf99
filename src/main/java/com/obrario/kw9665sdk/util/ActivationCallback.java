/*
 * Handles the server reply to the first-launch device report sent by GameApi.sendDeviceInfo.
 */
package com.obrario.kw9665sdk.util;

import android.app.Activity;
import android.util.Log;

import com.obrario.kw9665sdk.callback.EasyCallback;
import com.obrario.kw9665sdk.bean.BaseData;

class ActivationCallback extends EasyCallback<BaseData> {
    private final Activity activity;

    ActivationCallback(String key, Class<BaseData> clazz, Activity activity) {
        super(key, clazz);
        this.activity = activity;
    }

    @Override
    public void onResult(BaseData responseData) {
        //如数据成功返回，则修改标志
        if (1 == responseData.getCode()) {
            // Only code 1 writes the marker under kwDmsgSend; any other code leaves it as it was,
            // and network errors fall to the base class alone.
            UserPrefs.putValue(activity, "kwDmsgSend",
                    "sendKwuniqueMsgSuccess");
            Log.d("testk9", "first send device msg success!");
        }
    }
}
