/*
 * Gathers device identifiers for the SDK's requests: a converted wlan0 MAC, the Android ID, IMEI
 * and MEID values read partly by reflection, and build fields. getImeiCached and getDeviceInfoMap
 * store what they find in UserPrefs, so later calls reuse the stored values instead of reading the
 * hardware again. The hardware reads are wrapped in try blocks, so a missing permission or method
 * gives a placeholder such as "no_mac" or "no_androidId", or an absent map entry, instead of an
 * exception. initDeviceInfo publishes the cached IMEI to ApiRequest and calls
 * GameApi.sendDeviceInfo while no send marker is stored.
 */
package com.obrario.kw9665sdk.util;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.k9.abstractsdk.util.StringDealUtils;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.TreeMap;

public class DeviceInfo {
    //mac
    public static String getMacMd5(Context context) {
        String mac = null;
        try {
            // From API 23 the Wi-Fi manager no longer reports the real MAC, so the address is read
            // from the network interfaces instead.
            if (23 <= Build.VERSION.SDK_INT) {//6.0及以上
                String macSerial = null;
                String str = "";
                Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
                while (nis.hasMoreElements()) {
                    NetworkInterface ni = nis.nextElement();
                    byte[] macBytes = ni.getHardwareAddress();
                    if (null != macBytes && 0 != macBytes.length) {
                        StringBuilder macText = new StringBuilder();
                        for (byte b : macBytes) {
                            // Each byte becomes two uppercase hex digits and a colon, for example
                            // 0x0A, 0xF0 gives "0A:F0:". The trailing colon is then removed.
                            macText.append(String.format("%02X:", b));
                        }

                        if (0 < macText.length()) {
                            macText.deleteCharAt(macText.length() - 1);
                        }
                        macSerial = macText.toString();
                        // Only the interface named wlan0 is kept. If there is none, mac stays
                        // empty and becomes the "no_mac" placeholder below.
                        if (ni.getName().equals("wlan0")) {
                            str = macSerial;
                        }
                    }
                }
                mac = str;
            } else {//6.0以下
                mac = getWifiMac(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(mac)){
            mac = "no_mac";
        }

        // The placeholder is passed through getStringMD5 just like a real address. "nomac" is used
        // only when that call returns an empty value.
        mac = StringDealUtils.getStringMD5(mac);
        if (TextUtils.isEmpty(mac)){
            mac = "nomac";
        }

        return mac.trim();
    }

    /**
     * Below API 26 this returns an empty string without trying. From API 26 getImei() is called by
     * reflection, and any failure, such as a missing permission, is printed and leaves the empty
     * string.
     */
    private static String getImei(TelephonyManager mTelephonyManager) {
        String imei = "";
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                Class systemPropertyClass = mTelephonyManager.getClass();
                Method method = systemPropertyClass.getMethod("getImei");
                imei = (String) method.invoke(mTelephonyManager);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return imei;
    }

    public static void initDeviceInfo(Activity mContext){
        // The IMEI is resolved or read from the cache before the send check, so ApiRequest.imei is
        // set on every call.
        ApiRequest.imei = DeviceInfo.getImeiCached(mContext);
        final String kwDmsgSend = UserPrefs.getString(mContext, "kwDmsgSend");
        // Device info is sent only while the kwDmsgSend pref is empty.
        if (TextUtils.isEmpty(kwDmsgSend)){
            //发送设备信息
            GameApi.sendDeviceInfo(mContext);
        }
    }

    public static String getAndroidId(Context context) {
        String androidId = null;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(androidId)){
            androidId = "no_androidId";
        }
        return androidId.trim();
    }

    private static String getDeviceId(TelephonyManager telephonyManager) {
        String deviceId = "";
        // Slot 0 is tried first through getDeviceId(int) by reflection. Slot 1 is tried only if
        // slot 0 gave nothing or not exactly 15 characters, and the slot 1 value is returned
        // whatever its length.
        if (Build.VERSION.SDK_INT >= 15) {
            try {
                Method getDeviceIdMethod = telephonyManager.getClass().getMethod("getDeviceId", int.class);
                deviceId = (String) getDeviceIdMethod.invoke(telephonyManager, 0);
                if (TextUtils.isEmpty(deviceId) || 15 != deviceId.length()) {
                    deviceId = (String) getDeviceIdMethod.invoke(telephonyManager, 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deviceId;
    }

    public static String getImeiCached(Context context) {

        String imei = UserPrefs.getString(context, "k9NewImei");
        // The value stored under k9NewImei is reused unless it is empty or "no_imei". A stored
        // Android ID fallback therefore stays cached, and the lookup chain is not run again.
        if (TextUtils.isEmpty(imei) || "no_imei".equals(imei)) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                imei = getImei(telephonyManager);
                // Each later source is tried only while the current value is empty or not 15
                // characters long. An exception stops the chain but keeps whatever value was
                // already found.
                if (TextUtils.isEmpty(imei) || 15 != imei.length()) {
                    imei = telephonyManager.getDeviceId();
                }
                if (TextUtils.isEmpty(imei) || 15 != imei.length()) {
                    imei = getDeviceId(telephonyManager);
                }
                if (TextUtils.isEmpty(imei) || 15 != imei.length()) {
                    imei = telephonyManager.getDeviceId();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only emptiness is checked here, so a non-empty value of another length from the last
            // call is kept.
            if (TextUtils.isEmpty(imei)) {
                imei = getAndroidId(context);
            }
            if (TextUtils.isEmpty(imei)){
                imei = "no_imei";
            }

            // The result, fallback included, is stored so later calls skip the lookups.
            UserPrefs.putValue(context, "k9NewImei", imei);
        }

        return imei.trim();

    }


    public static TreeMap<String, String> getDeviceInfoMap(Context context) {
        // TreeMap orders keys by the case-sensitive String order, so "androidSystemVersion" comes
        // before "androidid" because 'S' sorts before 'i'.
        TreeMap<String, String> deviceInfo = new TreeMap<>();
        String[] savedInfo = UserPrefs.getDeviceInfo(context);
        // Stored info supplies mac, androidid and utdid from indexes 0 to 2. Without it, only mac
        // and androidid are computed and saved, so utdid is absent on that path.
        if (savedInfo != null) {
            deviceInfo.put("mac", savedInfo[0]);
            deviceInfo.put("androidid", savedInfo[1]);
            deviceInfo.put("utdid", savedInfo[2]);
        } else {
            String mac = getMacMd5(context);
            String anid = getAndroidId(context);
            deviceInfo.put("mac", mac);
            deviceInfo.put("androidid", anid);
            UserPrefs.saveMacAndroidId(context, mac, anid);
        }
        try {
            deviceInfo.put("phoneCompany", Build.MANUFACTURER);// 手机品牌
            deviceInfo.put("phoneType", Build.MODEL);// 手机型号
            deviceInfo.put("androidSystemVersion", Build.VERSION.RELEASE);// android
            deviceInfo.putAll(getImeiMap(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceInfo;
    }
    private static String getWifiMac(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }
    /**
     * From API 26 this reads getImei for slots 0 and 1 and then getMeid, all by reflection. The
     * catch is empty, so an exception keeps the entries already put and drops the rest; a failing
     * getMeid, for example, still returns both IMEIs.
     */
    private static TreeMap<String, String> getImeiMap(Context context) {
        TreeMap<String, String> deviceInfo = new TreeMap<>();
        String imei1 = "";
        String imei2 = "";
        String meid = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT >= 26) {
                Method simIdMethod = telephonyManager.getClass()
                        .getMethod("getImei", int.class);
                imei1 = (String) simIdMethod.invoke(telephonyManager, 0);
                deviceInfo.put("imei1", imei1);
                imei2 = (String) simIdMethod.invoke(telephonyManager, 1);
                deviceInfo.put("imei2", imei2);
                Class systemPropertyClass = telephonyManager.getClass();
                Method method = systemPropertyClass.getMethod("getMeid");
                meid = (String) method.invoke(telephonyManager);
                deviceInfo.put("meid", meid);
            } else {
                Method simIdMethod = telephonyManager.getClass()
                        .getMethod("getDeviceId", int.class);
                imei1 = (String) simIdMethod.invoke(telephonyManager, 0);
                // Below API 26, a 14-character value is filed under meid and any other length
                // under imei1 or imei2. A 14-character slot 0 value therefore gives meid and no
                // imei1. If both slots are 14 characters, slot 1 overwrites meid.
                deviceInfo.put(14 != imei1.length() ? "imei1" : "meid", imei1);
                imei2 = (String) simIdMethod.invoke(telephonyManager, 1);
                deviceInfo.put(14 != imei2.length() ? "imei2" : "meid", imei2);
            }
        } catch (Exception e) {
        }
        return deviceInfo;
    }
}
