/*
 * Adapts an xUtils string callback into a typed one. onSuccess logs the body under the tag, then
 * passes onResult either the raw string, when clazz is String, or the object Gson parses from it.
 * onError logs and shows a toast for HTTP or JSON syntax errors; cancel and finish do nothing.
 */
package com.obrario.kw9665sdk.callback;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.obrario.gamesdk.plugin.DebugLogUtil;
import com.obrario.kw9665sdk.util.ActionUtils;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;

public abstract class EasyCallback<T> implements Callback.CommonCallback<String> {
    private Gson gson = new Gson();
    private Class<T> clazz;
    private String tag;

    public EasyCallback(String tag, Class<T> clazz) {
        this.tag = tag;
        this.clazz = clazz;
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {
    }

    @Override
    public void onError(Throwable e, boolean isOnCallback) {
        // Every error is logged, but only HttpException and JsonSyntaxException produce a toast;
        // other throwables are only logged.
        Log.e("kwsdk_error", tag + "异常" + e);
        if (e instanceof HttpException) {
            ActionUtils.showLongToast("服务器接口异常！！！");
        }
        if (e instanceof JsonSyntaxException) {
            ActionUtils.showLongToast("服务器参数异常！！！");
        }
    }

    public abstract void onResult(T result);

    @Override
    public void onSuccess(String result) {
        DebugLogUtil.i("EasyCallback", tag + ":" + result);
        // Comparing clazz with String.class lets a subclass get the response body unchanged, with
        // no Gson parsing.
        if (this.clazz.equals(String.class)) {
            onResult((T) result);
        } else {
            onResult(gson.fromJson(result, this.clazz));
        }
    }

    @Override
    public void onFinished() {
    }
}
