/*
 * Answers package questions through the Android PackageManager: whether an app is installed,
 * whether an APK file parses as a package, and how to start an installed app by its launcher
 * intent. Each method is static and keeps no state. Failures become false or a printed stack trace
 * instead of being thrown.
 */
package com.obrario.kw9665sdk.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.xutils.x;

public class AppInstallUtil {

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			// getApplicationInfo throws NameNotFoundException for an unknown package, so reaching
			// the final return means the package is installed.
			context.getPackageManager().getApplicationInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		return true;
	}
	
	public static boolean isApkValid(String apkPath){
		try{
			// Uses the xUtils application context. Any exception or a null archive info makes the
			// APK count as invalid.
			PackageInfo pkgInfo = x.app().getPackageManager().
					getPackageArchiveInfo(apkPath, PackageManager.GET_PERMISSIONS);
			if(null!=pkgInfo){
				return true;
			}
		}catch(Exception e){
		}
		return false;
	}
	
	/**
	 * 启动应用程序
	 */
	public static void launchApp(Context context, String packageName) {
		try {
			Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
			// Adds MAIN and LAUNCHER to the intent the package manager returns. Any exception
			// thrown while building or starting it is printed and swallowed.
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
		
}
