/*
 * Stores SDK state in two private SharedPreferences files. The USER_FILE_NAME file holds account,
 * session, role, payment flags, registration counters and device ids; FILE_NAME holds
 * customer-service contacts, notices, the exit ad and the auto-login flag. saveInitInfo splits a
 * server InitInfo across both files, and the getters rebuild beans or arrays from the same keys,
 * returning null or defaults when nothing was saved. Registration limiting relies on
 * updateRegistCount (reached through saveUserInfo with isRegist) and isRegistCountExceeded sharing
 * the dated cacheRegistTime and cacheRegistCount keys. Most writes use commit, so they finish
 * before the method returns.
 */
package com.obrario.kw9665sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.k9.abstractsdk.util.LocalTimeUtil;
import com.k9.abstractsdk.util.StringDealUtils;
import com.obrario.gamesdk.plugin.DebugLogUtil;
import com.obrario.kw9665sdk.bean.ExitGameAdInfo;
import com.obrario.kw9665sdk.bean.InitInfo;
import com.obrario.kw9665sdk.bean.KeFuInfo;
import com.obrario.kw9665sdk.bean.NoticeInfo;
import com.obrario.kw9665sdk.bean.OnelLineNoticeInfo;
import com.obrario.kw9665sdk.bean.PayShowStatus;
import com.obrario.kw9665sdk.bean.User;
import com.obrario.kw9665sdk.bean.UserInfo;
import com.squareup.picasso.Picasso;
import com.ut.device.UTDevice;

public class UserPrefs {

	public static final String FILE_NAME = "loginment";
	public static final String USER_FILE_NAME = "upuser";
	public static final String KEY_USERNAME = "username";
	
	/**
	 * Every user-file read and write goes through here, so renaming USER_FILE_NAME leaves data
	 * already saved under the old name unread.
	 */
	private static SharedPreferences getUserPreferences(Context mContext) {
		return mContext.getSharedPreferences(USER_FILE_NAME, Context.MODE_PRIVATE);
	}
	
