package com.obrario.gamesdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps the last installed package, so the recommended-games list can offer to open it.
 */
public class AppChangeReciver extends BroadcastReceiver {
    public static String installGameName;
    public static String installPackageName;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) && intent.getData() != null) {
            installPackageName = intent.getData().getSchemeSpecificPart();
            try {
                installGameName = context.getPackageManager().getApplicationLabel(
                        context.getPackageManager().getApplicationInfo(installPackageName, 0)).toString();
            } catch (Exception e) {
                installGameName = null;
            }
        }
    }
}
