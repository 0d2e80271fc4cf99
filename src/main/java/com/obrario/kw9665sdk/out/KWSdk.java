/*
 * A singleton that links a game to this SDK's init, login, payment and exit screens, and uses a
 * SdkState value to refuse repeated or out-of-order calls. splashInit checks the orientation and
 * the game id and key, then startInit sends the init request. The answer comes back through
 * InitRequest and KWSdkHandler into onRequestSuccess or onRequestFail, which lead to the update
 * dialog, initSuccess or onInitFail. showPreLogin runs the real-name, bind-phone and notice checks
 * in turn; any of them may open a fragment instead of going on, and the chain ends in
 * loginSuccess. pay validates the order and may stop for real-name entry, which resumePay
 * continues afterwards.
 */
package com.obrario.kw9665sdk.out;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.k9.abstractsdk.out.K9GameExitCallback;
import com.k9.abstractsdk.out.K9InitCallback;
import com.k9.abstractsdk.out.K9LoginCallback;
import com.k9.abstractsdk.out.K9LoginResult;
import com.k9.abstractsdk.out.K9PayCallback;
import com.k9.abstractsdk.out.K9PayParams;
import com.k9.abstractsdk.out.K9RoleParams;
import com.k9.abstractsdk.util.InnerStatistics;
import com.obrario.kw9665sdk.loadingview.DefaultLoadingDlg;
import com.obrario.gamesdk.plugin.DebugLogUtil;
import com.obrario.gamesdk.plugin.ISdk;
import com.obrario.gamesdk.plugin.KWChannelUtil;
import com.obrario.gamesdk.plugin.Utils;
import com.obrario.gamesdk.service.KWSdkDownloadService;
import com.obrario.kw9665sdk.bean.InitRes;
import com.obrario.kw9665sdk.bean.NoticeInfo;
import com.obrario.kw9665sdk.bean.UpdateInfo;
import com.obrario.kw9665sdk.bean.User;
import com.obrario.kw9665sdk.dao.KWUserDao;
import com.obrario.kw9665sdk.fragment.FgmtFactory;
import com.obrario.kw9665sdk.interf.KWSdkNotProgurd;
import com.obrario.kw9665sdk.util.ActionUtils;
import com.obrario.kw9665sdk.util.DebugToast;
import com.obrario.kw9665sdk.util.DeviceInfo;
import com.obrario.kw9665sdk.util.GameApi;
import com.obrario.kw9665sdk.util.UserPrefs;
import com.obrario.kw9665sdk.widget.FloatBallDialog;
import com.obrario.kw9665sdk.widget.OnlyWelcomeView;

import org.xutils.x;

import java.io.File;
import java.util.TreeMap;

@KWSdkNotProgurd
public class KWSdk implements ISdk {

    /**
     * getInstance creates this lazily with double-checked locking, and volatile makes the finished
     * object visible to other threads.
     */
    private static volatile KWSdk instance;
    /**
     * This is static, and showPreLogin creates it on demand while dismissWaiting drops it.
     */
    private static FloatBallDialog waitingDlg;

	   private DefaultLoadingDlg loadingDlg;

    /**
     * Every login call replaces this static callback, so loginSuccess and switchAccount report to
     * the callback that was set last.
     */
    private static K9LoginCallback loginCallback;
    private K9PayCallback payCallback;
    /**
     * This holds an order only while pay waits for real-name entry, so that resumePay can continue
     * it.
     */
    private K9PayParams payParams;


    public K9GameExitCallback exitCallback;
    private K9InitCallback initCallback;

    public boolean isSimpleSdk;
    public boolean isK9h5App;//包名以com.k9h5开头时为true，默认false
    public boolean hideRecharge;//为true时订单支付页隐藏充值入口，默认false


    /**
     * Every ordinal comparison depends on SdkState's order: Default, Initing, InitEnd, Logining,
     * LoginEnd, Paying, PayEnd. Because of that, Paying and PayEnd also count as logged in.
     */
    private SdkState state = SdkState.StateDefault;
    public boolean isLandscape;