	/**
	 * Realname, agreement and pay flags go to the user file; contact, notice and exit-ad data go
	 * to FILE_NAME. Both editors commit only at the end, so a null kefu, one_notice, notice_info,
	 * pay_status or logout_info throws before either commit, and neither file changes.
	 */
	public static void saveInitInfo(Context mContext,InitInfo info){
		SharedPreferences.Editor editor = getUserPreferences(mContext).edit();
		editor.putString("gameGuideUrl", info.getArticle_list());
		editor.putInt("payShowSmrzCode", info.getIs_realname());
		// This is a substring test on the decimal string. is_realname 3 gives "3", which is found,
		// so true; 0 gives false; 12 or 234 would also match.
		editor.putBoolean("showSmrz", "1234".contains(String.valueOf(info.getIs_realname())));
		editor.putBoolean("showYhxy", 1 == info.getIs_show_regist_rule());
		// showSmrzState is true only for the value 2, separate from the substring check above.
		editor.putBoolean("showSmrzState", 2 == info.getIs_realname());
		KeFuInfo kefu = info.getKefu();
		DebugLogUtil.i("kwsdkServeTag", "客服参数信息:"+kefu.toString());
		Editor sersEditor = mContext.getSharedPreferences(FILE_NAME, 0).edit();
		sersEditor.putString("personQqServe", kefu.getPerson_qq());
		sersEditor.putString("personQqServe1", kefu.getPerson_qq1());
		sersEditor.putString("qqServe", kefu.getQq_key());
		sersEditor.putString("weixinServe", kefu.getWeixin());
		sersEditor.putString("telServe",kefu.getPhone());
		sersEditor.putString("showqqServe",kefu.getQq());
		int type = kefu.getType();
		sersEditor.putInt("typedmServe", type);
		OnelLineNoticeInfo one_notice = info.getOne_notice();
		sersEditor.putString("oneLineNoticeContent", one_notice.getTitle());
		sersEditor.putString("oneLineNoticeUrl", one_notice.getUrl());
		NoticeInfo notice_info = info.getNotice_info();
		DebugLogUtil.i("kwsdkAdTag", "进入广告信息:"+notice_info.toString());
		// Only res "1" stores the notice fields. Otherwise only haveNotice false is written; older
		// content, title and url keys stay in the file, but getNotice ignores them while the flag
		// is false.
		if("1".equals(notice_info.getRes())){
			sersEditor.putBoolean("haveNotice",true);
			sersEditor.putString("content", notice_info.getContent());
			sersEditor.putString("thumb", notice_info.getG_url());
			sersEditor.putString("title",notice_info.getTitle());
			sersEditor.putString("type",notice_info.getType());
			sersEditor.putString("url",notice_info.getUrl());
			sersEditor.putString("ladClose", notice_info.getUstatus());
			sersEditor.putString("ladJump", notice_info.getJumpType());
		}else{
			DebugLogUtil.i("kwsdkAdTag", "进入广告信息:无");
			sersEditor.putBoolean("haveNotice",false);
		}
		PayShowStatus pay_status = info.getPay_status();
		editor.putBoolean("alipay_status",1 == pay_status.getZfb());
		editor.putBoolean("jh_weixin_status",1 == pay_status.getWx());
		editor.putBoolean("jh_yinglian_status",1 == pay_status.getYl());
		
		ExitGameAdInfo logout_info = info.getLogout_info();
		// Same pattern for the exit ad: getExitGameAd returns null while haveExitGameNotice is
		// false. pic_url is expected to be non-null here because it is trimmed before saving.
		if(1 == logout_info.getRes()){
			String picUrl = logout_info .getPic_url().trim();
			DebugLogUtil.i("kwsdkAdTag", "退出广告:"+logout_info.toString());
			sersEditor.putBoolean("haveExitGameNotice", true);
			sersEditor.putString("exitGameContent", logout_info.getTitle());
			sersEditor.putString("exitGamePic", picUrl);
			sersEditor.putString("exitGamePicUrl", logout_info.getPic_link());
			sersEditor.putString("exitGameDownUrl", logout_info.getDown_link());
			if(!TextUtils.isEmpty(picUrl)){
				// Picasso's fetch downloads the image into its cache with no target, so a later
				// load of the same url can be served from cache.
				Picasso.with(mContext).load(picUrl).fetch();
			}
		}else{
			DebugLogUtil.i("kwsdkAdTag", "退出广告:无");
			sersEditor.putBoolean("haveExitGameNotice", false);
		}
		// The user-file editor commits first, then FILE_NAME; the two commits are separate and not
		// atomic together.
		editor.commit();
		sersEditor.commit();
	}
	
	/**
	 * 如果不是初次登录成功就不需要更新了，所以参数加上是否初次注册标识
	 * @param info
	 */
	public static void saveUserInfo(Context mContext,boolean isRegist,UserInfo info) {
		
		// isRegist true bumps the daily registration counter on the same editor as the account
		// fields, so everything lands in the one commit at the end.
		SharedPreferences sharedPreferences = getUserPreferences(mContext);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		if(isRegist){
			updateRegistCount(sharedPreferences, editor);
		}
		editor.putString("username", info.getUsername());
		editor.putString("password", info.getPassword());
		editor.putString("userid", info.getUserid());
		editor.putString("sessionid", info.getSessionid());
		editor.putString("realZsxmName", info.getZsusername());
		editor.putString("realSfidnumber", info.getSfnum());
		editor.putString("h5GameUrl", info.getH5_url());//手游h5请求参数
		// Traced values: " 25 " is stored as "25"; "-3" or "0" is stored as "0"; "1.5",
		// non-numeric text or null (trim throws) is caught and stored as "0". The stored amount is
		// "0" or a string that parses to a positive int.
		String kwb="0";
		try {
			
			kwb = info.getKwb().trim();
			int amount = Integer.parseInt(kwb);
			if(amount<=0){
				kwb="0";
			}
		} catch (Exception e) {
			kwb="0";
		}
		editor.putString("amount", kwb);
		editor.putString("mobile", info.getMobile());
		// loginCount starts from a default of 1, so the first save stores 2 and the next 3. It
		// grows on every call, whether or not this is a registration.
		int count = sharedPreferences.getInt("loginCount", 1);
		editor.putInt("loginCount", ++count);
		editor.commit();
	}
	
