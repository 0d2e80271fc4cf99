/*
 * Turns the server's payment JSON into a WeChat PayReq and sends it through an IWXAPI built for
 * the stored pay app id. The code relayed back by local broadcast is then mapped onto the
 * LifecycleListener. The constructor makes both registrations, so an instance is live from
 * creation until release(). A payment that cannot even be sent is reported as failed at once,
 * without any broadcast.
 */
package com.obrario.kw9665sdk.wechat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.obrario.gamesdk.plugin.DebugLogUtil;
import com.obrario.gamesdk.plugin.Utils;
import com.obrario.kw9665sdk.callback.LifecycleListener;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付：用服务器返回的pay_sign(JSON)拉起微信，结果通过LifecycleListener回调：
 * onStart 支付成功，onPause 用户取消，onStop 支付失败，最后 onDestroy 关闭加载框。
 * 微信把结果交给游戏的 wxapi.WXPayEntryActivity，由它把 BaseResp.errCode 以本地广播
 * ACTION_PAY_RESULT（extra "errCode"）转给这里；release() 时注销。
 */
public class WeChatPay extends BroadcastReceiver {

    private static final String TAG = WeChatPay.class.getSimpleName();

    /**
     * The entry activity must send exactly this action through LocalBroadcastManager; a
     * system-wide broadcast would not reach this receiver.
     */
    public static final String ACTION_PAY_RESULT = "com.obrario.kw9665sdk.wechat.PAY_RESULT";

    private final Activity activity;
    private final LifecycleListener listener;
    private final IWXAPI api;

    public WeChatPay(Activity activity, LifecycleListener listener) {
        this.activity = activity;
        this.listener = listener;
        // 与下单时传给服务器的 wx_appid 相同
        String appId = Utils.SpUtl.getWxPayAppid(activity);
        api = WXAPIFactory.createWXAPI(activity, appId);
        // Registration happens once per instance, before pay() can call sendReq.
        api.registerApp(appId);
        LocalBroadcastManager.getInstance(activity).registerReceiver(this, new IntentFilter(ACTION_PAY_RESULT));
    }

    /**
     * @param pay_sign 服务器返回的支付参数：appid、partnerid、prepayid、package、noncestr、timestamp、sign
     */
    public void pay(String pay_sign) {
        boolean sent;
        try {
            JSONObject json = new JSONObject(pay_sign);
            PayReq req = new PayReq();
            // optString yields an empty string for a missing key, so JSON lacking a field still
            // builds a request, and only sendReq or WeChat can reject it.
            req.appId = json.optString("appid");
            req.partnerId = json.optString("partnerid");
            req.prepayId = json.optString("prepayid");
            req.packageValue = json.optString("package");
            req.nonceStr = json.optString("noncestr");
            req.timeStamp = json.optString("timestamp");
            req.sign = json.optString("sign");
            sent = api.sendReq(req);
        } catch (JSONException e) {
            DebugLogUtil.e(TAG, e.toString());
            sent = false;
        }
        // 未能拉起微信（未安装、参数错误）即支付失败；拉起后等微信的结果
        if (!sent) {
            listener.onStop();
            listener.onDestroy();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no errCode extra, the code defaults to ERR_COMM and the payment counts as failed.
        int errCode = intent.getIntExtra("errCode", BaseResp.ErrCode.ERR_COMM);
        DebugLogUtil.i(TAG, "微信支付结果：" + errCode);
        if (BaseResp.ErrCode.ERR_OK == errCode) {
            listener.onStart();
        } else if (BaseResp.ErrCode.ERR_USER_CANCEL == errCode) {
            listener.onPause();
        } else {
            listener.onStop();
        }
        // onDestroy follows each of the three outcomes here, as it does on the send-failure path
        // in pay(), so each reported result also ends the loading state.
        listener.onDestroy();
    }

    public void release() {
        // Undoes both constructor registrations; a result broadcast after this is no longer
        // received.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(this);
        api.detach();
    }
}
