/*
 * Builds a list of share targets and shows them in a grid inside a share dialog. The constructor
 * checks once which of three apps are installed. It then creates four entries, each pairing a
 * package, icon, target activity, label and installed flag. showShareDialog builds a new dialog
 * and adapter on every call and sends item clicks to a listener that holds this instance.
 */
package com.obrario.kw9665sdk.util;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.GridView;

import com.obrario.kw9665sdk.R;
import com.obrario.kw9665sdk.adapter.LocalShareAdapter;
import com.obrario.kw9665sdk.bean.LocalShareBean;
import com.obrario.kw9665sdk.app.AppInstallUtil;
import com.obrario.kw9665sdk.widget.ShareDialog;

import java.util.ArrayList;
import java.util.List;

public class LocalShareUtil {

    private List<LocalShareBean> shareList;
    /**
     * These package-private fields are set by showShareDialog, so they stay null until the dialog
     * has been shown once.
     */
    LocalShareAdapter adapter;
    Context context;
    String title;
    ShareDialog shareDialog;


    /**
     * Created during construction with a reference to this object, before the dialog fields are
     * filled.
     */
    private AdapterView.OnItemClickListener itemClickListener= new ShareItemClickListener(this);

    public LocalShareUtil(Context context) {
        String[] packageNames= {"com.tencent.mm", "com.tencent.mobileqq", "com.sina.weibo"};
        String[] activityNames= {"com.tencent.mm.ui.tools.ShareToTimeLineUI", "com.tencent.mm.ui.tools.ShareImgUI",
                "com.tencent.mobileqq.activity.JumpActivity", "com.sina.weibo.composerinde.ComposerDispatchActivity",
                "com.tencent.mm.ui.tools.AddFavoriteUI", "com.tencent.mobileqq.activity.qfileJumpActivity"};

        this.shareList=new ArrayList<>();
        this.context=context;
        boolean wxInstalled = AppInstallUtil.isAppInstalled(context, packageNames[0]);
        boolean qqInstalled = AppInstallUtil.isAppInstalled(context, packageNames[1]);
        boolean sinaWeiboInstalled = AppInstallUtil.isAppInstalled(context, packageNames[2]);

        // The first package gets two entries that share one installed flag but point at different
        // activities.
        shareList.add(new LocalShareBean(packageNames[0],
                R.drawable.kw9665_img_share_wechat, activityNames[1], "微信好友", wxInstalled));
        shareList.add(new LocalShareBean(packageNames[0],
                R.drawable.kw9665_img_share_friend, activityNames[0], "朋友圈", wxInstalled));
        shareList.add(new LocalShareBean(packageNames[1],
                R.drawable.kw9665_img_share_qq, activityNames[2], "QQ好友", qqInstalled));
        shareList.add(new LocalShareBean(packageNames[2],
                R.drawable.kw9665_img_share_sinawb, activityNames[3], "新浪微博", sinaWeiboInstalled));

    }

    public void showShareDialog() {
        // The title preference is read again on every call, so a value saved after construction is
        // still used.
        title= UserPrefs.getString(context,"title");
        shareDialog = new ShareDialog(context);
        GridView gridView = shareDialog.getGridView();
        adapter=new LocalShareAdapter(context);
        adapter.setData(shareList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(itemClickListener);
        shareDialog.show();
    }

}
