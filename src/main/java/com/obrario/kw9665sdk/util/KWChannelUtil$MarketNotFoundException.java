package com.obrario.kw9665sdk.util;

import java.io.IOException;

/**
 * IOException raised when no market entry is found.
 */
public class KWChannelUtil$MarketNotFoundException extends IOException {

		private static final long serialVersionUID = -4927188506532915340L;

	  public KWChannelUtil$MarketNotFoundException() {
      }

      public KWChannelUtil$MarketNotFoundException(String message) {
          super(message);
      }
  }
