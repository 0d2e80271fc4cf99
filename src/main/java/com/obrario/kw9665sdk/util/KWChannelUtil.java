/*
 * Returns a channel string for the installed package. readChannel asks ApkChannelReader for the
 * package's path and then for the comment read from that file. It falls back to a default when the
 * result is null or empty, and catches any exception so the caller gets a string instead of an
 * error. The nested types are plain IOException subclasses, each with an empty constructor and a
 * message constructor.
 */
package com.obrario.kw9665sdk.util;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public final class KWChannelUtil {

   public KWChannelUtil() {
	super();
}


      public static String getChannel(Object context) {
        // The literal is the fallback returned whenever no channel can be read from the package.
        return getChannel(context, "3n1mlfsrmywyobnl2otu6co8895j6fak-47-v1.0");
    }
      
      
      /**
       * synchronized on the class, so concurrent callers read the package one at a time; the
       * exception kept in the result is dropped here and only the string is returned.
       */
      public static synchronized String getChannel(Object context, String defaultChannel) {
    	  ChannelResult channel = readChannel(context, defaultChannel);
    		return channel.channel;
    	}
      
     // Reads the channel written into the installed package, falling back to the default one.
     private static ChannelResult readChannel(Object context, String defaultChannel) {
        Exception exception = null;
        String channel = null;
        try {
            // If either call throws, channel stays null and the default is chosen below.
            String path = ApkChannelReader.apkPath(context);
            channel = ApkChannelReader.readComment(new File(path));
        } catch (Exception e) {
            exception = e;
        }

        // The warning is logged for both null and empty results, including when reading threw.
        if (TextUtils.isEmpty(channel)) {
            Log.w("db_and_db", "get zip the default channel");
        }
        // Default is used when reading gave null or an empty channel; any exception is kept
        // alongside the result.
        return new ChannelResult(!TextUtils.isEmpty(channel) ? channel : defaultChannel, exception);
    }

    public static class MarketExistsException extends IOException {
    
    		private static final long serialVersionUID = 445457844202696742L;

    	public MarketExistsException() {
        }

        public MarketExistsException(String message) {
            super(message);
        }
    }

    public static class MarketNotFoundException extends IOException {

    		private static final long serialVersionUID = -4927188506532915340L;

    	  public MarketNotFoundException() {
          }

          public MarketNotFoundException(String message) {
              super(message);
          }
    }

}
