/*
 * Static helpers that hand work to other apps and to the system: opening a browser or the dialer,
 * starting chat apps after copying text to the clipboard, showing toasts, saving the share image,
 * and checking digit strings. The methods share no state. The toasts and the storage fallback use
 * the application context from xUtils' x.app(), so the xUtils app must be initialised before they
 * are called. Every method that starts another app catches any exception and only logs it, so a
 * caller gets no signal that the app could not be opened.
 */
package com.obrario.kw9665sdk.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.obrario.gamesdk.plugin.DebugLogUtil;
import com.obrario.gamesdk.plugin.Utils;
import com.obrario.kw9665sdk.R;
import com.obrario.kw9665sdk.app.AppInstallUtil;
import com.obrario.kw9665sdk.out.KWSdk;

import org.xutils.x;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ActionUtils {
    /**
     * Returns the external "game9665" folder only if a probe file can be created in the external
     * storage root (a probe this call created is deleted again; a file already there is kept).
     * Otherwise it falls back to the app's private "downGame9665" directory.
     */
    public static String getGameDir() {
        String pathString;
        try {
            pathString = Environment.getExternalStorageDirectory() + "/game9665";
            File file = new File(pathString);
            if (!file.exists()) {
                file.mkdirs();
            }
            File probe = new File(Environment.getExternalStorageDirectory(),"1.txt");
            if (probe.createNewFile()) {
                probe.delete();
            }
        } catch (Exception e) {
            // getDir creates the private directory if it does not exist yet, so the fallback path
            // can be used straight away.
            pathString = x.app().getDir("downGame9665", Context.MODE_PRIVATE).getAbsolutePath();
            Log.e("kwsdk_error", "无sd卡权限" + pathString);
        }
        return pathString;
    }

    public static void showSoftKeyboard(Activity context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // This toggles rather than shows the keyboard, so calling it while the keyboard is already
        // visible hides it.
        inputMethodManager.toggleSoftInput(0, 2);
    }

    public static void openBrowser(Activity context, String url) {
        try {
            // The URL is trimmed before parsing, so stray spaces around it do not end up in the
            // URI. A null url, or no activity able to handle VIEW, throws inside the try and is
            // only logged.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url.trim()));
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e("kwsdk_error", "跳转浏览器异常" + e);
        }
    }

    public static void dialPhone(Context mContext, String telephoneNum) {

        Intent intent;
        try {
            // ACTION_DIAL only opens the dialer with the number filled in. The user still places
            // the call, so no call permission is needed.
            intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + telephoneNum.trim());
            intent.setData(data);
            mContext.startActivity(intent);
        } catch (Exception e) {
            Log.e("kwsdk_error", "跳转打电话异常" + e);
        }
    }

    public static void openQqChat(Context context, String qqNumber, int id) {
        try {
            String nmb = qqNumber.trim();
            // The install check comes first, so a missing app gives a toast instead of a failed
            // intent.
            if (AppInstallUtil.isAppInstalled(context, "com.tencent.mobileqq")) {
                String url;
                // An id of 0 selects the wpa chat type. Any other id selects the crm chat type,
                // which adds the version and web source parameters.
                if (id == 0) {
                    url = "mqqwpa://im/chat?chat_type=wpa&uin=" + nmb;
                } else {
                    url = "mqqwpa://im/chat?chat_type=crm&uin=" + nmb + "&version=1&src_type=web&web_src=http:://wpa.b.qq.com";
                }

                // Outside simple SDK mode, the message from UserPrefs.buildServiceMessage is
                // copied before the chat starts, so it is already on the clipboard when the chat
                // opens.
                if (!KWSdk.getInstance().isSimpleSdk) {
                    final String text = UserPrefs.buildServiceMessage(context);
                    copyToClipboard(context, text);
                }

                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                context.startActivity(intent);
            } else {
                showShortToast( "未安装QQ！");
            }
        } catch (Exception e) {
            Log.e("kwsdk_error", "无法跳转QQ--" + e);
        }
    }



    /**
     * The application context from x.app() lets this run without an activity. Toast still needs a
     * thread with a Looper, such as the main thread.
     */
    public static void showShortToast(String content) {
        Context app = x.app();
        Toast.makeText(app, content, Toast.LENGTH_SHORT).show();
    }


    /**
     * Two random lowercase letters are followed by a number from 100000000 to 1099999999: nextInt
     * gives 0 to 999999999, and 100000000 is added. Ids are therefore 11 or 12 characters long,
     * for example "qx123456789".
     */
    public static String generateRandomId() {
        String letters = "abcdefghijklmnopqrstuvwxyz";
        int length = letters.length();
        String uid = "";
        uid += letters.charAt(new Random().nextInt(length));
        uid += letters.charAt(new Random().nextInt(length));
        int randomNum = new Random().nextInt(1000000000) + 100000000;
        uid += randomNum;
        return uid;
    }

    // 将分享图片保存到外部缓存目录
    public static void saveShareImage(Activity activity, String name) {
        FileOutputStream fos = null;
        try {
            //获得sdcard上面的文件夹名
            File filedir = activity.getExternalCacheDir();
            //以png格式创建文件
            File mPngFile = new File(filedir, name + ".png");
            // An existing file of that name counts as already saved, so the drawable is written
            // only when the file is missing.
            if (mPngFile.exists()) {
                DebugLogUtil.i("drawable已存在！");
                return;
            }

            fos = new FileOutputStream(mPngFile);

            //获得资源文件图片
            Bitmap bt = BitmapFactory.decodeResource(Utils.ResUtl.getPluginResources(), R.drawable.kw9665_img_share);

            // PNG is lossless, so the quality value of 100 is ignored.
            bt.compress(Bitmap.CompressFormat.PNG, 100, fos);//把数据写入文件
            fos.flush();
            //把文件插入到系统图库
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(mPngFile)));
        } catch (Exception e) {
            // A file left empty by a failed decode or write is removed, so the next call writes it
            // again.
            new File(activity.getExternalCacheDir(), name + ".png").delete();
            Log.e("saveBitmapToSDCard", e.toString());
            e.printStackTrace();
        } finally {
            // The stream is closed whether or not the write succeeded. The early return for an
            // existing file leaves fos null, so nothing is closed on that path.
            try {
                if (fos != null) {
                    fos.close();
                    DebugLogUtil.i("复制drawable成功！");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void openWeChat(Context context, String gzhName) {
        try {
            if (AppInstallUtil.isAppInstalled(context, "com.tencent.mm")) {
                // The name is copied and the toast shown before the launch, so the text is already
                // on the clipboard when the app opens.
                copyToClipboard(context, gzhName);
                showLongToast("已复制公众号到剪切板！");
                AppInstallUtil.launchApp(context,"com.tencent.mm");
            } else {
                showShortToast("微信未安装！");
            }
        } catch (Exception e) {
            Log.e("kwsdk_error", "无法跳转微信--" + e);
        }
    }
    public static void showLongToast(String content) {
        Context app = x.app();
        Toast.makeText(app, content, Toast.LENGTH_LONG).show();
    }

    /**
     * 复制内容到剪切板
     *
     * @param copyStr 需要复制的文本
     */
    public static void copyToClipboard(Context context, String copyStr) {
        // The text is trimmed. A null text or a missing clipboard service throws inside the try
        // and is only logged.
        try {
            //获取剪贴板管理器：
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText(null, copyStr.trim());
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
        } catch (Exception e) {
            Log.e("kwsdk_error", "复制到剪切板异常--" + e);
        }
    }

    /**
     * 手机号验证
     *
     * @param phone :手机号码
     */
    public static boolean isPhoneNumber(String phone) {
        // 验证手机正则
        return phone.matches("[1]\\d{10}");
    }

    /**
     * 判断是否是数字
     */
    public static boolean isDigits(String number) {
        // The star lets the empty string match, so "" counts as digits. Signs, spaces and decimal
        // points do not match, so "-1" and "1.5" give false.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(number);
        return isNum.matches();
    }
}
