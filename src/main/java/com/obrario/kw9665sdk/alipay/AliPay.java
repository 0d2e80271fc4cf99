package com.obrario.kw9665sdk.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.obrario.gamesdk.plugin.DebugLogUtil;
import com.obrario.kw9665sdk.callback.LifecycleListener;

import java.util.Map;

/**
 * 支付宝支付：把服务器签好的订单串交给支付宝SDK，结果通过LifecycleListener回调：
 * onStart 支付成功，onPause 用户取消，onStop 支付失败，最后 onDestroy 关闭加载框。
 */
public class AliPay {

    private static final String TAG = AliPay.class.getSimpleName();

    private final Activity activity;
    private final LifecycleListener listener;
    /**
     * Results are posted here so the listener always runs on the main thread, whatever thread pay
     * is called from.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AliPay(Activity activity, LifecycleListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * payV2 blocks until the payment ends, so it runs on a worker thread and the result is posted
     * back to the main thread.
     *
     * @param pay_sign 服务器返回的订单串（orderInfo）
     */
    public void pay(final String pay_sign) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocks until the payment ends. true lets the Alipay SDK show its own loading
                // view meanwhile.
                Map<String, String> result = new PayTask(activity).payV2(pay_sign, true);
                // A missing key gives null, which onResult treats as failure.
                final String resultStatus = result.get("resultStatus");
                DebugLogUtil.i(TAG, "支付宝支付结果：" + result);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onResult(resultStatus);
                    }
                });
            }
        }).start();
    }

    // 9000 支付成功，6001 用户取消，其余都算失败
    private void onResult(String resultStatus) {
        if ("9000".equals(resultStatus)) {
            listener.onStart();
        } else if ("6001".equals(resultStatus)) {
            listener.onPause();
        } else {
            listener.onStop();
        }
        // Runs after every outcome, so the loading dialog closes exactly once per payment.
        listener.onDestroy();
    }
}
