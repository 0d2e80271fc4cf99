/*
 * Builds and sends signed form POSTs through xUtils. A caller either passes a map already run
 * through addSignedParams, or null, in which case postRequest creates and signs one itself.
 * postRequest then appends imei and sdkver, which are therefore outside the signature, and posts
 * every non-empty trimmed value as a body parameter. The signature is a double MD5 over the
 * key-sorted pairs plus channelMsg[1] from KWChannelUtil.
 */
package com.obrario.kw9665sdk.util;

import android.text.TextUtils;

import com.k9.abstractsdk.util.StringDealUtils;
import com.obrario.gamesdk.plugin.DebugLogUtil;
import com.obrario.gamesdk.plugin.KWChannelUtil;
import com.obrario.kw9665sdk.callback.EasyCallback;
import com.obrario.kw9665sdk.out.KWSdk;

import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

public class ApiRequest {
    /**
     * Filled from the k9NewImei preference on the first request and reused afterwards; being
     * public, it can also be assigned directly.
     */
    public static String imei;

    private static String randomNumber() {
        Random rand = new Random();
        // nextInt(100000) gives 0 to 99999, so the result is 100000 to 199999, always six digits.
        return String.valueOf(rand.nextInt(100000) + 100000);
    }

    public static Callback.Cancelable postRequest(String url,
                                                  TreeMap<String, String> params, EasyCallback<?> callback) {
        if (params == null) {
            params = new TreeMap<>();
            // Only the null case is signed here; a non-null map is sent as given, so it must
            // already hold sign.
            addSignedParams(params);
        }
        if (imei == null) {
            imei = UserPrefs.getString(org.xutils.x.app(), "k9NewImei");
        }
        params.put("imei", imei);
        params.put("sdkver", "P4.4.81");

        RequestParams requestParams = new RequestParams(url);
        requestParams.setUseCookie(false);
        requestParams.setMethod(HttpMethod.POST);
        DebugLogUtil.i("requestStr", new JSONObject(params).toString());
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Empty or null values are dropped, matching how addSignedParams skipped them when it
            // built the signature.
            if (!TextUtils.isEmpty(value)) {
                requestParams.addBodyParameter(key, value.trim());
            }
        }
        return org.xutils.x.http().post(requestParams, callback);
    }

    public static void addSignedParams(TreeMap<String, String> paramsMap) {
        KWChannelUtil.reload();
        paramsMap.put("appid", KWChannelUtil.channelMsg[0]);
        paramsMap.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        paramsMap.put("randnum", randomNumber());
        paramsMap.put("pid", KWChannelUtil.channelMsg[2]);
        paramsMap.put("system", "1");
        boolean isK9App = KWSdk.getInstance().isK9h5App;
        paramsMap.put("game_type", isK9App ? "2" : "1");

        StringBuilder sb = new StringBuilder();
        // TreeMap iterates in key order, so the string reads like
        // appid=...&game_type=1&pid=...&randnum=...; keys a caller puts after this method returns
        // are not in it. Putting a trimmed value back under an existing key does not change the
        // map's structure, so the loop keeps going.
        for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (!TextUtils.isEmpty(value)) {
                value = value.trim();
                sb.append(key + "=" + value + "&");
                paramsMap.put(key, value);
            }
        }
        // Removes the trailing '&'; this relies on at least one non-empty value having been
        // appended.
        sb.deleteCharAt(sb.length() - 1);
        String signStr = StringDealUtils.getStringMD5(sb.toString());
        // sign = MD5(MD5(joined pairs) + "|" + channelMsg[1]); sign is put last, so it never
        // appears in its own input.
        paramsMap.put("sign", StringDealUtils.getStringMD5(signStr + "|"
                + KWChannelUtil.channelMsg[1]));
    }
}
