/*
 * Reads the device's line-1 phone number only when READ_PHONE_STATE is granted. hasPermission
 * picks a permission check by API level, so getPhoneNumber returns null instead of querying
 * TelephonyManager without the permission.
 */
package com.obrario.kw9665sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

/**
 *  获得当前手机号码
 *
 */
public class PhoneUtil {
	public static String getPhoneNumber(Context context) {
		TelephonyManager phoneMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Without the permission the method returns null rather than querying the telephony
		// service.
		if (hasPermission(context,android.Manifest.permission.READ_PHONE_STATE)) {
			return phoneMgr.getLine1Number();
		}
		return null;
	}
	
	public static boolean hasPermission(Context context,String permission){  
	    boolean hasPermission = false;  
	    // From API 23 permissions are granted at runtime, so Context.checkSelfPermission is looked
	    // up by reflection. Any exception during the lookup or the call counts as not granted.
	    if(Build.VERSION.SDK_INT >= 23){  
	        try {  
	            Class<?> clazz = Class.forName("android.content.Context");  
	            Method method = clazz.getMethod("checkSelfPermission", String.class);  
	            int rest = (Integer) method.invoke(context, permission);  
	            if(rest == PackageManager.PERMISSION_GRANTED){  
	                hasPermission = true;  
	            }else{  
	                hasPermission = false;  
	            }  
	        } catch (Exception e) {  
	            hasPermission = false;  
	        }  
	    }else{  
	        // Before API 23 permissions are fixed at install, so the package manager is asked
	        // about this app's own package.
	        PackageManager pm = context.getPackageManager();  
	        if(pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED){  
	            hasPermission = true;  
	        }else{  
	            hasPermission = false;  
	        }  
	    }  
	    return hasPermission;  
	}  
}
