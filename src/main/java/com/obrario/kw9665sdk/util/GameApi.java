/*
 * Wraps each server endpoint used here. A request method fills a TreeMap, runs addCommonParams,
 * which signs the map through ApiRequest.addSignedParams, and posts it with
 * ApiRequest.postRequest; the reply goes to the caller's EasyCallback or to one of this package's
 * callback classes. Only keys already in the map when addCommonParams runs are covered by sign, so
 * where each put sits relative to that call decides whether its value is signed; keys put
 * afterwards are still sent. User identity comes from UserPrefs.getUserBasicInfo: session id at
 * [0], user name at [1], user id at [2]. A few methods open numbered fragments through FgmtFactory
 * instead of posting.
 */
package com.obrario.kw9665sdk.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.k9.abstractsdk.out.K9PayParams;
import com.k9.abstractsdk.util.StringDealUtils;
import com.obrario.gamesdk.plugin.Utils;
import com.obrario.kw9665sdk.callback.EasyCallback;
import com.obrario.kw9665sdk.bean.BaseData;
import com.obrario.kw9665sdk.bean.KwbAndYhqInfoRes;
import com.obrario.kw9665sdk.bean.SmrzRes;
import com.obrario.kw9665sdk.fragment.FgmtFactory;
import com.obrario.kw9665sdk.loadingview.DefaultLoadingDlg;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class GameApi {

    public static void sendDeviceInfo(Activity activity) {
        TreeMap<String, String> params = new TreeMap<>();
        addCommonParams(params);

        Map<String, String> deviceInfoMap = DeviceInfo.getDeviceInfoMap(activity);
        JSONObject jsonObject = new JSONObject(deviceInfoMap);
        // device_info, a JSON object built from DeviceInfo's map, is added after signing, so only
        // the channel fields are signed.
        params.put("device_info", jsonObject.toString());
        //发送设备信息
        ApiRequest.postRequest("http://sdkapi.gamehub.example/api/other/activation.html", params,
                new ActivationCallback("初次启动发送设备信息接口", BaseData.class, activity));
    }

    /**
     * 打开充值页面
     *
     * @param from_id 充值页面打开来源
     */
    public static void openRechargePage(Activity activity, int from_id) {
        Intent intent = new Intent();
        intent.putExtra("discount", "0");
        //用来区分从哪个页面进入的充值页面
        intent.putExtra("fromPage", from_id);
        // Fragment 320 receives discount "0" and the caller's from_id under fromPage; no request
        // is made here.
        FgmtFactory.startFgmt(activity, 320, intent);
    }

    /**
     * 获取订单列表
     *
     * @param type     订单类型
     * @param page     请求页面
     * @param callback 回调
     */
    public static void getOrderList(Activity activity, int type, int page,
                                    EasyCallback callback) {
        String[] userBasicInfo = UserPrefs.getUserBasicInfo(activity);
        TreeMap<String, String> params = new TreeMap<>();
        // userid goes in before signing and is signed; sessionid, type and page come after and are
        // not.
        params.put("userid", userBasicInfo[2]);
        addCommonParams(params);
        params.put("sessionid", userBasicInfo[0]);
        // Type 1 is sent as "1"; any other value, 0 or 3 for example, is sent as "2".
        params.put("type", 1 == type ? "1" : "2");
        params.put("page", String.valueOf(page));

        ApiRequest.postRequest("http://sdkapi.gamehub.example/api/pay/order_list.html", params, callback);
    }

    /**
     * 获取用户的快玩币剩余量和优惠券数量
     *
     * @param from     页面来源
     * @param sum      用户要购买快玩币的总金额
     * @param callback 回调
     */
    public static void getUserMoney(Activity activity, int from, String sum,
                                    EasyCallback callback) {
        //快玩币数量api
        String[] userBasicInfo = UserPrefs.getUserBasicInfo(activity);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("userid", userBasicInfo[2]);
        params.put("sessionid", userBasicInfo[0]);

        addCommonParams(params);
        // money is sent only when non-empty, and type 1 only when from is 1; both go in after
        // signing, as does nothing else here.
        if (!TextUtils.isEmpty(sum)) {
            params.put("money", sum);
        }

        //快玩币优惠券数量
        if (1 == from) {
            params.put("type", "1");
        }
        ApiRequest.postRequest("http://sdkapi.gamehub.example/api/mber/get_user_money.html", params, callback);
    }

    /**
     * 获取验证码
     *
     * @param type   验证码类型
     * @param mobile 手机号码
     */
    public static void sendSmsCode(Activity activity, int type, String mobile,
                                   ResendCodeTimer callback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("mobile", mobile);
        addCommonParams(params);
        //部分请求验证码接口不用带上userid
        if (1 != type && 4 != type) {
            String[] userBasicInfo = UserPrefs.getUserBasicInfo(activity);
            params.put("userid", userBasicInfo[2]);
            params.put("sessionid", userBasicInfo[0]);
        }
        params.put("type", String.valueOf(type));
        //服务器明文串拼接的sign
        String signStr = "YOUR_SMS_SIGN_SALT+" + mobile;
        // sign_mobile is a separate MD5 over a fixed prefix joined with the mobile number, apart
        // from the main sign; mobile itself is also signed because it was put before
        // addCommonParams.
        String sign = StringDealUtils.getStringMD5(signStr);
        params.put("sign_mobile", sign);
        ApiRequest.postRequest("http://sdkapi.gamehub.example/api/mber/mobile_sendMsg.html", params,
                new SendSmsCallback("获取验证码", BaseData.class, callback));
    }

    /**
     * 创建游戏订单，获取订单开始的回调结果
     *
     * @param payId       支付类型
     * @param orderInfo   订单信息  [3]-extension（扩展字段）
     * @param callback     回调
     * @param couponId 优惠券ID
     */
    public static void requestPay(Activity activity, int payId,
                                String[] orderInfo, String couponId, EasyCallback callback) {
        // getFullUserInfo is used because role and zone data at [3] to [6] are needed below.
        String[] userBasicInfo = UserPrefs.getFullUserInfo(activity);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("userid", userBasicInfo[2]);
        // orderInfo holds [0] content, [1] money, [2] orderid and [3] ext, the layout built in
        // requestCouponInfo; only userid and money are signed.
        params.put("money", orderInfo[1]);
        addCommonParams(params);
        params.put("deviceid", UserPrefs.getString(activity, "deviceId"));
        params.put("wx_appid", Utils.SpUtl.getWxPayAppid(activity));
        params.put("pay_ver", "1");
        params.put("sessionid", userBasicInfo[0]);
        params.put("username", userBasicInfo[1]);
        params.put("pay_id", String.valueOf(payId));
        params.put("orderid", orderInfo[2]);
        params.put("content", orderInfo[0]);
        // coupon_id is left out when empty; postRequest would drop an empty value anyway.
        if (!TextUtils.isEmpty(couponId)) {
            params.put("coupon_id", couponId);
        }
        params.put("ext", orderInfo[3]);
        params.put("rolename", userBasicInfo[3]);
        params.put("roleid", userBasicInfo[4]);
        params.put("zonename", userBasicInfo[5]);
        params.put("zoneid", userBasicInfo[6]);
        ApiRequest.postRequest("http://sdkapi.gamehub.example/api/pay/create_order_game.html", params, callback);
    }


    /**
     * 请求游戏币支付的优惠信息,登记支付参数
     */
    public static void requestCouponInfo(Activity activity, K9PayParams params) {
        // The loading dialog is closed by CouponInfoCallback, which then opens fragment 330 with
        // this intent.
        DefaultLoadingDlg loadingDlg = Utils.DlgUtl.showLoadingDlg(activity, null);
        // getPrice is in fen: 600 becomes "6", and 650 also becomes "6" because fenToYuan
        // truncates.
        String money = AmountUtil.fenToYuan(String.valueOf(params.getPrice()));
        Intent intent = new Intent();
        // Same layout as the orderInfo array that requestPay reads.
        String[] orderMsg = new String[]{params.getProductName(), money,
                params.getGameOrderId(), params.getExtension()};
        intent.putExtra("orderMsg", orderMsg);
        // from 1 adds type 1 to the query, and the yuan amount is sent as money.
        getUserMoney(activity, 1, money,
                new CouponInfoCallback("获取优惠劵和快玩币数量", KwbAndYhqInfoRes.class,
                        loadingDlg, intent, activity));
    }

    /**
     * 获取我的消息
     */
    public static void getMessages(Activity activity, EasyCallback callback) {
        String[] userBasicInfo = UserPrefs.getUserBasicInfo(activity);
        TreeMap<String, String> params = new TreeMap<>();
        addCommonParams(params);
        params.put("sessionid", userBasicInfo[0]);
        params.put("userid", userBasicInfo[2]);
        // Always asks for the first page, 20 messages per page.
        params.put("count", "20");
        params.put("page", "1");
        ApiRequest.postRequest("http://sdkapi.gamehub.example/api/other/getMessage.html", params, callback);
    }

    public static void getCardNumber(Activity activity, String snid, EasyCallback callback) {
        String[] userBasicInfo = UserPrefs.getUserBasicInfo(activity);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("userid", userBasicInfo[2]);
        addCommonParams(params);
        // userid is signed; snid and sessionid are added after signing.
        params.put("snid", snid);
        params.put("sessionid", userBasicInfo[0]);
        ApiRequest.postRequest("http://sdkapi.gamehub.example/api/other/getCardnumber.html", params, callback);
    }

    public static void createKwbOrder(Activity activity, String money, String from_id, EasyCallback callback) {
        String[] userBasicInfo = UserPrefs.getUserBasicInfo(activity);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("userid", userBasicInfo[2]);
        params.put("money", money);
        addCommonParams(params);
        params.put("wx_appid", Utils.SpUtl.getWxPayAppid(activity));
        params.put("pay_ver", "1");
        params.put("username", userBasicInfo[1]);
        //用来区分支付类型
        params.put("pay_id", from_id);
        ApiRequest.postRequest("http://sdkapi.gamehub.example/api/pay/create_order_kwb.html", params, callback);
    }

    /**
     * 找回密码
     *
     * @param mobile 手机号码
     * @param code   验证码
     * @param psw    新密码
     */
    public static void resetPassword(Activity activity, String mobile,
                                     String code, String psw) {
        DefaultLoadingDlg loadingDlg = DialogUtils.showLoadingDialog(activity, "重置中...");
        TreeMap<String, String> params = new TreeMap<>();
        params.put("mobile", mobile);
        // mobile is signed; code and newpwd are added after signing. The dialog and the mobile
        // number go to FindPasswordCallback.
        addCommonParams(params);
        params.put("code", code);
        params.put("newpwd", psw);
        ApiRequest.postRequest("https://sdkapi.gamehub.example/api/mber/lookPassword.html", params, new FindPasswordCallback("找回密码",
                BaseData.class, loadingDlg, activity, mobile));
    }

    /**
     * 绑定手机或解绑手机
     *
     * @param code       验证码
     * @param type       绑定类型
     * @param oldMobile  手机号码
     * @param newMobile  新手机号码
     */
    public static void bindMobile(Activity activity, String oldMobile, String newMobile,
                                  String code, int type, boolean isCanceled) {
        DefaultLoadingDlg loadingDlg = DialogUtils.showLoadingDialog(activity, "绑定中...");
        String[] userBasicInfo = UserPrefs.getUserBasicInfo(activity);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("mobile", oldMobile);
        addCommonParams(params);
        params.put("sessionid", userBasicInfo[0]);
        params.put("userid", userBasicInfo[2]);
        params.put("type", String.valueOf(type));
        // newmobile is sent only for type 2 with a non-null number; otherwise only the old number
        // travels, under mobile.
        if (2 == type && newMobile != null) {
            params.put("newmobile", newMobile);
        }
        params.put("code", code);

        // BindMobileCallback is given the dialog, the type and both numbers along with the reply.
        ApiRequest.postRequest("http://sdkapi.gamehub.example/api/mber/mobilechange.html", params,
                new BindMobileCallback("绑定", BaseData.class, loadingDlg,
                        type, activity, oldMobile, newMobile));
    }

    /**
     * 实名验证
     *
     * @param idName 姓名
     * @param idCard 身份证
     */
    public static void verifyRealName(Activity activity, String idName,
                               String idCard, boolean video) {
        DefaultLoadingDlg loadingDlg = DialogUtils.showLoadingDialog(activity, "认证中...");
        String[] userBasicInfo = UserPrefs.getUserBasicInfo(activity);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("userid", userBasicInfo[2]);
        // userid is signed; idname, idcard and sessionid are not. RealNameCallback closes the
        // dialog and, on code 1, resumes the pending payment.
        addCommonParams(params);
        params.put("idname", idName);
        params.put("idcard", idCard);
        params.put("sessionid", userBasicInfo[0]);
        ApiRequest.postRequest("http://sdkapi.gamehub.example/api/mber/userprotect.html", params,
                new RealNameCallback("实名认证", SmrzRes.class, loadingDlg, activity));
    }

    /**
     * 游戏内上传玩家角色信息
     */
    public static void sendRoleInfo(Activity activity, TreeMap<String, String> params) {
        TreeMap<String, String> commonParams = new TreeMap<>();
        String[] userBasicInfo = UserPrefs.getUserBasicInfo(activity);
        commonParams.put("userid", userBasicInfo[2]);
        commonParams.put("sessionid", userBasicInfo[0]);
        addCommonParams(commonParams);
        commonParams.put("username", userBasicInfo[1]);
        // putAll runs after signing, so caller entries are not covered by sign, and any caller key
        // equal to a common one, sign included, replaces it.
        commonParams.putAll(params);
        ApiRequest.postRequest("http://sdkapi.gamehub.example/api/mber/roleinfo.html", commonParams,
                new RoleInfoCallback("发送角色信息", BaseData.class));
    }

    /**
     * 发送启动接口
     *
     * @param callback 回调
     */
    public static void sendStartInfo(EasyCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        addCommonParams(params);
        // version is put after signing, so it is sent but not signed.
        params.put("version", Utils.SpUtl.getSdkGameVersion(org.xutils.x.app()));
        ApiRequest.postRequest("http://sdkapi.gamehub.example/api/other/begin_info_an.html", params, callback);
    }

    /**
     * The one place each GameApi request signs its map; it must run after the keys meant to be
     * signed and before postRequest.
     */
    private static void addCommonParams(TreeMap<String, String> params) {
        ApiRequest.addSignedParams(params);
    }

    /**
     * 修改密码
     *
     * @param oldPsw     旧密码
     * @param newPsw     新密码
     * @param newPswRept 重复新密码
     */
    public static void changePassword(Activity activity, String oldPsw,
                               String newPsw, String newPswRept) {
        DefaultLoadingDlg loadingDlg = DialogUtils.showLoadingDialog(activity, "修改中...");
        String[] userBasicInfo = UserPrefs.getUserBasicInfo(activity);
        TreeMap<String, String> params = new TreeMap<>();
        // Signing happens before any request-specific key, so sessionid, userid and the three
        // password fields are all unsigned.
        addCommonParams(params);
        //登录独有的session id
        params.put("sessionid", userBasicInfo[0]);
        params.put("userid", userBasicInfo[2]);
        params.put("password", oldPsw);
        params.put("newpwd", newPsw);
        params.put("renewpwd", newPswRept);
        // ChangePasswordCallback also receives the repeated new password, the user info array and
        // the dialog.
        ApiRequest.postRequest("https://sdkapi.gamehub.example/api/mber/modifyPassword.html", params,
                new ChangePasswordCallback("修改密码", BaseData.class,
                        activity, newPswRept, userBasicInfo, loadingDlg));
    }

    /**
     * 热门推广
     */
    public static void getSpreadGame(EasyCallback callback) {
        // A null map makes postRequest build and sign one holding only the channel fields, then
        // add imei and sdkver.
        ApiRequest.postRequest("http://sdkapi.gamehub.example/api/other/spreadGame.html", null, callback);
    }

    public static void getSendNumber(EasyCallback callback) {
        // Same null-map path as getSpreadGame.
        ApiRequest.postRequest("http://sdkapi.gamehub.example/api/other/getSendnumber.html", null, callback);
    }

    public static void getOpenServerActivity(EasyCallback callback) {
        // Same null-map path as getSpreadGame.
        ApiRequest.postRequest("http://sdkapi.gamehub.example/api/other/kaifuactive.html", null, callback);
    }
}