	/**
	 *  当日注册次数+1
	 * @param p
	 * @param editor
	 */
	private static void updateRegistCount(SharedPreferences p,SharedPreferences.Editor editor){
		// The key embeds the current date from LocalTimeUtil.getCurrentNYR, so on a new day it no
		// longer matches and the counter restarts.
		String today = "today"+LocalTimeUtil.getCurrentNYR();
		String cacheRegistTime = p.getString("cacheRegistTime", null);
		// On the same day the count is incremented. On a new day, or with no record, the date is
		// stored with a count of 0, so the first registration of a day counts as 0.
		if (!TextUtils.isEmpty(cacheRegistTime)&&today.equals(cacheRegistTime)) {
			int count = p.getInt("cacheRegistCount", 0);
			editor.putInt("cacheRegistCount", ++count);
		}else {
			editor.putString("cacheRegistTime", today);
			editor.putInt("cacheRegistCount", 0);
		}
	}

	/**
	 * 获取当天注册次数是否超过边界值
	 * @param mContext
	 * @return
	 */
	public static boolean isRegistCountExceeded(Context mContext){
		boolean flag = false;
		String today = "today"+LocalTimeUtil.getCurrentNYR();
		SharedPreferences p = getUserPreferences(mContext);
		String cacheRegistTime = p.getString("cacheRegistTime", null);
		if (!TextUtils.isEmpty(cacheRegistTime)&&today.equals(cacheRegistTime)) {
			int count = p.getInt("cacheRegistCount", 0);
			// The first five registrations of a day store counts 0 to 4. After the fifth stores 4,
			// this returns true; a stale date returns false regardless of the count.
			if (count >= 5-1) {
				flag = true;
			}
		}
		return flag;
	}

	public static void saveRealName(Context me,String realZsxmName,String realSfidnumber){
		SharedPreferences sharedPreferences = getUserPreferences(me);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Overwrites the realname fields that saveUserInfo also writes, leaving session and
		// account keys untouched.
		editor.putString("realZsxmName", realZsxmName);
		editor.putString("realSfidnumber", realSfidnumber);
		editor.commit();
	}
	
	public static void saveRoleInfo(Context mContext,
			String roleName,
			String roleId,
			String zoneName,
			String zoneId){
		SharedPreferences sharedPreferences = getUserPreferences(mContext);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("kwRoleName", roleName);
		editor.putString("kwRoleId", roleId);
		editor.putString("kwZoneName", zoneName);
		editor.putString("kwZoneId", zoneId);
		editor.commit();
	}

	/**
	 * Missing role fields come back as empty strings, while getFullUserInfo reads the same keys
	 * with null defaults.
	 */
	public static String[] getRoleInfo(Context appContext){
		SharedPreferences userPreferences = getUserPreferences(appContext);
		return new String[]{
				userPreferences.getString("kwRoleName", ""),
				userPreferences.getString("kwRoleId", ""),
				userPreferences.getString("kwZoneName", ""),
				userPreferences.getString("kwZoneId", "")
		};
	}
	
	public static User getUser(Context mContext) {
		// Returns null unless both username and password are non-empty.
		User newUser = null;
		SharedPreferences userPreferences = getUserPreferences(mContext);
		String userName = userPreferences.getString(KEY_USERNAME, null);
		if (TextUtils.isEmpty(userName)) {
			return newUser;
		}
		String password = userPreferences.getString("password", null);
		if (!TextUtils.isEmpty(password)) {
			newUser = new User(userName, password);
		}
		return newUser;
	}

