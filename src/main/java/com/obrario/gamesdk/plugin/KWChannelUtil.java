package com.obrario.gamesdk.plugin;

import android.text.TextUtils;

import org.xutils.x;

/**
 * The signing data of every request: [0] the game id, [1] the game key (both given to splashInit)
 * and [2] the channel read from the installed package.
 */
public class KWChannelUtil {
    public static String[] channelMsg = {"", "", ""};

    public static void reload() {
        if (TextUtils.isEmpty(channelMsg[2])) {
            channelMsg[2] = com.obrario.kw9665sdk.util.KWChannelUtil.getChannel(x.app());
        }
    }
}
