/*
 * Handles a tap in the share list built by LocalShareUtil, reading its adapter, title, context and
 * shareDialog fields. For an installed target it sends an ACTION_SEND intent straight to that
 * app's launcher activity with a share text naming the game; otherwise it toasts that the app is
 * missing. The share dialog is dismissed on every path.
 */
package com.obrario.kw9665sdk.util;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.obrario.gamesdk.plugin.FileProvider7;
import com.obrario.kw9665sdk.bean.LocalShareBean;

import java.io.File;

class ShareItemClickListener implements AdapterView.OnItemClickListener {
    final LocalShareUtil shareUtil;

    ShareItemClickListener(LocalShareUtil shareUtil) {
        this.shareUtil = shareUtil;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LocalShareBean item = shareUtil.adapter.getShareBean(position);
        if (item.isCanShare()) {
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setComponent(new ComponentName(item.getPackageName(), item.getLauncherActivitysName()));
                String shareText = "我在[Gamehub手机游戏]发现一款好玩的游戏《" +
                        shareUtil.title + "》，游戏下载地址：http://www.gamehub.example";
                //如果是微信朋友圈
                if ("朋友圈".equals(item.getShareName())) {
                    File file = shareUtil.context.getExternalCacheDir();
                    File f = new File(file, "gameLogo.png");
                    intent.setType("image/*");
                    ActionUtils.copyToClipboard(shareUtil.context, shareText);
                    intent.putExtra("Kdescription", shareText);
                    ActionUtils.showLongToast("已复制分享内容到剪切板！");
                    Uri uri = FileProvider7.getUriForFile(shareUtil.context, f);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                } else {
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, shareText);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                shareUtil.context.startActivity(intent);
            } catch (Exception e) {
                // Failures such as a missing target activity are only logged, after which the
                // dialog still closes.
                Log.e("kwsdk_error", "跳转失败" + e);
            }
        } else {
            ActionUtils.showShortToast("该应用未安装！");
        }
        shareUtil.shareDialog.dismiss();
    }
}
