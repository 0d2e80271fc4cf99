/*
 * Base for web pages shown inside BaseActivity's outer frame that can upload an image from the
 * device. setupWebView sets the title, builds a KW9665WebView in a given container and installs a
 * chrome client built on FileChooserClient with this object as listener. showFileChooser keeps the
 * page's callback and opens an image picker under request code 0, and onActivityResult returns the
 * chosen image as a MediaStore URI. On cancel, error or missing storage permission clearCallbacks
 * answers with null; permission requests go out under code 101.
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

public abstract class BaseWebFragment extends BaseActivity implements FileChooserListener {

    /**
     * Pending chooser callbacks; showFileChooser sets the array form here, and clearCallbacks
     * answers and nulls whichever is set.
     */
    protected ValueCallback<Uri> uploadMessage;
    protected ValueCallback<Uri[]> uploadMessageArray;
    protected WebView webView;
    protected ProgressBar progressBar;
    /**
     * Held so the picked path can be resolved by ImageUtil.retrievePath against the intent that
     * started the picker.
     */
    protected Intent pickIntent;
    protected WebViewClient webViewClient = new WebFragmentViewClient(this);
    private WebChromeClient chromeClient = new WebFragmentChromeClient(this, this);

    private void clearCallbacks() {
        if (null != uploadMessage) {
            // A null answer ends the WebView's file request with no file, so the page stops
            // waiting and can ask again.
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
        if (null != uploadMessageArray) {
            uploadMessageArray.onReceiveValue(null);
            uploadMessageArray = null;
        }
    }

    protected void setupWebView(String title, int wvContainerId, int progressId) {
        // setupTitle runs first so the title bar is wired before the web view is added; progressId
        // must name a ProgressBar in this layout.
        setupTitle(title);
        webView = new KW9665WebView(that, null);
        ViewGroup fl = (ViewGroup) findViewById(wvContainerId);
        fl.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        progressBar = (ProgressBar) findViewById(progressId);
        webView.setWebChromeClient(chromeClient);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 101:
                handlePermissionResult(permissions, grantResults);
                // After either a grant or a denial the chooser request is closed; the user must
                // tap upload again once permission is granted.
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
            // Only counted as denied when PermissionUtil.isRuntimePermissionNeeded reports true.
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
            // The leading comma from the first match is cut by substring(1): write then read
            // denied gives "写sd卡存储,读sd卡存储" inside the quotes.
            String msg = "请允许使用\"" + sb.substring(1).toString() + "\"权限, 以正常使用所有功能.";
            Toast.makeText(that, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean showFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Returning true means the callback stays pending until onActivityResult or clearCallbacks
        // answers it.
        uploadMessageArray = filePathCallback;
        openImagePicker();
        return true;
    }

    public void openImagePicker() {
        // When read permission is missing the current request is answered with null first, then
        // permission is requested, so the page is not left holding a dead request.
        if (PermissionUtil.isRuntimePermissionNeeded() && !PermissionUtil.hasPermission(that, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Toast.makeText(that, "请去\"设置\"中开启本应用的sd卡存储权限", Toast.LENGTH_SHORT).show();
            clearCallbacks();
            requestStoragePermission();
            return;
        }
        try {
            pickIntent = ImageUtil.createPickImageIntent();
            // onActivityResult handles only code 0; a failure to start the picker is caught and
            // closes the request.
            that.startActivityForResult(pickIntent, 0);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(that, "请去\"设置\"中开启本应用的sd卡存储权限", Toast.LENGTH_SHORT).show();
            clearCallbacks();
        }
    }

    protected void requestStoragePermission() {
        // Runtime permissions exist only from Android M, so older versions request nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permission = new ArrayList<String>();
            permission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);//写sd卡存储
            permission.add(Manifest.permission.READ_EXTERNAL_STORAGE);//读sd卡存储
            PermissionUtil.requestPermissions(that, 101, permission);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed picker result closes the pending request with null.
        if (Activity.RESULT_OK != resultCode) {
            clearCallbacks();
            return;
        }
        switch (requestCode) {
            case 0: {
                try {
                    String path = ImageUtil.retrievePath(that, pickIntent, data);
                    // No usable path, or a path whose file is missing, closes the request without
                    // sending a URI.
                    if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                        clearCallbacks();
                    } else {
                        Bitmap bitmap = ImageUtil.decodeSampledBitmap(path);
                        // The bitmap from ImageUtil.decodeSampledBitmap is stored through
                        // MediaStore, and the returned content URI string is parsed for the page.
                        Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(that.getContentResolver(), bitmap, null, null));
                        if (null != uploadMessage) {
                            uploadMessage.onReceiveValue(uri);
                        }
                        if (null != uploadMessageArray) {
                            uploadMessageArray.onReceiveValue(new Uri[]{uri});
                        }
                    }
                } catch (Exception e) {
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
            // Blank the page and clear history, then remove the view from its parent before
            // destroy, the order WebView expects.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

}
