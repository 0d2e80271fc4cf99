/*
 * Base for full-screen web pages that can upload an image from the device. setupWebView builds a
 * KW9665WebView inside a given container and installs a chrome client built on FileChooserClient
 * with this object as listener. showFileChooser stores the page's callback and launches an image
 * picker with request code 0; onActivityResult turns the chosen file into a MediaStore URI and
 * hands it back. clearCallbacks answers the pending callback with null on cancel, failure or
 * missing storage permission, and permission requests use code 101.
 */
package com.obrario.kw9665sdk.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.obrario.kw9665sdk.media.FileChooserListener;
import com.obrario.kw9665sdk.media.ImageUtil;
import com.obrario.kw9665sdk.media.PermissionUtil;
import com.obrario.kw9665sdk.widget.KW9665WebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseWebActivity extends BaseListFragment implements FileChooserListener {

    /**
     * Pending chooser callbacks in single-URI and array form; clearCallbacks answers each once and
     * nulls it. In this class only uploadMessageArray is assigned, by showFileChooser.
     */
    protected ValueCallback<Uri> uploadMessage;
    protected ValueCallback<Uri[]> uploadMessageArray;
    protected WebView webView;
    /**
     * Kept so onActivityResult can pass ImageUtil.retrievePath the same intent that launched the
     * picker.
     */
    protected Intent pickIntent;
    protected ProgressBar progressBar;
    protected WebViewClient webViewClient = new WebActivityViewClient(this);
    private WebChromeClient chromeClient = new WebActivityChromeClient(this, this);

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 101:
                // The pending chooser request is closed whatever the outcome, so after a grant the
                // user must open the chooser again.
                handlePermissionResult(permissions, grantResults);
                clearCallbacks();
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    public void handlePermissionResult(String permissions[], int[] grantResults) {
        if (null == permissions || 0 == permissions.length || null == grantResults || 0 == grantResults.length) {
            return;
        }
        List<String> deniedPermissions = new ArrayList<String>();
        for (int i = 0; i < grantResults.length; i++) {
            // A denial counts only when PermissionUtil.isRuntimePermissionNeeded reports true.
            if (PackageManager.PERMISSION_GRANTED != grantResults[i] && PermissionUtil.isRuntimePermissionNeeded()) {
                deniedPermissions.add(permissions[i]);
            }
        }
        if (deniedPermissions.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int j = 0; j < deniedPermissions.size(); j++) {
                String permission = deniedPermissions.get(j);
                if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
                    sb.append(",读sd卡存储");
                } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                    sb.append(",写sd卡存储");
                }
            }
            // Each recognised permission adds a leading comma that substring(1) drops: denying
            // write then read builds ",写sd卡存储,读sd卡存储" and the toast shows "写sd卡存储,读sd卡存储".
            String msg = "请允许使用\"" + sb.substring(1).toString() + "\"权限, 以正常使用APP的所有功能.";
            Toast.makeText(that, msg, Toast.LENGTH_SHORT).show();
        }
    }

    private void clearCallbacks() {
        if (null != uploadMessage) {
            // Answering with null tells the WebView the pick ended without a file, so the page is
            // not left waiting and a later chooser can open.
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
        if (null != uploadMessageArray) {
            uploadMessageArray.onReceiveValue(null);
            uploadMessageArray = null;
        }
    }

    protected void setupWebView(String title, int wvContainerId, int progressId) {
        setupTitle(title);
        // The web view is built in code and added to the caller's container at full size;
        // progressId must name a ProgressBar in the same layout.
        webView = new KW9665WebView(that, null);
        ViewGroup fl = (ViewGroup) findViewById(wvContainerId);
        fl.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        progressBar = (ProgressBar) findViewById(progressId);
        webView.setWebChromeClient(chromeClient);
    }

    @Override
    public boolean showFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Returns true after storing the callback, which onActivityResult or clearCallbacks
        // answers later.
        uploadMessageArray = filePathCallback;
        openImagePicker();
        return true;
    }

    public void openImagePicker() {
        // Without read-storage permission the current request is closed with null before
        // permission is asked for, so the page never waits on a result that will not arrive.
        if (PermissionUtil.isRuntimePermissionNeeded() && !PermissionUtil.hasPermission(that, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Toast.makeText(that, "请去\"设置\"中开启本应用的sd卡存储权限", Toast.LENGTH_SHORT).show();
            clearCallbacks();
            requestStoragePermission();
            return;
        }
        try {
            pickIntent = ImageUtil.createPickImageIntent();
            // Code 0 is the value onActivityResult matches; if the picker cannot start, the error
            // is caught and the request closed.
            that.startActivityForResult(pickIntent, 0);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(that, "请去\"设置\"中开启本应用的sd卡存储权限", Toast.LENGTH_SHORT).show();
            clearCallbacks();
        }
    }

    protected void requestStoragePermission() {
        // Below Android M nothing is requested, since permissions are granted at install there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permission = new ArrayList<String>();
            permission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);//写sd卡存储
            permission.add(Manifest.permission.READ_EXTERNAL_STORAGE);//读sd卡存储
            PermissionUtil.requestPermissions(that, 101, permission);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, including a cancelled picker, closes the pending
        // request with null.
        if (Activity.RESULT_OK != resultCode) {
            clearCallbacks();
            return;
        }
        switch (requestCode) {
            case 0: {
                try {
                    String path = ImageUtil.retrievePath(that, pickIntent, data);
                    if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                        clearCallbacks();
                    } else {
                        Bitmap bitmap = ImageUtil.decodeSampledBitmap(path);
                        // The decoded bitmap is inserted into MediaStore, and the content URI
                        // string it returns is what the page receives.
                        Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(that.getContentResolver(), bitmap, null, null));
                        if (null != uploadMessage) {
                            uploadMessage.onReceiveValue(uri);
                        }
                        if (null != uploadMessageArray) {
                            uploadMessageArray.onReceiveValue(new Uri[]{uri});
                        }
                    }
                } catch (Exception e) {
                    // A failure while resolving, decoding or inserting closes the request instead
                    // of crashing.
                    clearCallbacks();
                    e.printStackTrace();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (null != webView) {
            // The page is blanked and its history cleared, then the view is detached from its
            // parent before destroy, which WebView expects once it is out of the view tree.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

}