	public static String[] getFullUserInfo(Context mContext){
		SharedPreferences userPreferences = getUserPreferences(mContext);
		// Order is sessionid, username, userid, then role name, role id, zone name and zone id;
		// absent keys are null.
		return new String[]{
				userPreferences.getString("sessionid",null),
				userPreferences.getString("username",null),
				userPreferences.getString("userid",null),
				userPreferences.getString("kwRoleName",null),
				userPreferences.getString("kwRoleId",null),
				userPreferences.getString("kwZoneName",null),
				userPreferences.getString("kwZoneId",null)
		};
	}

	public static String[] getUserBasicInfo(Context appContext){
		SharedPreferences userPreferences = getUserPreferences(appContext);
		// Index 3 reads "title" from the user file. The notice title saved by saveInitInfo lives
		// in FILE_NAME under the same key, so the two are separate values.
		return new String[]{
				userPreferences.getString("sessionid",null),
				userPreferences.getString("username",null),
				userPreferences.getString("userid",null),
				userPreferences.getString("title",null)
		};
	}

	public static boolean[] getPayStatus(Context appContext) {
		SharedPreferences userPreferences = getUserPreferences(appContext);
		// Order is weixin, alipay, yinglian, unlike the order saveInitInfo writes them. Each
		// defaults to true before any init response has been saved.
		return new boolean[]{
				userPreferences.getBoolean("jh_weixin_status", true),
				userPreferences.getBoolean("alipay_status", true),
				userPreferences.getBoolean("jh_yinglian_status", true)
		};
	}

	/**
	 * 快玩币与人民币的兑换比例：服务器不下发、本地也不保存，按充值页"10元到账10币"的文字固定为1
	 */
	public static int getConsumeRate(Context mContext) {
		return 1;
	}

	public static String[] getUserParams(Context mContext) {
		// Fixed five slots: username, userid, sessionid, an MD5 of userid from StringDealUtils,
		// and the h5 game url, which defaults to "".
		String[] params = new String[5];
		SharedPreferences userPreferences = getUserPreferences(mContext);
		params[0] = userPreferences.getString("username", null);
		params[1] = userPreferences.getString("userid", null);
		params[2] = userPreferences.getString("sessionid",null);
		params[3] = StringDealUtils.getStringMD5(params[1]);
		params[4] = userPreferences.getString("h5GameUrl", "");
		return params;
	}

	public static String[] getRealNameInfo(Context mContext) {
		SharedPreferences userPreferences = getUserPreferences(mContext);
		return new String[]{
				userPreferences.getString("mobile",null),
				userPreferences.getString("realZsxmName",null),
				userPreferences.getString("realSfidnumber",null)
		};
	}
	
	public static String[] getDeviceInfo(Context context) {
		SharedPreferences userPreferences = getUserPreferences(context);
		String androidId = userPreferences.getString("k9Androidid", null);
		// Returns null when no android id is stored or it equals the "no_androidId" marker.
		// Otherwise the array is mac, android id and deviceId, the last defaulting to
		// "nodeviceinfo" if initDeviceId has not run.
		if(TextUtils.isEmpty(androidId)||"no_androidId".equals(androidId)){
			return null;
		}
		return new String[]{
				userPreferences.getString("k9Mac", null),
				androidId,
				userPreferences.getString("deviceId", "nodeviceinfo")
		};
	}