    Activity activity;
    @SuppressLint("HandlerLeak")
    Handler handler = new KWSdkHandler(this);
    /**
     * This counts init successes; onRequestSuccess resets it at 1, and onRequestFail resets it
     * too.
     */
    private int requestCount;
    /**
     * Sensor landscape applies until checkOrientation copies the activity's declared orientation,
     * and restoreOrientation reapplies this value.
     */
    private int screenOrientation= ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    /**
     * This is non-null only after InitRequest sees an update result of 1, and then
     * onRequestSuccess shows the update dialog instead of initSuccess.
     */
    UpdateInfo updateInfo;

    private KWSdk() {

    }

    @KWSdkNotProgurd
    public static KWSdk getInstance() {
        if (instance == null) {
            synchronized (KWSdk.class) {
                if (instance == null) {
                    instance = new KWSdk();
                }
            }
        }
        return instance;
    }



    @KWSdkNotProgurd
    public void init(Activity activity) {
        this.activity = activity;
        x.Ext.init(activity.getApplication());
        checkOrientation(activity);
        KWChannelUtil.reload();
        checkK9h5Package();
        isSimpleSdk = UserPrefs.getBool(activity, "sdkTypeIssimple");
        InnerStatistics.getInstance().init(this.activity, KWChannelUtil.channelMsg[2]);
        state = SdkState.StateInitEnd;

    }
    @KWSdkNotProgurd
    public void init(Activity activity, K9InitCallback initCallback) {}
    @KWSdkNotProgurd
    public void initNoSplashAct(Activity activity,K9InitCallback callback){}
    
    @KWSdkNotProgurd
	public void collectData(Activity activity, K9RoleParams roleParams, Boolean isLoginRole) {
		TreeMap<String, String> datas = new TreeMap<String, String>();
		datas.put("roleid", roleParams.getRoleId());
		datas.put("rolename", roleParams.getRoleName());
		datas.put("rolelevel", roleParams.getRoleLevel());
		datas.put("zoneid", roleParams.getServerId());
		datas.put("zonename", roleParams.getServerName());
		datas.put("balance", roleParams.getBalance());
		datas.put("vip", roleParams.getVip());
		UserPrefs.saveRoleInfo(activity, roleParams.getRoleName(), roleParams.getRoleId(), roleParams.getServerName(), roleParams.getServerId());
		GameApi.sendRoleInfo(this.activity, datas);

	}

    @KWSdkNotProgurd
    public void applicationOncreate(Application application) {

    }

    @KWSdkNotProgurd
    public String getDeviceInfo() {
        return null;
    }

    @KWSdkNotProgurd
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @KWSdkNotProgurd
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @KWSdkNotProgurd
    public void onPause(Activity activity) {
        InnerStatistics.getInstance().onPause(activity);
    }

    public Activity getActivity() {
        return activity;
    }


    @KWSdkNotProgurd
    public void onRestart(Activity activity) {
    }



    @KWSdkNotProgurd
    public void onResume(Activity activity) {
        InnerStatistics.getInstance().onResume(activity);
    }

    @KWSdkNotProgurd
    public void onDestroy(Activity activity) {
       // The state returns to StateDefault, so the next splashInit initializes again from scratch.
       sdkDestroy();
    }

    @KWSdkNotProgurd
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @KWSdkNotProgurd
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    @KWSdkNotProgurd
    public void onStop(Activity activity) {

    }

    @KWSdkNotProgurd
    public void onStart(Activity activity) {

    }
    @KWSdkNotProgurd
    public void onCreate(Activity activity){}


