package com.obrario.gamesdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.obrario.kw9665sdk.loadingview.DefaultLoadingDlg;
import com.obrario.kw9665sdk.util.DialogUtils;

import org.xutils.x;

public class Utils {

    public static class DlgUtl {
        public static DefaultLoadingDlg showLoadingDlg(Activity activity, String msg) {
            return DialogUtils.showLoadingDialog(activity, msg);
        }
    }

    /**
     * Values the game gives in its manifest.
     */
    public static class SpUtl {
        /**
         * The game's WeChat app id, from its manifest meta-data "wx_appid".
         */
        public static String getWxPayAppid(Context context) {
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                return info.metaData == null ? null : info.metaData.getString("wx_appid");
            } catch (Exception e) {
                return null;
            }
        }

        public static String getSdkGameVersion(Context context) {
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception e) {
                return "";
            }
        }
    }

    public static class ResUtl {
        public static Resources getPluginResources() {
            return x.app().getResources();
        }

        public static Drawable getPluginDrawable(int resId) {
            return getPluginResources().getDrawable(resId);
        }
    }
}