	public static int getInt(Context context,String key) {
		SharedPreferences preferences = getUserPreferences(context);
		// -1 marks a missing key, so callers can't tell it apart from a stored -1.
		return preferences.getInt(key, -1);
	}
	public static boolean getBoolean(Context context,String key,boolean defaultValue) {
		SharedPreferences preferences = getUserPreferences(context);
		return preferences.getBoolean(key, defaultValue);
	}
	public static String getString(Context mContext, String key) {
		SharedPreferences userPreferences = getUserPreferences(mContext);
		return userPreferences.getString(key, null);
	}
	public static boolean getBool(Context mContext, String key) {
		SharedPreferences userPreferences = getUserPreferences(mContext);
		return userPreferences.getBoolean(key, false);
	}
	public static String getStringOrDefault(Context mContext, String key,String defaultMsg) {
		SharedPreferences userPreferences = getUserPreferences(mContext);
		return userPreferences.getString(key, defaultMsg);
	}
	public static void putValue(Context mContext, String key,Object value) {
		SharedPreferences userPreferences = getUserPreferences(mContext);
		Editor edit = userPreferences.edit();
		// Only Integer, String and Boolean are written. Any other type, null included, is skipped,
		// and the commit then saves nothing new; a value can match at most one of these checks.
		if(value instanceof Integer) {
			edit.putInt(key, (Integer) value);
		}
		if(value instanceof String) {
			edit.putString(key, (String) value);
		}
		if(value instanceof Boolean) {
			edit.putBoolean(key, (Boolean) value);
		}
		edit.commit();
	}

	/**
	 * 首次创建device_id：取UTDID的MD5，取不到时使用默认值
	 */
	public static void initDeviceId(Context context){
		// The body runs only while deviceId is empty, so repeated calls keep the first id. The
		// UTDevice id is hashed; if it is empty a fixed placeholder is hashed instead, and an
		// empty hash falls back to "nodeviceinfo".
		SharedPreferences p = getUserPreferences(context);
		String deviceId = p.getString("deviceId", null);
		if (TextUtils.isEmpty(deviceId)) {
			String utdid = UTDevice.getUtdid(context);
			if (TextUtils.isEmpty(utdid)) {
				utdid="no-device-info";
			}
			deviceId = StringDealUtils.getStringMD5(utdid);
			if (TextUtils.isEmpty(deviceId)) {
				deviceId="nodeviceinfo";
			}
			//首次保存：即初始化操作
			Editor edit = p.edit();
			edit.putString("deviceId", deviceId);
			edit.commit();
		}
	}


	public static void saveMacAndroidId(Context mContext,String mac, String androidId){
		SharedPreferences p = getUserPreferences(mContext);
		Editor e = p.edit();
		// getDeviceInfo depends on the android id saved here.
		e.putString("k9Mac", mac);
		e.putString("k9Androidid", androidId);
		e.commit();
	}

	//保存小浮窗位置信息
	public static void saveFloatPosition(Context mContext,int[] pos){
		// apply writes in the background, unlike the commit calls elsewhere. pos needs at least
		// two entries, x first, then y.
		SharedPreferences p = getUserPreferences(mContext);
		Editor e = p.edit();
		e.putInt("k9Floatx", pos[0]);
		e.putInt("k9Floaty", pos[1]);
		e.apply();
	}

	public static int[] getFloatPosition(Context context){
		SharedPreferences p = getUserPreferences(context);
		// -1 in either slot means no position has been saved.
		return new int[]{p.getInt("k9Floatx", -1),p.getInt("k9Floaty", -1)};
	}

	public static boolean isAutoLogin(Context mContext) {
		// The auto-login flag lives in FILE_NAME, not the user file, and defaults to off.
		SharedPreferences shared = mContext.getSharedPreferences(UserPrefs.FILE_NAME,
				Context.MODE_PRIVATE);
		return shared.getBoolean("autologin", false);
	}
	public static void setAutoLogin(Context mContext, boolean auto) {
		SharedPreferences shared = mContext.getSharedPreferences(UserPrefs.FILE_NAME,
				Context.MODE_PRIVATE);
		Editor e = shared.edit();
		e.putBoolean("autologin", auto);
		e.commit();
	}
	