	 /**
	  * A declared landscape or sensor-landscape orientation makes isLandscape true, and any other
	  * declared value makes it false. A failed lookup is only printed and keeps the earlier
	  * values.
	  */
	 private void checkOrientation(Activity activity) {
        try {
            ActivityInfo activityInfo=activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0);
            // An unspecified orientation fails init, and splashInit stops there.
            if (ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED==activityInfo.screenOrientation) {
				ActionUtils.showShortToast(activity.getClass().getSimpleName()+"未配置方向！！！");
				onInitFail();
			}else{
                screenOrientation = activityInfo.screenOrientation;
                isLandscape = (screenOrientation== ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				|| ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE==screenOrientation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Status, content, the apk path rewritten by deleteCacheApk and the URL travel as one string
     * array, and concatenation turns the status into text, e.g. 2 becomes "2".
     */
    private void showUpdateDialog() {
        FgmtFactory.show(activity, 150, new Intent().putExtra("updateInfo",
                new String[]{"" + updateInfo.getStatus(), updateInfo.getContent(), updateInfo.getUpdata_name(), updateInfo.getUrl()}));
    }

    /**
     * The reference is cleared only when the dialog was showing.
     */
    private void dismissLoading() {
        if (loadingDlg != null && loadingDlg.isShowing()) {
            loadingDlg.dismiss();
            loadingDlg=null;
        }
    }

    private void requestInit(Activity activity) {
        GameApi.sendStartInfo(new InitRequest(this, "初始化", InitRes.class,activity));
    }

    /**
     * 删除旧的安装包缓存
     */
    final void deleteCacheApk() {
        // With a pending update, the name becomes a full path, e.g. game2 becomes <game
        // dir>/game2.apk. That path is written back into updateInfo and under upApNameDown, and
        // any old copy and its .tmp file are deleted.
        if (updateInfo!=null && 1==updateInfo.getRes()) {
            try {
                String strNew = ActionUtils.getGameDir() + '/'
                        + updateInfo.getUpdata_name()+ ".apk";
                updateInfo.setUpdata_name(strNew);
                UserPrefs.putValue(activity, "upApNameDown", strNew);
                File deleteOldFile = new File(strNew);
                if (deleteOldFile.exists()){
                    deleteOldFile.delete();
                    activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(deleteOldFile)));
                }
                File tmpApk = new File(strNew +".tmp");
                if (tmpApk.exists()) tmpApk.delete();
                DebugLogUtil.i("kwsdkUpdateTag",updateInfo.toString());
            } catch (Exception e) {
               Log.e("KWSdk","delete_cache_apk:"+e);
            }
        }else{
           // Without a pending update, the apk path stored by an earlier update is deleted
           // instead.
           try {
               String  filePath = UserPrefs.getString(activity, "upApNameDown");
               if (!TextUtils.isEmpty(filePath)){
                   File deleteOldFile = new File(filePath);
                   if (deleteOldFile.exists()){
                       deleteOldFile.delete();
                       activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(deleteOldFile)));
                   }
               }
           } catch (Exception e) {
              Log.e("KWSdk","delete_cache_apk:"+e);
           }
        }
    }
	/**
	 * This is the first step after login: when showSmrz is set and either real-name field is
	 * empty, it opens fragment 180 and stops, and resumePay later continues at checkBindPhone.
	 */
	private void checkRealName(){
		if (UserPrefs.getBoolean(activity, "showSmrz", false)){
			String[] userParams = UserPrefs.getRealNameInfo(activity);
			if (TextUtils.isEmpty(userParams[1])||TextUtils.isEmpty(userParams[2])) {
				FgmtFactory.show(activity, 180, new Intent().putExtra("from", 180));
				return;
			}
		}
		checkBindPhone();
	}


	private void checkBindPhone() {
		// The phone prompt appears only when the login count is a multiple of 3 (0, 3, 6) and no
		// mobile is saved; a count of 4 or a saved mobile goes on to the notice.
		int count = UserPrefs.getInt(activity, "loginCount");
		if (count % 3 == 0) {//每3次
			DebugToast.showDebugToast("每3次");
			if (TextUtils.isEmpty(UserPrefs.getString(activity, "mobile"))) {
				FgmtFactory.show(activity, 170, new Intent().putExtra("from", 170));
			}else{
				showNotice();
			}
		}else{
			showNotice();
		}
	}
        public void showNotice(){
		// A saved notice opens fragment 190 instead of finishing login, and with no notice, login
		// completes at once.
		NoticeInfo notice = UserPrefs.getNotice(activity);
		if (notice != null) {
			FgmtFactory.show(activity, 190, new Intent().putExtra("loginNotice", notice.toArray()));
		}else{
			loginSuccess();
		}
	}

    /**
     * Because the count starts at 0, every success completes init. When the update dialog shows,
     * initSuccess isn't called and the state stays StateIniting.
     */
    final void onRequestSuccess() {
        requestCount++;
        DebugLogUtil.i("KWSdk", "请求成功-" + requestCount);
        if (1==requestCount) {
            requestCount=0;
            dismissLoading();
            if (updateInfo != null) {
               showUpdateDialog();
            } else {
                initSuccess();
            }
        }

    }

    /**
     * The state returns to StateDefault through onInitFail, so a later splashInit starts over.
     */
    final void onRequestFail() {
        requestCount=0;
        DebugLogUtil.w("KWSdk","请求失败");
        dismissLoading();
        onInitFail();

    }


    /**
     * The activity must already be set, and the loading dialog stays up until the handler delivers
     * the result.
     */
    public void startInit() {
        loadingDlg = Utils.DlgUtl.showLoadingDlg(activity, null);
        DeviceInfo.initDeviceInfo(activity);
        requestInit(activity);
    }
    private void onInitFail() {
        state = SdkState.StateDefault;
        if (initCallback != null) {
            initCallback.onInitFail("");
        }
    }

    public  void restoreOrientation(Activity activity) {
        if (screenOrientation!=activity.getRequestedOrientation()) {
            try {
                activity.setRequestedOrientation(screenOrientation);
            } catch (Exception e) {
                Log.w("systemApiError","setRequestedOrientation："+e);
            }
        }
    }

    /**
     * 切换账号
     */

    public void switchAccount() {
        // With no login callback, even the state update is skipped.
        if (loginCallback != null) {
            updateState();
            loginCallback.onSwitchAccount();
        }

    }

    public void updateState() {

        // Any state before StateLoginEnd, including an unfinished login, falls back to
        // StateInitEnd, and later states are kept.
        if (SdkState.StateLoginEnd.ordinal() > state.ordinal()) {
            state = SdkState.StateInitEnd;
        }
    }

    public void notifyPayFail(String msg) {
        if (payCallback != null) {
            payCallback.onPayFail(msg);
        }
    }

    public void loginSuccess() {
        String[] userParams = UserPrefs.getUserParams(activity);
        // An empty userParams[3] makes userParams[0] the reported value.
        String result = (TextUtils.isEmpty(userParams[3]) ? userParams[0] : userParams[3]);
        // loginCallback is not null-checked here, so login() must run before this.
        // Set before the callback, so the game's success handler can already pay.
        state = SdkState.StateLoginEnd;
        loginCallback.onLoginSuccess(new K9LoginResult(result, userParams[1], userParams[2], userParams[4]));
        // Simple mode skips the welcome view that names userParams[0].
        if (!isSimpleSdk) {
            new OnlyWelcomeView(activity).show(activity, "欢迎回来，用户" + userParams[0]);
        }
    }

    public void loginFail() {
        state = SdkState.StateInitEnd;
        if (loginCallback != null) {
            loginCallback.onLoginFail("");
        }
    }

    public void payCancel() {
        if (payCallback != null) {
            payCallback.onPayCancel();
        }
    }

    public void paySuccess() {
        if (payCallback != null) {
            payCallback.onPaySuccess();
        }
    }


    public void resumePay() {
        // From StateLoginEnd onwards, this resumes the order that pay saved while waiting for
        // real-name entry, and with no saved order nothing happens.
        if (SdkState.StateLoginEnd.ordinal() > state.ordinal()) {
            // Real name done during login (180): the bind-phone check and the notice come next.
            checkBindPhone();
        } else if (payParams!=null) {
            GameApi.requestCouponInfo(activity,payParams);
        }
    }

    public void clearPayParams() {
        this.payParams = null;
    }

    public void setWaitingCancelable(boolean isCancelable) {
        if (waitingDlg != null) {
            waitingDlg.setAtEdge(isCancelable);
        }

    }

    public void showPreLogin() {
        // An existing dialog is reused and shown only when hidden, so repeated calls don't stack
        // dialogs.
        if (waitingDlg == null) {
            waitingDlg=new FloatBallDialog(activity);
        }
		if (!waitingDlg.isShowing()) {
			waitingDlg.show();
		}
		checkRealName();
    }

    public void dismissWaiting() {
        if (waitingDlg != null) {
            waitingDlg.dismiss();
        }
     // This is cleared even when nothing was showing, so the next showPreLogin builds a new
     // dialog.
     waitingDlg=null;
    }


    public void saveCurrentSdkAct(Activity activity) {

    }

    public boolean isInitializing() {
        // This is true only in StateDefault and StateIniting.
        return (SdkState.StateInitEnd.ordinal() > state.ordinal());
    }

    public void payEnd() {

        // StatePayEnd comes after StateLoginEnd, so the user still counts as logged in and may pay
        // again.
        state = SdkState.StatePayEnd;

    }

    public void payFail() {
        state = SdkState.StatePayEnd;
        if (payCallback != null) {
            payCallback.onPayFail("");
        }
    }

	private void checkK9h5Package() {

		isK9h5App = (activity.getPackageName().startsWith("com.k9h5"));

    }

    public void initSuccess() {
        // splashInit also calls this to answer repeated init calls after init has finished.
        state = SdkState.StateInitEnd;
        if (initCallback != null) {
            initCallback.onInitSuccess();
        }
    }

    @KWSdkNotProgurd
    public void loginOut() {
        dismissWaiting();
    }
    @KWSdkNotProgurd
    public void noSplashActInit(Activity activity, K9InitCallback callback) {
    }

    @KWSdkNotProgurd
    public void sdkDestroy() {
        // A failure in stopService, e.g. when no activity is set, is only printed, because the
        // dialog and the state have already been reset by then.
        try {
            dismissWaiting();
            state = SdkState.StateDefault;
            activity.stopService(new Intent(activity, KWSdkDownloadService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void exitGame() {
        // Resources are released and the game is told before the activity finishes, and
        // System.exit then ends the process.
        sdkDestroy();
        if (exitCallback != null) {
            exitCallback.onGameDestroyResource();
        }
        if (activity!=null) {
            activity.finish();
        }
        System.exit(0);
    }
    @KWSdkNotProgurd
    public void showExitGameDlg(Activity activity, K9GameExitCallback callback) {
        exitCallback = callback;
        // This posts to the activity stored by init or splashInit, not to the argument, so one of
        // those must run first.
        this.activity.runOnUiThread(new ExitDialogRunnable(this));
    }

    @KWSdkNotProgurd
    public void splashInit(Activity activity, String gameId, String gameKey, K9InitCallback initCallback) {
        this.activity = activity;
        x.Ext.init(activity.getApplication());
        // sdkDestroy stops it again, and its onDestroy stops the downloads.
        activity.startService(new Intent(activity, KWSdkDownloadService.class));
        checkK9h5Package();
        this.initCallback = initCallback;
        if (SdkState.StateInitEnd == state) {
            initSuccess();
        } else if (SdkState.StateIniting != state) {
            state = SdkState.StateIniting;
            checkOrientation(activity);
            if (SdkState.StateIniting != state) {
                return;
            }
            if (TextUtils.isEmpty(gameId)) {
                Toast.makeText(activity, "初始化必须传游戏id！", Toast.LENGTH_SHORT).show();
                onInitFail();
            } else if (TextUtils.isEmpty(gameKey)) {
                Toast.makeText(activity, "初始化必须传游戏key！", Toast.LENGTH_SHORT).show();
                onInitFail();
            } else {
                // Every request is signed with the game's id and key.
                KWChannelUtil.channelMsg[0] = gameId;
                KWChannelUtil.channelMsg[1] = gameKey;
                UserPrefs.initDeviceId(activity);
                UserPrefs.putValue(activity, "title",
                        activity.getPackageManager().getApplicationLabel(activity.getApplicationInfo()).toString());
                ActionUtils.saveShareImage(activity, "gameLogo");
                startInit();
            }
        }
    }


    @KWSdkNotProgurd
    public void pay(Activity activity, K9PayParams payParams, K9PayCallback payCallback) {
        this.payCallback = payCallback;
        // A pay call during or before init fails and leaves the state as it is.
        if (isInitializing()) {
            Toast.makeText(activity, "init error,please exit and try again！", Toast.LENGTH_LONG).show();
            notifyPayFail("");
        } else if (SdkState.StatePaying == state) {
            Log.w("KWSdk", "no--快速点击支付");
        } else if (SdkState.StateLoginEnd.ordinal() > state.ordinal()) {
            ActionUtils.showShortToast("尚未登录，无法支付！");
        } else {
            // The state is set before validation, so each rejection goes through payFail, which
            // moves to StatePayEnd and allows the next pay.
            state = SdkState.StatePaying;
            if (TextUtils.isEmpty(payParams.getProductName())) {
                ActionUtils.showShortToast("订单名不能为空");
                payFail();
            } else if (TextUtils.isEmpty(payParams.getGameOrderId())) {
                ActionUtils.showShortToast("订单id不能为空");
                payFail();
            } else if (payParams.getPrice() <= 0) {
                ActionUtils.showShortToast("订单价格必须大于0");
                payFail();
            }else if(payParams.getPrice()%100!=0){
				ActionUtils.showShortToast("支付价格需为100分的整数倍");
				payFail();
			}  else {
                UserPrefs.saveRoleInfo(activity, payParams.getRoleName(), payParams.getRoleId(), payParams.getServerName(), payParams.getServerId());
				int showSmrz = UserPrefs.getInt(activity, "payShowSmrzCode");
				String code = String.valueOf(showSmrz);
				// The code's text is checked against "34", so 3, 4 or 34 require real-name data,
				// while 0 or 5 don't.
				if ("34".contains(code)) {
					String[] userParams = UserPrefs.getRealNameInfo(this.activity);
					if (TextUtils.isEmpty(userParams[1]) || TextUtils.isEmpty(userParams[2])) {
                // The state stays StatePaying while fragment 180 is open.
                this.payParams = payParams;
						FgmtFactory.show(activity, 180, new Intent().putExtra("paySmrz", showSmrz));
						return;
					}
				}
				GameApi.requestCouponInfo(activity, payParams);
			}
        }

    }

    @KWSdkNotProgurd
    public void login(Activity activity, K9LoginCallback loginCallback) {
        // The callback is stored before any check, so even a refused call replaces it.
        KWSdk.loginCallback = loginCallback;
        if (isInitializing()) {
            Toast.makeText(activity, "init error,please exit and try again！", Toast.LENGTH_LONG).show();
            // Leaves the state as it is, so that a later init still asks the server.
            if (loginCallback != null) {
                loginCallback.onLoginFail("");
            }
        } else if (SdkState.StateLogining == state) {
            Log.w("KWSdk", "no--快速点击登录");
        } else {
           state = SdkState.StateLogining;
            int tagNoUserDlg;
            int tagHaveUserDlg;
            // Simple mode uses tags 430 and 440, and otherwise 130 and 140; the first tag is for
            // no known user and the second for a known one.
            if (isSimpleSdk) {
                tagNoUserDlg = 430;
                tagHaveUserDlg = 440;
            } else {
                tagNoUserDlg = 130;
                tagHaveUserDlg = 140;
            }
            String pwdLogin = String.valueOf(147);
            String otherLogin = String.valueOf(741);
            // The prefs user comes first, then the last user in the database; with neither, the
            // no-user fragment opens and the state stays StateLogining.
            User user = UserPrefs.getUser(activity);
            if (user == null) {
                KWUserDao userDao = new KWUserDao(activity);
                user = userDao.getLastUser();
                if (user == null) {
					FgmtFactory.show(activity,tagNoUserDlg );
                    return;
                }
            }
			// The array starts with "741" for auto-login or "147" otherwise, followed by the
			// username and password.
			if (UserPrefs.isAutoLogin(activity)) {
				FgmtFactory.show(activity, tagHaveUserDlg, new Intent().putExtra("user", new String[]{otherLogin, user.getUsername(), user.getPassword()}));
			} else {
				FgmtFactory.show(activity, tagHaveUserDlg, new Intent().putExtra("user", new String[]{pwdLogin, user.getUsername(), user.getPassword()}));
			}
        }
    }
}