	public static KeFuInfo getKeFuInfo(Context mContext){
		SharedPreferences shared = mContext.getSharedPreferences(UserPrefs.FILE_NAME,
				Context.MODE_PRIVATE);
		String qqServe = shared.getString("qqServe", "");
		String weixinServe = shared.getString("weixinServe", "");
		String telServe = shared.getString("telServe", "");
		String showqqServe = shared.getString("showqqServe", "4000000000");
		String personQqServe = shared.getString("personQqServe", "1000000001");
		String personQqServe1 = shared.getString("personQqServe1", "1000000002");
		int typedmServe = shared.getInt("typedmServe", 1);
		// Returns null only when the qq key, weixin and phone are all empty; the display qq and
		// personal qq fields fall back to fixed defaults.
		if (TextUtils.isEmpty(qqServe)&&TextUtils.isEmpty(weixinServe)&&TextUtils.isEmpty(telServe)) {
			return null;
		}
		// The constructor receives personQqServe1 before personQqServe, the reverse of the read
		// order above.
		return new KeFuInfo(personQqServe1,personQqServe,telServe, showqqServe, qqServe, weixinServe, typedmServe);
	}

	/**
	 * 获取公告信息
	 * @param mContext
	 * @return
	 */
	public static NoticeInfo getNotice(Context mContext){
		NoticeInfo noticeInfo = null;
		// Mode 0 is MODE_PRIVATE, the same file saveInitInfo writes.
		SharedPreferences p = mContext.getSharedPreferences(UserPrefs.FILE_NAME, 0);
		boolean haveNotice = p.getBoolean("haveNotice", false);
		if (haveNotice) {
			String content = p.getString("content", null);
			String thumb = p.getString("thumb", null);
			String title = p.getString("title", null);
			String type = p.getString("type", null);
			String url = p.getString("url", null);
			// The close and jump flags default to "1" when missing.
			String ladClose = p.getString("ladClose", "1");
			String ladJump = p.getString("ladJump", "1");
			noticeInfo = new NoticeInfo(title, content, thumb, type, url, ladClose, ladJump);
		}
		return noticeInfo;
	}

	/**
	 * 获取退出广告信息
	 * @param mContext
	 * @return
	 */
	public static ExitGameAdInfo getExitGameAd(Context mContext){
		ExitGameAdInfo exitGameAdInfo = null;
		SharedPreferences p = mContext.getSharedPreferences(UserPrefs.FILE_NAME, 0);
		boolean haveExitGameNotice = p.getBoolean("haveExitGameNotice", false);
		if (haveExitGameNotice) {
			String title = p.getString("exitGameContent", null);
			String picUrl = p.getString("exitGamePic", null);
			String picLink = p.getString("exitGamePicUrl", null);
			String mDownUrl = p.getString("exitGameDownUrl", null);
			// The constructor order is download url, picture, picture link, title, which differs
			// from the order the keys are read.
			exitGameAdInfo = new ExitGameAdInfo(mDownUrl, picUrl, picLink, title);
		}
		return exitGameAdInfo;
	}

	/**
	 * 获取存储的单行公告信息
	 * @param mContext
	 * @return
	 */
	public static String[] getOneLineNotice(Context mContext){
		SharedPreferences p = mContext.getSharedPreferences(UserPrefs.FILE_NAME, 0);
		// Both entries default to "", so the array never holds null.
		String oneLineNoticeContent = p.getString("oneLineNoticeContent","");
		String oneLineNoticeUrl = p.getString("oneLineNoticeUrl", "");
		return new String[]{oneLineNoticeContent,oneLineNoticeUrl};
	}

	public static String buildServiceMessage(Context mContext) {
		SharedPreferences userPreferences = getUserPreferences(mContext);
		String title = userPreferences.getString("title", "");
		String userName = userPreferences.getString("username", "");
		String kwRoleName = userPreferences.getString("kwRoleName", "");
		String kwRoleId = userPreferences.getString("kwRoleId", "");
		String kwZoneName = userPreferences.getString("kwZoneName", "");
		// Missing fields become empty strings and leave the template labels intact; the text ends
		// after the question label, ready for the user's question.
		return "您好，我玩的游戏是《"+title+"》（安卓版）；\n账号："+userName+"\n区服："+kwZoneName+"\n角色名："+kwRoleName+"\n角色id："+kwRoleId+"\n问题：";
	}
}
